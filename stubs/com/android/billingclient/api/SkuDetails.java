/*
 * Stand-in for com.android.billingclient.api.SkuDetails of Google Play Billing, which no registry
 * here serves: one product's details, as the service's JSON.
 */
package com.android.billingclient.api;

public class SkuDetails {
    public final String a;

    public SkuDetails(String json) {
        a = json;
    }
}
