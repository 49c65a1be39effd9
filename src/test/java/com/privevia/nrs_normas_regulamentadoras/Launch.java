/*
 * Gives the tests one place to register the billing binding. SubscriptionTest calls
 * registerPlayBilling before each of its tests, and start calls it before any activity exists.
 */
package com.privevia.nrs_normas_regulamentadoras;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.PlayBillingStandIn;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README: mvn -q test -Dtest=Launch): does the host's part under Robolectric, starts the
 * launcher activity, prints the names the list shows and saves target/screen.png. Left out of the
 * normal test run by its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Registers the Play billing stand-in for the billing client's bind intent, as Play Store is there on a phone. */
    public static PlayBillingStandIn registerPlayBilling() {
        Application app = RuntimeEnvironment.getApplication();
        PlayBillingStandIn play = new PlayBillingStandIn(app);
        // Robolectric matches the bind by intent equality, so this intent must carry the same
        // action and package as the billing client's own bind intent. Otherwise play is never
        // returned to it.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BillingService.BIND).setPackage("com.android.vending"),
                new ComponentName("com.android.vending", PlayBillingStandIn.class.getName()), play);
        return play;
    }

    @Test
    public void start() throws Exception {
        // Registering before the activity is built means any bind made during its setup finds
        // play.
        registerPlayBilling();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the manifest's launch intent, so the run follows whichever activity
        // is marked as launcher.
        Class<? extends Activity> main = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();

        RecyclerView list = activity.findViewById(R.id.recyclerNRs);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Rows are created and bound through the adapter for every position rather than read
            // from the list's children. Names of rows past the visible area print too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            System.out.println(((TextView) row.itemView.findViewById(R.id.nome)).getText());
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Tela salva em target/screen.png");
    }
}
