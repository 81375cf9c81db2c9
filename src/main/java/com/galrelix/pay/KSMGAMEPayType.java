package com.galrelix.pay;

/**
 *  支付类型
 */
public @interface KSMGAMEPayType {
    /**
     * 内购（道具）
     */
    int InApp = 1;

    /**
     * 订阅
     */
    int Sku = 2;

    /**
     * 非消耗型（兑换码)
     */
    int NotConsumable = 3;
}
