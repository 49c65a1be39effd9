/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: acknowledges a purchase token through the service.
 */
package d.a.a.a;

import java.util.concurrent.Callable;

public final class q implements Callable<Void> {
    public final c_2 a;
    public final a b;
    public final b c;

    public q(c_2 client, a params, b listener) {
        a = client;
        b = params;
        c = listener;
    }

    @Override
    public Void call() {
        try {
            int code = a.f.acknowledgePurchase(a.e.getPackageName(), b.a);
            f_2 result = code == 0 ? l.k : l.a(code, "Acknowledge failed.");
            a.d().post(() -> c.a(result));
        } catch (Exception e) {
            a.d().post(() -> c.a(l.l));
        }
        return null;
    }
}
