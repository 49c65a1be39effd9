/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: one SKU id of a details query.
 */
package d.a.a.a;

public final class m {
    public final String a;

    public m(String sku) {
        a = sku;
    }
}
