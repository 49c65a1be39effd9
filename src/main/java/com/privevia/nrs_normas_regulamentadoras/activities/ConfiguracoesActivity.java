package com.privevia.nrs_normas_regulamentadoras.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privevia.nrs_normas_regulamentadoras.R;

/**
 * Settings screen opened from the main menu; its one entry opens the subscription screen.
 */
public class ConfiguracoesActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracoes);
        findViewById(R.id.assinatura).setOnClickListener(v -> startActivity(new Intent(this, Subscription.class)));
    }
}
