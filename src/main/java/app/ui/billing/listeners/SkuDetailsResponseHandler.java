/*
 * Launches the purchase flow once the subscription's details arrive, copying them into launch
 * params for the activity's billing client. Every path other than a launch whose a is 0 ends in a
 * single error toast.
 */
package app.ui.billing.listeners;

import android.widget.Toast;

import com.android.billingclient.api.SkuDetails;
import com.privevia.nrs_normas_regulamentadoras.activities.Subscription;

import d.a.a.a.c_2;
import d.a.a.a.e_2;
import d.a.a.a.f_2;
import d.a.a.a.n;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the subscription's details and launches the purchase flow with them; its outcome
 * reaches Subscription.y.
 */
public class SkuDetailsResponseHandler implements n {
    private final Subscription activity;

    public SkuDetailsResponseHandler(Subscription activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2 billingResult, List<SkuDetails> skuDetailsList) {
        if (billingResult.a == 0 && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            e_2 params = new e_2();
            params.f = new ArrayList<>(skuDetailsList);
            // Reassigning billingResult makes the toast below show the launch's own b text when
            // the launch fails. When the query failed or returned no details, the toast shows the
            // query's text instead.
            billingResult = ((c_2) activity.billingClient).e(params);
            if (billingResult.a == 0) {
                return;
            }
        }
        Toast.makeText(activity.getApplicationContext(), "Erro: " + billingResult.b, Toast.LENGTH_SHORT).show();
    }
}
