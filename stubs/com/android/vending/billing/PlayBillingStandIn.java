/*
 * Stand-in for Google Play's billing service (the host, not rebuilt here), answering unpaid: its
 * catalogue holds the subscription "1real", it owns no purchases, and a purchase ends cancelled.
 */
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PlayBillingStandIn extends Binder implements BillingService {
    /** The purchases owned, data and signature at the same index: empty; only tests add to it. */
    public final ArrayList<String> purchaseData = new ArrayList<>();
    public final ArrayList<String> signatures = new ArrayList<>();
    private final Context context;

    public PlayBillingStandIn(Context context) {
        this.context = context;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion <= 9 && ("subs".equals(type) || "inapp".equals(type)) ? 0 : 3;
    }

    @Override
    public List<String> getSkuDetails(String packageName, String type, List<String> skus) {
        List<String> details = new ArrayList<>();
        if ("subs".equals(type) && skus.contains("1real")) {
            details.add("{\"productId\":\"1real\",\"type\":\"subs\",\"price\":\"R$ 1,00\",\"subscriptionPeriod\":\"P1M\"}");
        }
        return details;
    }

    @Override
    public Bundle getPurchases(String packageName, String type) {
        boolean subs = "subs".equals(type);
        Bundle bundle = new Bundle();
        bundle.putInt(RESPONSE_CODE, 0);
        bundle.putStringArrayList(PURCHASE_DATA, subs ? new ArrayList<>(purchaseData) : new ArrayList<>());
        bundle.putStringArrayList(SIGNATURES, subs ? new ArrayList<>(signatures) : new ArrayList<>());
        return bundle;
    }

    /** No payment is taken here: the flow ends as if the user cancelled it, with no purchase. */
    @Override
    public int buy(String packageName, String skuDetails) {
        context.sendBroadcast(new Intent(PURCHASES_UPDATED).putExtra(RESPONSE_CODE, 1).putExtra(DEBUG_MESSAGE, "User canceled."));
        return 0;
    }

    /** OK only for the token of a purchase it owns; else ITEM_NOT_OWNED (8). */
    @Override
    public int acknowledgePurchase(String packageName, String purchaseToken) {
        for (String data : purchaseData) {
            try {
                if (new JSONObject(data).optString("purchaseToken").equals(purchaseToken)) {
                    return 0;
                }
            } catch (JSONException ignored) {
            }
        }
        return 8;
    }
}
