/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: run when an acknowledge request timed out.
 */
package d.a.a.a;

public final class p implements Runnable {
    public final b a;

    public p(b listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(l.m);
    }
}
