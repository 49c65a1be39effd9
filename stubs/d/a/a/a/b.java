/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the listener of an acknowledge request.
 */
package d.a.a.a;

public interface b {
    void a(f_2 billingResult);
}
