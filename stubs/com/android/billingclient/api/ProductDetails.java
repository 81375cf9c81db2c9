// Stand-in for the Google Play Billing Library class com.android.billingclient.api.ProductDetails
// (the billing service is not available here): a product of the stand-in store's catalogue. Every product
// has the same plain price; a one-time product has a one-time offer, a subscription has one base-plan offer
// (no offer id) with one pricing phase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class ProductDetails {
    static final String FORMATTED_PRICE = "$0.99";
    static final long PRICE_AMOUNT_MICROS = 990_000L;
    static final String PRICE_CURRENCY_CODE = "USD";

    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private final List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /** Builds the catalogue entry for a product id and type ("inapp" or "subs"). */
    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        if (BillingClient.ProductType.SUBS.equals(productType)) {
            PricingPhase phase = new PricingPhase(FORMATTED_PRICE, PRICE_AMOUNT_MICROS, PRICE_CURRENCY_CODE);
            String offerToken = "offer." + productType + "." + productId;
            this.subscriptionOfferDetails = Collections.singletonList(
                    new SubscriptionOfferDetails(offerToken, null, new PricingPhases(Collections.singletonList(phase))));
            this.oneTimePurchaseOfferDetails = null;
        } else {
            this.subscriptionOfferDetails = null;
            this.oneTimePurchaseOfferDetails =
                    new OneTimePurchaseOfferDetails(FORMATTED_PRICE, PRICE_AMOUNT_MICROS, PRICE_CURRENCY_CODE);
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    /** The subscription offers, or null for a one-time product. */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    /** The one-time offer, or null for a subscription. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    /** A price, as the one-time offer and each pricing phase give it. */
    abstract static class Price {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        Price(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class OneTimePurchaseOfferDetails extends Price {
        OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            super(formattedPrice, priceAmountMicros, priceCurrencyCode);
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final String offerId;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, String offerId, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.offerId = offerId;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        /** The offer id, or null for the base plan. */
        public String getOfferId() {
            return offerId;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase extends Price {
        PricingPhase(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            super(formattedPrice, priceAmountMicros, priceCurrencyCode);
        }
    }
}
