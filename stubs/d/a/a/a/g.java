/*
 * Stand-in for the rest of the obfuscated Google Play Billing client, which no registry here
 * serves: the purchases-updated listener.
 */
package d.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface g {
    void y(f_2 billingResult, List<Purchase> purchases);
}
