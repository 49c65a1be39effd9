/*
 * Runs the Subscription activity against PlayBillingStandIn, registered before each test, and
 * against the "subscribe" flag in MyPref, which open writes before building the activity. Billing
 * answers arrive later, so tests poll with await or awaitToast instead of asserting at once. The
 * cases cover the flag-driven status, a cancelled purchase, cached purchases by state, signatures,
 * teardown, a dropped connection and the set-up timeout.
 */
package com.privevia.nrs_normas_regulamentadoras.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import app.util.billing.Security;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.PlayBillingStandIn;
import com.privevia.nrs_normas_regulamentadoras.Launch;

import d.a.a.a.c_2;
import d.a.a.a.d_2;
import d.a.a.a.f_2;
import d.a.a.a.i;
import d.a.a.a.k;
import d.a.a.a.l;

import java.io.IOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    private PlayBillingStandIn play;
    private SharedPreferences prefs;

    @Before
    public void registerPlay() {
        play = Launch.registerPlayBilling();
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
    }

    private ActivityController<Subscription> open(boolean subscribed) {
        // commit, not apply, writes the flag synchronously, so setup already reads the new value.
        prefs.edit().putBoolean("subscribe", subscribed).commit();
        return Robolectric.buildActivity(Subscription.class).setup();
    }

    /** Lets the client's worker threads and the main looper run until done holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of about 10 ms each, roughly ten seconds. After that, the final
        // assert fails the test if done still does not hold.
        for (int tries = 0; tries < 1000 && !done.getAsBoolean(); tries++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static c_2 client(Subscription activity) {
        return (c_2) activity.billingClient;
    }

    @Test
    public void statusComesFromTheSavedFlagUntilTheServiceAnswers() throws Exception {
        Subscription on = open(true).get();
        assertEquals("Status da sua assinatura: Ativa", on.statusView.getText().toString());
        assertEquals(View.GONE, on.subscribeButton.getVisibility());
        assertEquals(View.VISIBLE, on.premiumContentView.getVisibility());
        // play owns no purchases, so once its answer is handled the saved true flag must turn
        // false, even though the screen first showed Active from the flag alone.
        await(() -> !prefs.getBoolean("subscribe", true));

        Subscription off = open(false).get();
        assertEquals("Status da sua assinatura: Desativada", off.statusView.getText().toString());
        assertEquals(View.VISIBLE, off.subscribeButton.getVisibility());
        assertEquals(View.GONE, off.premiumContentView.getVisibility());
    }

    @Test
    public void subscribeEndsUnpaidAsCancelled() throws Exception {
        Subscription activity = open(false).get();
        // The click waits until billingClient.a() holds, so it does not race the connection
        // set-up.
        await(() -> activity.billingClient.a());
        activity.subscribeButton.performClick();
        // play's buy broadcasts response 1, and the activity reports it as a cancelled purchase
        // that leaves the flag false.
        awaitToast("Compra Cancelada");
        assertFalse(prefs.getBoolean("subscribe", true));
    }

    @Test
    public void cachedPurchasesByState() throws Exception {
        // Purchase.a maps JSON state 0 to purchased and 4 to pending, so the two cases take
        // different branches with the same signature.
        String signature = Base64.encodeToString(new byte[256], Base64.NO_WRAP);
        String[][] cases = {
                {"0", "Erro: Compra inválida"},
                {"4", "Compra pendente. Por favor complete a transação"}};
        for (String[] c : cases) {
            // Clearing first leaves exactly one owned purchase per case, with its data and
            // signature at the same index.
            play.purchaseData.clear();
            play.signatures.clear();
            play.purchaseData.add("{\"productId\":\"1real\",\"purchaseState\":" + c[0] + ",\"purchaseToken\":\"t\",\"acknowledged\":false}");
            play.signatures.add(signature);
            open(false);
            awaitToast(c[1]);
            assertFalse(prefs.getBoolean("subscribe", true));
        }
    }

    @Test
    public void unspecifiedPurchaseResetsTheScreen() throws Exception {
        // A purchaseState of 1 falls to the default of Purchase.a and comes back as 0. Starting
        // from a true flag shows that this branch resets the screen.
        play.purchaseData.add("{\"productId\":\"1real\",\"purchaseState\":1}");
        play.signatures.add("");
        Subscription activity = open(true).get();
        awaitToast("Status da compra desconhecido");
        assertEquals("Status da assinatura: Não inscrito", activity.statusView.getText().toString());
        assertEquals(View.VISIBLE, activity.subscribeButton.getVisibility());
        assertEquals(View.GONE, activity.premiumContentView.getVisibility());
    }

    @Test
    public void securityAcceptsOnlyAValidSignature() throws Exception {
        // A fresh key pair lets the test sign its own data, so the accepting case is checked with
        // a key it controls.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String data = "{\"productId\":\"1real\",\"purchaseState\":0}";
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes("UTF-8"));
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);

        assertTrue(Security.verifyPurchase(key, data, signature));
        // data holds a single '0', so replace changes only the state, and the signature no longer
        // matches.
        assertFalse(Security.verifyPurchase(key, data.replace('0', '1'), signature));
        assertFalse(Security.verifyPurchase(key, data, ""));
        // Bad Base64 makes decode throw IllegalArgumentException, which verifyPurchase turns into
        // false. A key that cannot be read throws IOException instead.
        assertFalse(Security.verifyPurchase(key, data, "%%%"));
        assertThrows(IOException.class, () -> Security.verifyPurchase("bm8ga2V5", data, signature));
    }

    @Test
    public void leavingEndsTheConnection() throws Exception {
        ActivityController<Subscription> controller = open(false);
        c_2 client = client(controller.get());
        await(client::a);
        // The connection is taken before destroy, which is expected to clear g, so it can be
        // looked for among the unbound connections afterwards.
        k connection = client.g;
        controller.pause().stop().destroy();
        assertEquals(3, client.a_4);
        assertNull(client.g);
        assertNull(client.f);
        assertNull(client.t);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().contains(connection));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.intentFilter.hasAction(BillingService.PURCHASES_UPDATED)));
    }

    @Test
    public void droppedConnectionIsShownAndSubscribeReconnects() throws Exception {
        Subscription activity = open(false).get();
        await(() -> activity.billingClient.a());
        client(activity).g.onServiceDisconnected(null);
        assertEquals("Serviço Desconectado", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.billingClient.a());
        // Even with the connection down, a click must still end in the cancelled toast.
        activity.subscribeButton.performClick();
        awaitToast("Compra Cancelada");
    }

    @Test
    public void setUpTimeoutResetsTheClient() {
        c_2 client = new c_2(null, true, RuntimeEnvironment.getApplication(), (result, purchases) -> { });
        f_2[] heard = {null};
        k connection = new k(client, new d_2() {
            @Override
            public void a(f_2 billingResult) {
                heard[0] = billingResult;
            }

            @Override
            public void b() {
            }
        });
        // a_4 and f are set by hand so the checks below can see the run of i reset them.
        client.a_4 = 1;
        client.f = play;
        new i(connection).run();
        // Idling the main looper lets anything the run posted there finish before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, client.a_4);
        assertNull(client.f);
        assertSame(l.m, heard[0]);
    }
}
