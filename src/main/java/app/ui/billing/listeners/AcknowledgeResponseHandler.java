/*
 * Handles the result of acknowledging a purchase. When billingResult.a is 0, it saves the
 * subscribed flag, shows a toast and recreates the Subscription activity, so its screen is rebuilt
 * from that flag. Any other value shows the b text as an error.
 */
package app.ui.billing.listeners;

import android.widget.Toast;

import com.privevia.nrs_normas_regulamentadoras.activities.Subscription;

import d.a.a.a.b;
import d.a.a.a.f_2;

/**
 * Result of acknowledging a verified purchase: on success the subscription is granted as
 * Subscription.processPurchases grants it.
 */
public class AcknowledgeResponseHandler implements b {
    private final Subscription activity;

    public AcknowledgeResponseHandler(Subscription activity) {
        this.activity = activity;
    }

    @Override
    public void a(f_2 billingResult) {
        if (billingResult.a == 0) {
            activity.saveSubscriptionState(true);
            Toast.makeText(activity.getApplicationContext(), "Item comprado", Toast.LENGTH_SHORT).show();
            activity.recreate();
        } else {
            Toast.makeText(activity.getApplicationContext(), "Erro: " + billingResult.b, Toast.LENGTH_SHORT).show();
        }
    }
}
