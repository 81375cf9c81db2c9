// Stand-in for the AppLovin MAX SDK type com.applovin.mediation.MaxAd (not served by any registry):
// describes one loaded ad of a unit; the network is always "stub" and the revenue comes from the
// system property applovin.stub.revenue (0 when unset).
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public String getNetworkName() {
        return "stub";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    public double getRevenue() {
        String value = System.getProperty("applovin.stub.revenue");
        return value == null ? 0 : Double.parseDouble(value.trim());
    }
}
