/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: queries the details of some SKU ids through the service.
 */
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class s implements Callable<Void> {
    public final c_2 a;
    public final String b;
    public final ArrayList<m> c;
    public final n e;

    public s(c_2 client, String skuType, ArrayList<m> skus, n listener) {
        a = client;
        b = skuType;
        c = skus;
        e = listener;
    }

    @Override
    public Void call() {
        List<String> ids = new ArrayList<>();
        for (m sku : c) {
            ids.add(sku.a);
        }
        try {
            List<SkuDetails> details = new ArrayList<>();
            for (String json : a.f.getSkuDetails(a.e.getPackageName(), b, ids)) {
                details.add(new SkuDetails(json));
            }
            a.d().post(() -> e.a(l.k, details));
        } catch (Exception ex) {
            a.d().post(() -> e.a(l.l, null));
        }
        return null;
    }
}
