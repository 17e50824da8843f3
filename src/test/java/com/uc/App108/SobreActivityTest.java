/*
 * Builds SobreActivity with or without the station as the "Radio" extra, and checks the developer
 * details it shows and where its buttons lead.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class SobreActivityTest extends StationTest {

    /**
     * Finds views whose visible text matches and clicks the first one; get(0) throws if none
     * match, which fails the test.
     */
    private static void click(SobreActivity sobre, String text) {
        ArrayList<View> found = new ArrayList<>();
        sobre.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void showsTheDeveloperAndTheVersionAndItsButtonsWork() throws Exception {
        cacheStation();
        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class,
                new Intent(app, SobreActivity.class).putExtra("Radio", new RadioDAO(app).pegadados())).setup().get();
        TextView version = sobre.findViewById(R.id.tvVersion);
        // The version text is filled in after creation, so the test waits until it is non-empty.
        Phone.await(() -> version.getText().length() > 0);

        assertTrue(((ImageView) sobre.findViewById(R.id.ivLogoDev)).getDrawable() instanceof BitmapDrawable);
        assertEquals("dev@radio108.com.br", ((TextView) sobre.findViewById(R.id.tvEmailDev)).getText().toString());
        assertEquals("https://www.radio108.com.br/dev", ((TextView) sobre.findViewById(R.id.tvSiteDev)).getText().toString());
        assertEquals("Versão 1.0", version.getText().toString());

        click(sobre, app.getString(R.string.enviarEmail));
        // The e-mail button starts a chooser around a SENDTO intent whose mailto: address is the
        // developer's.
        Intent email = shadowOf(sobre).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("dev@radio108.com.br", email.getData().getSchemeSpecificPart());

        click(sobre, "Site");
        assertEquals("https://www.radio108.com.br/dev", shadowOf(sobre).getNextStartedActivity().getDataString());

        click(sobre, "Voltar");
        assertTrue(sobre.isFinishing());
    }

    @Test
    public void withoutTheDevelopersSiteThePlayerAndTheAboutScreenShowTheRest() throws Exception {
        station.setTag("sitedev", null);
        cacheStation();
        // The player is opened first and the about screen gets no "Radio" extra, yet it still
        // shows the e-mail and the logo.
        Phone.open(app, new Intent(app, PlayerActivity.class));
        SobreActivity sobre = Robolectric.buildActivity(SobreActivity.class, new Intent(app, SobreActivity.class)).setup().get();
        TextView version = sobre.findViewById(R.id.tvVersion);
        Phone.await(() -> version.getText().length() > 0);

        assertEquals("dev@radio108.com.br", ((TextView) sobre.findViewById(R.id.tvEmailDev)).getText().toString());
        assertTrue(((ImageView) sobre.findViewById(R.id.ivLogoDev)).getDrawable() instanceof BitmapDrawable);
        click(sobre, "Site");
        // With the developer's site null, the Site button starts nothing.
        assertNull(shadowOf(sobre).getNextStartedActivity());
    }
}
