/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the connection to the billing service.
 */
package d.a.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.BillingService;

public final class k implements ServiceConnection {
    public final Object a_4 = new Object();
    /** Set once the listener is dropped. */
    public boolean b;
    public d_2 c;
    public final c_2 d_4;

    public k(c_2 client, d_2 listener) {
        d_4 = client;
        c = listener;
    }

    /** Tells the listener the set-up result on the main thread, unless it was dropped. */
    public final void a(f_2 result) {
        d_4.d().post(() -> {
            synchronized (a_4) {
                if (!b) {
                    c.a(result);
                }
            }
        });
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        d.d.b.a.e.e.a.e("BillingClient", "Billing service connected.");
        d_4.f = (BillingService) service;
        if (d_4.g(() -> {
            try {
                String packageName = d_4.e.getPackageName();
                d_4.m = d_4.f.isBillingSupported(9, packageName, "subs") == 0;
                d_4.h = d_4.m || d_4.f.isBillingSupported(3, packageName, "subs") == 0;
                d_4.a_4 = 2;
                a(l.k);
            } catch (Exception e) {
                d.d.b.a.e.e.a.f("BillingClient", "Exception while checking if billing is supported: " + e);
                d_4.a_4 = 0;
                d_4.f = null;
                a(l.l);
            }
            return null;
        }, 30000L, new i(this), d_4.d()) == null) {
            a(d_4.f());
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        d.d.b.a.e.e.a.f("BillingClient", "Billing service disconnected.");
        synchronized (a_4) {
            // A connection that was ended on purpose leaves the client as its owner left it.
            if (!b) {
                d_4.f = null;
                d_4.a_4 = 0;
                c.b();
            }
        }
    }
}
