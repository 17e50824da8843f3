/*
 * Reads the cached news list through RadioDAO and checks it. It also checks the in-app news page
 * with its menu and the Custom Tab screen, each of which receives a Noticia as the "Noticia"
 * extra.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.browser.customtabs.CustomTabsIntent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.List;

/** The news page (Noticias), the news in a Custom Tab (NoticiasActivity) and the news items. */
public class NoticiasTest extends StationTest {

    /**
     * Caches the station before each read, so every call gets a fresh list from RadioDAO; indexes
     * 0 and 1 are the two items listed.
     */
    private Noticia item(int index) {
        cacheStation();
        return new RadioDAO(app).listarNoticias().get(index);
    }

    @Test
    public void theNewsPageLoadsTheItemAndItsMenuWorks() {
        Noticia noticia = item(0);
        Noticias page = Robolectric.buildActivity(Noticias.class, new Intent(app, Noticias.class).putExtra("Noticia", noticia))
                .setup().get();
        WebView web = page.findViewById(R.id.webView);
        assertEquals(noticia.getLink(), shadowOf(web).getLastLoadedUrl());
        // The progress bar hides once the chrome client reports 100 percent.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, page.findViewById(R.id.progressBarWeb).getVisibility());

        shadowOf(page).clickMenuItem(R.id.item_refresh);
        assertEquals(1, shadowOf(web).getReloadInvocations());

        shadowOf(page).clickMenuItem(R.id.item_share);
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("Festival de música na praça http://localhost:8108/noticias/1", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(page).clickMenuItem(R.id.item_download);
        DownloadManager downloads = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        // There is one download request, and it is for the item's link rather than its
        // linkNoticia.
        assertEquals(noticia.getLink(), shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        page.findViewById(R.id.btnBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void newsActivityOpensTheItemInACustomTab() {
        Noticia noticia = item(1);
        NoticiasActivity activity = Robolectric.buildActivity(NoticiasActivity.class,
                new Intent(app, NoticiasActivity.class).putExtra("Noticia", noticia)).setup().get();

        Intent tab = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("http://localhost:8108/noticias/2.html", tab.getDataString());
        // The session extra is what marks this VIEW as a Custom Tab launch rather than a plain
        // link.
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void itemsAreReadInOrderAndAnUncachedPhotoIsLeftOut() {
        cacheStation();
        // Deleting the second photo from the cache keeps that item in the list, with a null photo,
        // rather than dropping it or failing the read.
        new File(app.getCacheDir(), "noticia2.png").delete();
        List<Noticia> items = new RadioDAO(app).listarNoticias();

        assertEquals(2, items.size());
        assertEquals("Festival de música na praça", items.get(0).getTitulo());
        assertEquals("12/12/2026", items.get(0).getData());
        assertEquals("http://localhost:8108/noticias/1", items.get(0).getLinkNoticia());
        assertTrue(items.get(0).getFoto() != null);
        assertEquals("Nova programação de fim de semana", items.get(1).getTitulo());
        assertNull(items.get(1).getFoto());
    }
}
