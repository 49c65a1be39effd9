/*
 * Stand-in for com.android.billingclient.api.Purchase of Google Play Billing, which no registry here
 * serves: one purchase, read from Play's purchase JSON.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /** The purchase JSON, as signed. */
    public final String a;
    /** Its signature (Base64). */
    public final String b;
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        a = json;
        b = signature;
        c = new JSONObject(json);
    }

    /** 0 unspecified, 1 purchased, 2 pending (Play's JSON says 0 purchased, 4 pending). */
    public int a() {
        switch (c.optInt("purchaseState", 1)) {
            case 0:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    /** The product ids. */
    public ArrayList<String> b() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(c.optString("productId"));
        return skus;
    }

    /** The cached purchases; a is null on error. */
    public static class a {
        public final List<Purchase> a;

        public a(List<Purchase> purchases) {
            a = purchases;
        }
    }
}
