/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the receiver of the purchases-updated broadcast.
 */
package d.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class o {
    private final Context a;
    private final g b;
    private boolean e;
    private final BroadcastReceiver f = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            b.y(l.a(extras.getInt(BillingService.RESPONSE_CODE, 6), extras.getString(BillingService.DEBUG_MESSAGE, "")), c(extras));
        }
    };

    public o(Context context, g listener) {
        a = context;
        b = listener;
    }

    /** Registers the receiver. */
    public void b() {
        if (!e) {
            a.registerReceiver(f, new IntentFilter(BillingService.PURCHASES_UPDATED));
            e = true;
        }
    }

    /** Unregisters the receiver. */
    public void a() {
        if (e) {
            a.unregisterReceiver(f);
            e = false;
        }
    }

    /** The purchases of a bundle's data and signature lists; null when it has none. */
    static List<Purchase> c(Bundle bundle) {
        ArrayList<String> data = bundle.getStringArrayList(BillingService.PURCHASE_DATA);
        ArrayList<String> signatures = bundle.getStringArrayList(BillingService.SIGNATURES);
        if (data == null || signatures == null) {
            return null;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures.get(i)));
            } catch (JSONException e) {
                d.d.b.a.e.e.a.f("BillingClient", "Got an exception trying to decode the purchase: " + e);
            }
        }
        return purchases;
    }
}
