/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the listener of a details query.
 */
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface n {
    void a(f_2 billingResult, List<SkuDetails> skuDetailsList);
}
