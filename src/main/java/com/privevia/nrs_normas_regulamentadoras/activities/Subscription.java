/*
 * Shows and sells the "1real" subscription, keeping whether it is active as a boolean "subscribe"
 * in the private "MyPref" preferences. On creation it builds a c_2 client, asks it for stored
 * "subs" purchases and hands any found to processPurchases, while the views are drawn from the
 * saved flag, not from that query. subscribe reuses the client when a() is true or builds a new
 * one, then launchSubscriptionFlow passes the SKU to g with a SkuDetailsResponseHandler. Purchase
 * results come back through y into processPurchases, which checks each signature, sends an
 * acknowledgement for unacknowledged purchases and, for acknowledged ones, saves the flag and
 * recreates the activity so onCreate redraws it. onDestroy takes the client's connection apart
 * field by field.
 */
package com.privevia.nrs_normas_regulamentadoras.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.billing.listeners.AcknowledgeResponseHandler;
import app.ui.billing.listeners.SkuDetailsResponseHandler;
import app.util.billing.Security;

import com.android.billingclient.api.Purchase;
import com.privevia.nrs_normas_regulamentadoras.R;

import d.a.a.a.d_2;
import d.a.a.a.f_2;
import d.a.a.a.g;
import d.a.a.a.k;
import d.a.a.a.m;
import d.a.a.a.p;
import d.a.a.a.q;
import d.a.a.a.s;
import d.a.a.a.u;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class Subscription extends AppCompatActivity implements g {
    /**
     * Typed as the abstract b_2, but both assignments here store a c_2, and later code casts it
     * back to reach c_2 fields.
     */
    public d.a.a.a.b_2 billingClient;
    public TextView premiumContentView, statusView;
    public Button subscribeButton;
    public static final int DEFAULT_REQUEST_CODE = 0;
    /**
     * One instance serves every acknowledgement in processPurchases: it gets the fixed result of a
     * failed guard directly, and is also passed to q and p.
     */
    public AcknowledgeResponseHandler purchaseListener = new AcknowledgeResponseHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        premiumContentView = findViewById(R.id.premium_content);
        statusView = findViewById(R.id.subscription_status);
        subscribeButton = findViewById(R.id.subscribe);

        // Verificar status de inscrição na inicialização do aplicativo
        d.a.a.a.c_2 client = new d.a.a.a.c_2(null, true, this, this);
        billingClient = client;
        client.c(new d_2() {
            @Override
            public void a(f_2 billingResult) {
                // Only result code 0 acts: a non-empty "subs" list is processed, a null or empty
                // one clears the flag, and any other code leaves the stored flag unchanged.
                if (billingResult.a == 0) {
                    Purchase.a purchasesResult = billingClient.b("subs");
                    if (purchasesResult.a != null && purchasesResult.a.size() > 0) {
                        processPurchases(purchasesResult.a);
                    } else {
                        saveSubscriptionState(false);
                    }
                }
            }

            @Override
            public void b() {
                Toast.makeText(getApplicationContext(), "Serviço Desconectado", Toast.LENGTH_SHORT).show();
            }
        });

        // Atualizar a interface do usuário de acordo
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to false when the key was never written, so a first launch shows the subscribe
        // button and hides premium content.
        boolean isSubscribed = prefs.getBoolean("subscribe", false);
        if (isSubscribed) {
            subscribeButton.setVisibility(Button.GONE);
            premiumContentView.setVisibility(TextView.VISIBLE);
            // fromHtml renders the word "Ativa" bold and green; the inactive branch uses plain
            // text.
            statusView.setText(Html.fromHtml("Status da sua assinatura: <font color=#0AC312><b>Ativa</b></font>"));
        } else {
            premiumContentView.setVisibility(TextView.GONE);
            subscribeButton.setVisibility(Button.VISIBLE);
            statusView.setText("Status da sua assinatura: Desativada");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Libere qualquer recurso que não seja mais necessário.
        if (null != billingClient) {
            // Encerrar a conexão com o serviço de cobrança
            d.a.a.a.c_2 client = (d.a.a.a.c_2) billingClient;
            // Teardown order: reset g's c and b under its a_4 lock, unbind only when both g and f
            // are set, then drop f and stop the executor t.
            try {
                client.d_4.a();
                if (client.g != null) {
                    k connection = client.g;
                    synchronized (connection.a_4) {
                        connection.c = null;
                        connection.b = true;
                    }
                }
                if (client.g != null && client.f != null) {
                    d.d.b.a.e.e.a.e("BillingClient", "Unbinding from service.");
                    client.e.unbindService(client.g);
                    client.g = null;
                }
                client.f = null;
                ExecutorService executor = client.t;
                if (executor != null) {
                    // shutdownNow interrupts running tasks and discards queued ones; t is nulled
                    // so a repeated teardown skips this step.
                    executor.shutdownNow();
                    client.t = null;
                }
            } catch (Exception e) {
                // Any exception is only logged, so activity destruction goes on.
                d.d.b.a.e.e.a.f("BillingClient", "There was an exception while ending connection: " + e);
            } finally {
                // Runs whether or not a step above threw, so a_4 always ends at 3 here.
                client.a_4 = 3;
            }
        }
    }

    /**
     * When a() is false a new client replaces billingClient, and the flow starts only from its
     * callback on code 0; other codes show their message b.
     */
    public void subscribe(View view) {
        if (billingClient.a()) {
            // Configurar e mostrar a caixa de diálogo de compra
            launchSubscriptionFlow();
        } else {
            d.a.a.a.c_2 client = new d.a.a.a.c_2(null, true, this, this);
            billingClient = client;

            client.c(new d_2() {
                @Override
                public void a(f_2 billingResult) {
                    if (billingResult.a == 0) {
                        // Configurar e mostrar a caixa de diálogo de compra
                        launchSubscriptionFlow();
                    } else {
                        Toast.makeText(getApplicationContext(), "Erro: " + billingResult.b, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void b() {
                    Toast.makeText(getApplicationContext(), "Serviço Desconectado", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    /**
     * Branches by code: 0 with a list processes it; 7 re-reads stored "subs" purchases; 1 shows a
     * cancel toast; anything else, including 0 with a null list, shows "Erro: " plus b.
     */
    @Override
    public void y(f_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0 && purchases != null) {
            // O resultado é OK e as compras não são nulas, processo normal
            processPurchases(purchases);
        } else if (billingResult.a == 7) {
            // O item já foi adquirido, então queremos restaurar as compras
            Purchase.a result = billingClient.b("subs");
            // A null list from the re-read is ignored without any message.
            if (result.a != null) {
                processPurchases(result.a);
            }
        } else {
            // Lidando com outros erros
            if (billingResult.a == 1) {
                Toast.makeText(getApplicationContext(), "Compra Cancelada", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Erro: " + billingResult.b, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only purchases whose first SKU is "1real" are handled, by state: 1 purchased, 2 pending, 0
     * unspecified; other SKUs and states pass through untouched.
     */
    public void processPurchases(List<Purchase> purchasesList) {
        for (Purchase purchase : purchasesList) {
            // Estado 1: compra efetuada
            if ("1real".equals(purchase.b().get(0)) && purchase.a() == 1) {
                // Chave pública do aplicativo codificada em Base64
                String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo/+OzFrUDiy8eE9yQyq7dmuG2DpFigz2hXI6zSUXzWriReg4P/GOhMdzpN3+KiQitGwM1Ev0VF0lSKXhOl3EOOonajS1XMtL0z4vJHuXGwRLsAld4qe4yXmstClXXKHx5tr+DSCnBxrx4Or+JxP1MqMdK/JqC7Tc5gStvuryuMKQipn7C5/pISgYKKTUj9bGsumAJ5HNu2L+SqWLaGVuSOZQ1trpThEAsduiphtgQK6r0JBGOiLLU/X1GUsjbuvOFG4PMJLiA0ne7GWhfj71k958mIs7M+z1PvpXMPNVozchMXrs9/HbklVyXHVzSQ1oJE5Rv8mkRoEB2RAkvil2VwIDAQAB";
                // The signature comes from b and the signed JSON text from a; both go to
                // verifyPurchase with the embedded key.
                String signature = purchase.b;
                String signedData = purchase.a;

                // Starts false, so an IOException from verifyPurchase counts as a failed check.
                boolean verificacao = false;
                try {
                    // Verificar a assinatura da compra com a chave pública
                    verificacao = Security.verifyPurchase(base64Key, signedData, signature);
                } catch (IOException ignored) {
                }
                if (!verificacao) {
                    Toast.makeText(getApplicationContext(), "Erro: Compra inválida", Toast.LENGTH_SHORT).show();
                    // return leaves the whole loop, so purchases after an invalid one in the list
                    // are not processed at all.
                    return; // Encerre a execução se a verificação falhar
                }

                // The default true means a purchase JSON without "acknowledged" is treated as
                // acknowledged and goes straight to granting.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // Confirmar a compra ainda não confirmada
                    // "token" wins over "purchaseToken"; if both are absent the result is empty,
                    // not null, and the empty check below catches it.
                    String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }

                    // params carries the token into q, the acknowledgement request.
                    d.a.a.a.a params = new d.a.a.a.a();
                    params.a = token;
                    d.a.a.a.c_2 client = (d.a.a.a.c_2) billingClient;

                    // Guards run in order, a() false, then an empty token, then m unset; the first
                    // that fails hands a fixed l result to purchaseListener and nothing is sent.
                    if (!client.a()) {
                        purchaseListener.a(d.a.a.a.l.l);
                    } else if (TextUtils.isEmpty(params.a)) {
                        d.d.b.a.e.e.a.f("BillingClient",
                                "Please provide a valid purchase token.");
                        purchaseListener.a(d.a.a.a.l.i);
                    } else if (!client.m) {
                        purchaseListener.a(d.a.a.a.l.b);
                    } else {
                        // A null return from g makes purchaseListener receive client.f() at once;
                        // a non-null return leaves the outcome to q and p.
                        if (client.g(new q(client, params, purchaseListener), 30000L, new p(purchaseListener), client.d()) == null) {
                            purchaseListener.a(client.f());
                        }
                    }
                } else {
                    // Grant entitlement to the user.
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
                    boolean isSubscribed = prefs.getBoolean("subscribe", false);

                    // Acts only on a false-to-true change, so repeated callbacks for the same
                    // purchase don't recreate the activity again and again; recreate() reruns
                    // onCreate, which redraws from the new flag.
                    if (!isSubscribed) {
                        saveSubscriptionState(true);
                        Toast.makeText(getApplicationContext(), "Item comprado", Toast.LENGTH_SHORT).show();
                        recreate();
                    }
                }
            } else if ("1real".equals(purchase.b().get(0)) && purchase.a() == 2) {
                // Estado 2: compra pendente
                Toast.makeText(getApplicationContext(), "Compra pendente. Por favor complete a transação", Toast.LENGTH_SHORT).show();
            } else if ("1real".equals(purchase.b().get(0)) && purchase.a() == 0) {
                // Estado 0: estado não especificado
                saveSubscriptionState(false);
                // Unlike state 1, state 0 updates the views here directly instead of recreating
                // the activity.
                premiumContentView.setVisibility(TextView.GONE);
                subscribeButton.setVisibility(View.VISIBLE);
                statusView.setText("Status da assinatura: Não inscrito");
                Toast.makeText(getApplicationContext(), "Status da compra desconhecido", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    // Método para salvar o estado de assinatura
    public final void saveSubscriptionState(boolean isSubscribed) {
        // commit writes synchronously before returning; its boolean result is not read.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("subscribe", isSubscribed);
        editor.commit();
    }

    public final void launchSubscriptionFlow() {

        List<String> skuList = new ArrayList<>();
        skuList.add("1real");

        // Configuração da compra
        List<String> skuIdList = new ArrayList<>(skuList);

        // Verificar se a Play Store suporta assinaturas
        d.a.a.a.c_2 client = (d.a.a.a.c_2) billingClient;
        // Picks l.l when a() is false, else l.k when h is set, else l.h; only a result code of 0
        // moves on to the query.
        f_2 featureResult = !client.a() ? d.a.a.a.l.l : client.h ? d.a.a.a.l.k : d.a.a.a.l.h;

        if (featureResult.a == 0) {
            // Consultar os detalhes da assinatura
            SkuDetailsResponseHandler handler = new SkuDetailsResponseHandler(this);
            f_2 result;
            if (!client.a()) {
                result = d.a.a.a.l.l;
            } else if (TextUtils.isEmpty("subs")) {
                d.d.b.a.e.e.a.f("BillingClient", "Please fix the input params. SKU type can't be empty.");
                result = d.a.a.a.l.f;
            } else {
                ArrayList<m> skus = new ArrayList<>();
                for (String sku : skuIdList) {
                    // An empty SKU throws instead of reporting a result; with the single "1real"
                    // entry this never triggers.
                    if (TextUtils.isEmpty(sku)) {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                    skus.add(new m(sku));
                }
                // A non-null return from g ends the method, leaving the reply to s and u; on null
                // the result comes from client.f().
                if (client.g(new s(client, "subs", skus, handler), 30000L, new u(handler), client.d()) != null) {
                    return;
                }
                result = client.f();
            }
            // Every failure path reaches the handler here with a null details list.
            handler.a(result, null);
        } else {
            Toast.makeText(getApplicationContext(), "Desculpe, você não tem suporte para assinaturas no aplicativo. Por favor, atualize o aplicativo Play Store", Toast.LENGTH_SHORT).show();
        }
    }

}
