/*
 * Stand-in for the Play Billing client's obfuscated log helper, which no registry here serves.
 */
package d.d.b.a.e.e;

import android.util.Log;

public final class a {

    public static void e(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void f(String tag, String msg) {
        Log.w(tag, msg);
    }
}
