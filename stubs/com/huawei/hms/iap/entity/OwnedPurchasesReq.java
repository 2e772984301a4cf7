// Stand-in for Huawei HMS IAP (billing); not the real service.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesReq {
    /**
     * Stored but never read by this stub.
     */
    private int priceType;

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }
}
