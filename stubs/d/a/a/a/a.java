/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: acknowledge parameters.
 */
package d.a.a.a;

public final class a {
    /** The purchase token to acknowledge. */
    public String a;
}
