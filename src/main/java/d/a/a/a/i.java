/*
 * On run, resets a_4 to 0 and f to null on e.d_4, then calls e.a(l.m).
 */
package d.a.a.a;

public final class i implements Runnable {

    public final k e;

    public i(k billingServiceConnection) {

        e = billingServiceConnection;
    }

    @Override
    public final void run() {

        e.d_4.a_4 = 0;
        e.d_4.f = null;
        e.a(l.m);
    }
}
