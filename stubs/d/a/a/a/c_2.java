/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the client. It binds to the Play billing service and talks to it through
 * com.android.vending.billing.BillingService.
 */
package d.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.BillingService;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class c_2 extends b_2 {
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public volatile int a_4;
    public final o d_4;
    public final Context e;
    /** The bound service; null when not bound. */
    public volatile BillingService f;
    public k g;
    /** Subscriptions supported. */
    public volatile boolean h;
    /** Acknowledge supported. */
    public volatile boolean m;
    public ExecutorService t;

    public c_2(String versionName, boolean enablePendingPurchases, Context context, g listener) {
        e = context.getApplicationContext();
        d_4 = new o(e, listener);
    }

    @Override
    public boolean a() {
        return a_4 == 2 && f != null && g != null;
    }

    @Override
    public Purchase.a b(String skuType) {
        if (!a()) {
            return new Purchase.a(null);
        }
        Bundle cached = f.getPurchases(e.getPackageName(), skuType);
        return new Purchase.a(cached.getInt(BillingService.RESPONSE_CODE) == 0 ? o.c(cached) : null);
    }

    /** Connects to the billing service; the listener hears the set-up result. */
    public void c(d_2 listener) {
        a_4 = 1;
        d_4.b();
        g = new k(this, listener);
        Intent intent = new Intent(BillingService.BIND).setPackage("com.android.vending");
        if (!e.bindService(intent, g, Context.BIND_AUTO_CREATE)) {
            d.d.b.a.e.e.a.f("BillingClient", "Connection to Billing service is blocked.");
            a_4 = 0;
            g = null;
            listener.a(l.c);
        }
    }

    /** The handler that results are posted on: the main thread's. */
    public Handler d() {
        return new Handler(Looper.getMainLooper());
    }

    /** Launches the purchase flow; its outcome reaches the purchases-updated listener. */
    public f_2 e(e_2 params) {
        if (!a()) {
            return l.l;
        }
        int code = f.buy(e.getPackageName(), params.f.get(0).a);
        return code == 0 ? l.k : l.a(code, "Purchase flow not started.");
    }

    /** The result to report when a request could not be queued. */
    public f_2 f() {
        return a_4 == 0 || a_4 == 3 ? l.l : l.j;
    }

    /**
     * Runs call on the executor and onTimeout on handler if it has not finished within timeoutMs;
     * null if it could not be queued.
     */
    public <T> Future<T> g(Callable<T> call, long timeoutMs, Runnable onTimeout, Handler handler) {
        try {
            if (t == null) {
                t = Executors.newCachedThreadPool(new h(this));
            }
            Future<T> future = t.submit(call);
            handler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    d.d.b.a.e.e.a.f("BillingClient", "Async task is taking too long, cancel it!");
                    onTimeout.run();
                }
            }, timeoutMs);
            return future;
        } catch (Exception ex) {
            d.d.b.a.e.e.a.f("BillingClient", "Async task throws exception " + ex);
            return null;
        }
    }
}
