/*
 * Tests the player screen's video, song request, news and chat tabs against the station server
 * that StationTest starts before each test. Each test opens a tab with openTab, either directly or
 * through openChat. openTab caches the station data, opens PlayerActivity through Phone and
 * selects a bottom-navigation item. It also sets controller and player, which currentTab and
 * reconfigure read, so those helpers need openTab to run first. Some tests redirect AsyncTask work
 * into a list, so they can leave a tab before that work runs.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The player's tabs other than the radio: video, song request, news and chat. */
public class TabsTest extends StationTest {

    /**
     * Kept so reconfigure can push configuration changes to the same running activity.
     */
    private ActivityController<PlayerActivity> controller;
    private PlayerActivity player;

    @SuppressWarnings("unchecked")
    private void openTab(int tab) throws Exception {
        // The player reads the station data from the cache, so the cache is filled before the
        // activity opens.
        cacheStation();
        controller = (ActivityController<PlayerActivity>) Phone.open(app, new Intent(app, PlayerActivity.class));
        player = controller.get();
        ((BottomNavigationView) player.findViewById(R.id.nav_view)).setSelectedItemId(tab);
        // Lets the tab switch and the fragment it shows finish before any assertion.
        ShadowLooper.idleMainLooper();
    }

    private int currentTab() {
        // The destination id equals the bottom-navigation item id, so tests compare it with ids
        // such as R.id.navigation_radio.
        return Navigation.findNavController(player, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private void reconfigure(String qualifiers) {
        // Qualifiers starting with "+" are applied on top of the current ones, so "+land" changes
        // only the orientation.
        RuntimeEnvironment.setQualifiers(qualifiers);
        // Delivers the new configuration to the running activity; the video test checks that the
        // same instance survives it.
        controller.configurationChange(app.getResources().getConfiguration());
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the song request's answer, the dialog with the station's page, and returns it. */
    private static Dialog awaitAnswer() throws InterruptedException {
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Dialog[] answer = new Dialog[1];
        // The wait ends only when the latest dialog holds the answer's web view, so the form or
        // another dialog does not end it early.
        Phone.await(() -> (answer[0] = ShadowDialog.getLatestDialog()).findViewById(R.id.webViewAlert) != null);
        return answer[0];
    }

    @Test
    public void videoPlaysTheHlsStreamWithTheRadioPausedAndRotatesToFullscreen() throws Exception {
        openTab(R.id.navigation_video);
        Player radio = ((PlayerView) player.findViewById(R.id.exoplayer)).getPlayer();
        PlayerView video = player.findViewById(R.id.exoplayerV);

        assertNotNull(video.getPlayer());
        // The wait ends once the server has logged the video player's playlist request.
        Phone.await(() -> station.requests().contains("GET /video.m3u8"));
        // The radio player must be paused while the video tab plays.
        assertFalse(radio.getPlayWhenReady());

        // A keyboard change in portrait must leave the video in the page's frame and open no
        // fullscreen dialog.
        reconfigure("+keyshidden"); // in portrait, before any fullscreen
        assertSame(video, player.findViewById(R.id.main_media_frame).findViewById(R.id.exoplayerV));
        // Turning to landscape keeps the activity and moves the same video view into a fullscreen
        // dialog.
        reconfigure("+land");
        assertSame(player, controller.get());
        Dialog fullscreen = ShadowDialog.getLatestDialog();
        assertTrue(fullscreen.isShowing());
        assertSame(video, fullscreen.findViewById(R.id.exoplayerV));
        // A further change while already in landscape must reuse the open dialog rather than
        // create a second one.
        reconfigure("+keysexposed"); // in landscape, already fullscreen
        assertSame(fullscreen, ShadowDialog.getLatestDialog());
        // Returning to portrait closes the dialog and puts the video view back in its frame.
        reconfigure("+port");
        assertFalse(fullscreen.isShowing());
        assertSame(video, player.findViewById(R.id.main_media_frame).findViewById(R.id.exoplayerV));

        ((BottomNavigationView) player.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_radio);
        ShadowLooper.idleMainLooper();
        // Going back to the radio tab resumes the radio.
        assertTrue(radio.getPlayWhenReady());
    }

    @Test
    public void songRequestPostsTheFormAndShowsTheStationsAnswer() throws Exception {
        openTab(R.id.navigation_pedir_musica);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.etNome)).setText("Maria");
        ((EditText) form.findViewById(R.id.etEmail)).setText("maria@example.com");
        ((EditText) form.findViewById(R.id.etCidade)).setText("Santos");
        ((EditText) form.findViewById(R.id.etMusica)).setText("Aquarela & <Cia>");
        form.findViewById(R.id.btnEnviar).performClick();

        // The answer reaches the web view through loadDataWithBaseURL, so its data is the page the
        // server built from the posted fields.
        String page = shadowOf((WebView) awaitAnswer().findViewById(R.id.webViewAlert)).getLastLoadDataWithBaseURL().data;
        assertTrue(station.requests().contains("POST /pedir"));
        assertTrue(page, page.contains("Obrigado, Maria (maria@example.com, Santos)"));
        // The server escapes the fields, so "Aquarela & <Cia>" comes back as "Aquarela &amp;
        // &lt;Cia&gt;".
        assertTrue(page, page.contains("Aquarela &amp; &lt;Cia&gt;"));
    }

    @Test
    public void withoutTheRequestAddressTheSongRequestStillAnswers() throws Exception {
        // A null value drops the urlpedir tag from the XML served from now on, before openTab
        // caches it.
        station.setTag("urlpedir", null);
        openTab(R.id.navigation_pedir_musica);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnEnviar).performClick();

        awaitAnswer();
        // With no request address, no POST reaches the server, yet an answer dialog still appears.
        assertFalse(station.requests().contains("POST /pedir"));
    }

    @Test
    public void leavingTheSongRequestWhileItIsSentStillShowsTheAnswer() throws Exception {
        List<Runnable> sending = new ArrayList<>();
        // AsyncTask work is queued in this list instead of running, so the send is held until
        // after the tab is left.
        ShadowPausedAsyncTask.overrideExecutor(sending::add);
        openTab(R.id.navigation_pedir_musica);
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.btnEnviar).performClick();
        // Cancels the dialog the click opened, then the form, which must return navigation to the
        // radio tab.
        ShadowDialog.getLatestDialog().cancel();
        form.cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_radio, currentTab());

        // Running the held work sends the request after the tab is gone; the answer dialog must
        // still appear.
        sending.forEach(Runnable::run);
        awaitAnswer();
        assertTrue(station.requests().contains("POST /pedir"));
    }

    @Test
    public void cancellingTheSongRequestReturnsToTheRadioTab() throws Exception {
        openTab(R.id.navigation_pedir_musica);
        assertEquals(R.id.navigation_pedir_musica, currentTab());

        // Cancelling the form dialog leaves the song request for the radio tab.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_radio, currentTab());
    }

    @Test
    public void newsListsEveryItemAndATapOpensIt() throws Exception {
        openTab(R.id.navigation_noticias);
        ListView list = player.findViewById(R.id.lvNoticia);
        // Waits until the list has an adapter, which marks the news as loaded.
        Phone.await(() -> list.getAdapter() != null);

        // Two items are expected in the served news; index 1 below is the second one.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Nova programação de fim de semana", ((TextView) row.findViewById(R.id.tvTituloNoticia)).getText().toString());
        assertEquals("11/12/2026", ((TextView) row.findViewById(R.id.tvDataNoticia)).getText().toString());
        // The row's picture must have been loaded into a bitmap drawable.
        assertTrue(((ImageView) row.findViewById(R.id.ivNoticia)).getDrawable() instanceof BitmapDrawable);

        // The tap starts Noticias with the tapped item as a serializable extra under "Noticia";
        // its link points to the second item's page.
        list.performItemClick(row, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Noticias.class.getName(), opened.getComponent().getClassName());
        Noticia noticia = (Noticia) opened.getSerializableExtra("Noticia");
        assertEquals("http://localhost:8108/noticias/2.html", noticia.getLink());
    }

    @Test
    public void leavingTheNewsWhileTheyDownloadKeepsThePlayerRunning() throws Exception {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        openTab(R.id.navigation_noticias);
        // Cancels the dialog shown while the news download is held, so the tab can be changed.
        ShadowDialog.getLatestDialog().cancel();
        ((BottomNavigationView) player.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_radio);
        ShadowLooper.idleMainLooper();

        // The held downloads finish after the tab has changed; the player must stay on the radio
        // tab and keep running.
        downloads.forEach(Runnable::run);
        ShadowLooper.idleMainLooper();
        assertEquals(R.id.navigation_radio, currentTab());
        assertFalse(player.isFinishing());
    }

    /**
     * A main-frame GET request, used to call the chat web view client's shouldOverrideUrlLoading
     * directly.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    private WebView openChat() throws Exception {
        openTab(R.id.navigation_radio);
        // Opens the chat straight from the player on the radio tab, with the argument passed as
        // null.
        player.abrirChat(null);
        ShadowLooper.idleMainLooper();
        return player.findViewById(R.id.webViewChat);
    }

    @Test
    public void chatLoadsTheStationsRoomAndLoggingOutClearsTheSession() throws Exception {
        WebView chat = openChat();
        String room = "http://localhost:8108/chat/108";
        assertEquals(room, shadowOf(chat).getLastLoadedUrl());
        CookieManager.getInstance().setCookie(room, "sessao=1");

        // A link ending in /fecharface is handled by the app, which returns true, leaves the room
        // loaded and asks to confirm the logout.
        assertTrue(shadowOf(chat).getWebViewClient().shouldOverrideUrlLoading(chat, request(room + "/fecharface")));
        assertEquals(room, shadowOf(chat).getLastLoadedUrl());
        AlertDialog logout = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sairface), shadowOf(logout).getMessage().toString());
        logout.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the logout removes the room's cookie, so the session ends.
        assertEquals(null, CookieManager.getInstance().getCookie(room));
    }

    @Test
    public void chatLinksBackToTheRoomGetTheRoomsIdAndOthersLoadAsTheyAre() throws Exception {
        WebView chat = openChat();

        // A link to the bare chat address is sent to the station's room and keeps its fragment, so
        // "#cb=7" is appended to /chat/108.
        shadowOf(chat).getWebViewClient().shouldOverrideUrlLoading(chat, request("http://localhost:8108/chat#cb=7"));
        assertEquals("http://localhost:8108/chat/108#cb=7", shadowOf(chat).getLastLoadedUrl());
        // Any other address loads unchanged.
        shadowOf(chat).getWebViewClient().shouldOverrideUrlLoading(chat, request("http://localhost:8108/perfil"));
        assertEquals("http://localhost:8108/perfil", shadowOf(chat).getLastLoadedUrl());
    }

    @Test
    public void aChatIdWithSpacesAroundItNamesTheRoomAndAnEmptyOneNone() throws Exception {
        // Whitespace around the id is dropped when the room address is built, so "\n 108 \n" still
        // names room 108.
        station.setTag("idchat", "\n 108 \n");
        assertEquals("http://localhost:8108/chat/108", shadowOf(openChat()).getLastLoadedUrl());

        // With an empty id, caching again must store 0 as the site id.
        station.setTag("idchat", "");
        cacheStation();
        assertEquals(0, new RadioDAO(app).pegadados().getIdsite());
    }
}
