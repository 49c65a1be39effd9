/*
 * Stand-in for the interface of Google Play's billing service (the host, not served here), as the
 * billing client d.a.a.a.c_2 binds to it in this process.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.List;

public interface BillingService {
    String BIND = "com.android.vending.billing.InAppBillingService.BIND";
    String PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    String RESPONSE_CODE = "RESPONSE_CODE";
    String DEBUG_MESSAGE = "DEBUG_MESSAGE";
    String PURCHASE_DATA = "INAPP_PURCHASE_DATA_LIST";
    String SIGNATURES = "INAPP_DATA_SIGNATURE_LIST";

    /** 0 when the type is supported at that API version. */
    int isBillingSupported(int apiVersion, String packageName, String type);

    /** The details JSON of each id the catalogue holds. */
    List<String> getSkuDetails(String packageName, String type, List<String> skus);

    /** RESPONSE_CODE, PURCHASE_DATA and SIGNATURES of the purchases owned. */
    Bundle getPurchases(String packageName, String type);

    /** Starts a purchase; its outcome comes as a PURCHASES_UPDATED broadcast. */
    int buy(String packageName, String skuDetails);

    int acknowledgePurchase(String packageName, String purchaseToken);
}
