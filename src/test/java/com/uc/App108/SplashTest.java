/*
 * Launches MainActivity, the splash screen, through Phone.launch or Phone.start and checks where
 * it goes next. It opens the player when a radio.xml is cached or can be downloaded, and OffLine
 * when neither holds. HttpConnection is also called directly, to check that a failed refresh keeps
 * the cached file and that an image name cannot write outside the cache.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SplashTest extends StationTest {

    /**
     * A null active network makes the app see no connection.
     */
    private void offline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineDownloadsTheXmlAndItsImagesThenOpensThePlayer() throws Exception {
        MainActivity splash = Phone.launch(app);
        assertNotNull(splash.findViewById(R.id.lin_lay).getAnimation());
        assertNotNull(splash.findViewById(R.id.logomarca).getAnimation());

        Intent next = Phone.nextScreen(app);
        assertEquals(PlayerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Each of these cache files must exist and be non-empty once the splash has handed over to
        // the player.
        for (String name : new String[] {"radio.xml", "locutor.png", "noticia1.png", "noticia2.png", "logodev.png"}) {
            assertTrue(name, new File(app.getCacheDir(), name).length() > 0);
        }
    }

    @Test
    public void offlineWithACachedXmlOpensThePlayer() throws Exception {
        // The XML is downloaded while still online, so the one request counted below is this one.
        new HttpConnection(app).baixarXmls();
        offline();
        Phone.launch(app);

        assertEquals(PlayerActivity.class.getName(), Phone.nextScreen(app).getComponent().getClassName());
        assertEquals("only the download before going offline", 1, station.requests().size());
    }

    @Test
    public void offlineWithoutCachedXmlOpensOffLineWhoseReloadRestartsTheSplash() throws Exception {
        offline();
        MainActivity splash = Phone.launch(app);

        Intent next = Phone.nextScreen(app);
        assertEquals(OffLine.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OffLine offLine = Robolectric.buildActivity(OffLine.class, next).setup().get();
        // Reload starts MainActivity again and finishes OffLine; the back key also just finishes
        // it.
        offLine.findViewById(R.id.tvRecarregar).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(offLine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offLine.isFinishing());

        OffLine again = Robolectric.buildActivity(OffLine.class, next).setup().get();
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
    }

    @Test
    public void deniedPermissionsCloseTheSplash() {
        MainActivity splash = Phone.start(app);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Only the first result is denied; 0 equals PERMISSION_GRANTED, so the others count as
        // granted. That one denial is enough to finish the splash before its animations start.
        splash.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_DENIED, 0, 0});

        assertTrue(splash.isFinishing());
        assertNull(splash.findViewById(R.id.lin_lay).getAnimation());
    }

    @Test
    public void aFailedRefreshKeepsTheCachedXml() throws Exception {
        new HttpConnection(app).baixarXmls();
        File xml = new File(app.getCacheDir(), "radio.xml");
        long size = xml.length();
        // With the server stopped, the second download fails and the earlier file keeps its size.
        station.stop();

        new HttpConnection(app).baixarXmls();
        assertTrue(size > 0);
        assertEquals(size, xml.length());
    }

    @Test
    public void anImageNameThatLeavesTheCacheIsNotWritten() throws Exception {
        File xml = new File(app.getCacheDir(), "radio.xml");
        // %2F is the URL encoding of /, so the image name works out to ../escape.png next to the
        // cache.
        String escape = app.getString(R.string.url).replace("radio.xml", "..%2Fescape.png");
        Files.write(xml.toPath(), ("<radio><fotolocutor>" + escape + "</fotolocutor></radio>").getBytes(StandardCharsets.UTF_8));

        new HttpConnection(app).baixarImagens();

        // No file appears in the cache's parent directory.
        assertFalse(new File(app.getCacheDir().getParentFile(), "escape.png").exists());
    }
}
