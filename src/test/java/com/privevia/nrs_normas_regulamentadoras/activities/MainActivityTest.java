/*
 * Drives MainActivity under Robolectric through its list, search, voice input, back handling, menu
 * items and row taps. Before each test, open builds a fresh activity, and screen records the
 * intents it starts and the results it receives. shown reads the adapter's count, which is how
 * every filter test measures its result against the full catalogue of 71.
 */
package com.privevia.nrs_normas_regulamentadoras.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.normas.core.helper.RecyclerItemClickListener;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.privevia.nrs_normas_regulamentadoras.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ShadowActivity screen;
    private RecyclerView list;
    private MaterialSearchView search;

    @Before
    public void open() {
        // setup takes the activity through create, start, resume and visible, so the list is laid
        // out and getChildAt returns bound rows.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screen = shadowOf(activity);
        list = activity.findViewById(R.id.recyclerNRs);
        search = activity.findViewById(R.id.search_view);
    }

    private int shown() {
        return list.getAdapter().getItemCount();
    }

    private void openSearch() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's search item is run as a tap would run it. The second check confirms the
        // search view opened, which the filter and voice tests rely on.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_search, 0));
        assertTrue(search.isSearchOpen());
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void catalogueShowsEveryNormWithItsDrawable() {
        assertEquals(71, shown());
        // Index 1 is NR2, which has no drawable. Its image must be GONE rather than show a picture
        // left from another row.
        View first = list.getChildAt(0), revoked = list.getChildAt(1);
        assertEquals("NR1", text(first, R.id.nome));
        assertEquals("Disposições Gerais e Gerenciamento de Riscos Ocupacionais", text(first, R.id.descricao));
        ImageView image = first.findViewById(R.id.imagem);
        assertEquals(R.drawable.nr1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("NR2", text(revoked, R.id.nome));
        assertEquals(View.GONE, revoked.findViewById(R.id.imagem).getVisibility());
    }

    @Test
    public void typingFiltersByNameAndDeletingWidensAgain() {
        openSearch();
        // Child 0 of the search view is taken as its text field, and later child 1 as its voice
        // button. Each setText filters at once.
        EditText field = (EditText) search.getChildAt(0);
        field.setText("nr12");
        // The lower-case "nr12" still matches, so matching ignores case. Going from 13 to 41 and
        // then to 71 shows that each query filters the full catalogue, not the previous result.
        assertEquals(13, shown());
        field.setText("NR1");
        assertEquals(41, shown());
        field.setText("");
        assertEquals(71, shown());
    }

    @Test
    public void voiceResultFillsTheQueryAndAnEmptyOneIsIgnored() {
        openSearch();
        search.getChildAt(1).performClick();
        ShadowActivity.IntentForResult request = screen.getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.getAction());
        // receiveResult below finds the request by this intent, so the results come back under
        // this request code.
        assertEquals(9999, request.requestCode);

        // An OK result whose list is empty is ignored: all 71 rows stay.
        screen.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>()));
        assertEquals(71, shown());
        screen.receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("NR35"))));
        assertEquals("NR35", ((EditText) search.getChildAt(0)).getText().toString());
        // The spoken text is written into the search field and filters just as typed text does.
        assertEquals(2, shown());
    }

    @Test
    public void backClosesTheSearchFirstThenLeaves() {
        openSearch();
        activity.onBackPressed();
        assertFalse(search.isSearchOpen());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sugestoesOpensAnEmailChooser() {
        screen.clickMenuItem(R.id.sugestoes);
        Intent chooser = screen.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"contato@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Sugestões", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void avaliarOpensTheStoreOrElseThePlayPage() {
        screen.clickMenuItem(R.id.avaliar);
        // Activity checks are off by default, so Robolectric records the market intent even though
        // nothing handles it.
        assertEquals("market://details?id=com.privevia.nrs_normas_regulamentadoras", screen.getNextStartedActivity().getDataString());

        // With checks on, starting an intent that nothing resolves throws, so the market link
        // fails. The activity then falls back to the web page, which the browser entry below makes
        // resolvable.
        shadowOf(activity.getApplication()).checkActivities(true);
        Uri page = Uri.parse("http://play.google.com/store/apps/details?id=com.privevia.nrs_normas_regulamentadoras");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), browser);
        screen.clickMenuItem(R.id.avaliar);
        assertEquals(page, screen.getNextStartedActivity().getData());
    }

    @Test
    public void compartilharSharesTheLinkOrSaysItFailed() {
        screen.clickMenuItem(R.id.compartilhar);
        Intent share = screen.getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.privevia.nrs_normas_regulamentadoras"));

        // No handler is registered for the share intent now, so starting it fails and the failure
        // toast appears.
        shadowOf(activity.getApplication()).checkActivities(true);
        screen.clickMenuItem(R.id.compartilhar);
        assertEquals("Falha ao compartilhar", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void configuracoesOpensSettingsWhoseEntryOpensSubscription() {
        screen.clickMenuItem(R.id.config);
        Intent settings = screen.getNextStartedActivity();
        assertEquals(ConfiguracoesActivity.class.getName(), settings.getComponent().getClassName());
        // Robolectric does not start the recorded activity on its own, so it is built from the
        // recorded intent.
        ConfiguracoesActivity configuracoes = Robolectric.buildActivity(ConfiguracoesActivity.class, settings).setup().get();
        configuracoes.findViewById(R.id.assinatura).performClick();
        assertEquals(Subscription.class.getName(), shadowOf(configuracoes).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapOnARowReachesTheItemClickListener() {
        int[] tapped = {-1};
        // The position is written into an array because a lambda cannot assign a local variable.
        list.addOnItemTouchListener(new RecyclerItemClickListener(activity, list, (parent, view, position, id) -> tapped[0] = position));
        View row = list.getChildAt(2);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time make one single tap for the detector. Going
        // through dispatchTouchEvent sends both through onInterceptTouchEvent.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(2, tapped[0]);
    }
}
