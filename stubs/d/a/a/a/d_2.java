/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the set-up listener.
 */
package d.a.a.a;

public interface d_2 {
    /** The set-up result, on the main thread. */
    void a(f_2 billingResult);

    /** The service connection dropped. */
    void b();
}
