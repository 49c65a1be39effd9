/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: run when a details query timed out.
 */
package d.a.a.a;

public final class u implements Runnable {
    public final n a;

    public u(n listener) {
        a = listener;
    }

    @Override
    public void run() {
        a.a(l.m, null);
    }
}
