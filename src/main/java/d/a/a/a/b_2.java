/*
 * Abstract base with a boolean check a() and purchases lookup b(skuType).
 */
package d.a.a.a;

import com.android.billingclient.api.Purchase;

public abstract class b_2 {

    @Deprecated
    public abstract Purchase.a b(String skuType);

    public abstract boolean a();
}
