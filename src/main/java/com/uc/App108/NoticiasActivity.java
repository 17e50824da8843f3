/*
 * Opens the news item's link, read from the serialized "Noticia" extra, in a Custom Tab whose
 * toolbar uses the app's primary color; this activity sets no layout of its own, and a back press
 * finishes it.
 */
package com.uc.App108;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

public class NoticiasActivity extends AppCompatActivity {

    private Noticia noticia;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noticia = (Noticia) getIntent().getSerializableExtra("Noticia");
        abrirChromeTabs(noticia.getLink());
    }

    private void abrirChromeTabs(String url) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(NoticiasActivity.this, Uri.parse(url));
    }

    @Override
    public void onBackPressed() {
        // finish is called before the superclass back handling, which would also end the activity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
