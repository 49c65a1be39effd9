/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the billing results, with Play Billing's public response codes.
 */
package d.a.a.a;

public final class l {
    public static final f_2 k = a(0, "OK");
    public static final f_2 l = a(-1, "Service disconnected.");
    public static final f_2 m = a(-3, "Service timeout.");
    public static final f_2 h = a(-2, "Subscriptions are not supported.");
    public static final f_2 b = a(-2, "Acknowledge is not supported.");
    public static final f_2 c = a(3, "Billing service unavailable.");
    public static final f_2 i = a(5, "Invalid purchase token.");
    public static final f_2 f = a(5, "SKU type can't be empty.");
    public static final f_2 j = a(6, "Internal error.");

    public static f_2 a(int code, String message) {
        f_2 result = new f_2();
        result.a = code;
        result.b = message;
        return result;
    }
}
