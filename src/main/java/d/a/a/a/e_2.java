/*
 * Plain mutable holder of flags, strings, an int defaulting to 0, and SkuDetails.
 */
package d.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class e_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e = 0;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
