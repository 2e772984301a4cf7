// Stand-in for Huawei HMS IAP (billing); not the real service.
package com.huawei.hms.iap.entity;

/**
 * Answer of a successful consume; the caller reads nothing from it.
 */
public class ConsumeOwnedPurchaseResult {
}
