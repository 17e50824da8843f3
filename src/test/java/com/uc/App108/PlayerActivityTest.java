/*
 * Opens PlayerActivity through Phone.open, which also binds and starts RadioService, and checks
 * what the screen shows and plays for the station data. Most tests edit the station's tags first,
 * call cacheStation() and only then open the player, so the screen opens on the edited data. Work
 * from the app's other threads reaches the main looper later, so checks that depend on it poll
 * with Phone.await, which gives up after 400 rounds of 25 ms, about 10 seconds. Shared preferences
 * carry the rating counter from one open() to the next within a test.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.text.Layout;
import android.view.Menu;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

public class PlayerActivityTest extends StationTest {

    private PlayerActivity open() throws Exception {
        return (PlayerActivity) Phone.open(app, new Intent(app, PlayerActivity.class)).get();
    }

    private static void awaitText(TextView view, String text) throws InterruptedException {
        Phone.await(() -> text.contentEquals(view.getText()));
    }

    /** On the default screen every line break of the text falls at a space. */
    private static void assertWrapsBetweenWords(TextView view) throws InterruptedException {
        // getLayout() stays null until the view has been laid out, so it is awaited before lines
        // are read.
        Phone.await(() -> view.getLayout() != null);
        Layout lines = view.getLayout();
        // getLineEnd is the offset just past a line's last character, so minus one is that
        // character. The last line is skipped because it ends the text rather than at a break.
        for (int line = 0; line < lines.getLineCount() - 1; line++) {
            assertEquals(view.getText().toString(), ' ', view.getText().charAt(lines.getLineEnd(line) - 1));
        }
    }

    /**
     * The resource id the drawable was built from tells the play icon from the pause icon.
     */
    private static int image(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStationWithEveryEntryThatHasAValue() throws Exception {
        cacheStation();
        PlayerActivity player = open();

        assertNotNull(((Toolbar) player.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_btn_sair));
        Menu drawer = ((NavigationView) player.findViewById(R.id.navView)).getMenu();
        for (int id : new int[] {R.id.nav_item_site, R.id.nav_item_face, R.id.nav_item_twitter, R.id.nav_item_insta,
                R.id.nav_item_messenger, R.id.nav_item_tel, R.id.nav_item_mail, R.id.nav_item_maps, R.id.nav_item_sobre_app}) {
            assertTrue(drawer.findItem(id).isVisible());
        }
        Menu tabs = ((BottomNavigationView) player.findViewById(R.id.nav_view)).getMenu();
        assertEquals(R.id.navigation_radio, ((BottomNavigationView) player.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(tabs.findItem(R.id.navigation_video).isVisible());
        assertTrue(tabs.findItem(R.id.navigation_pedir_musica).isVisible());
        assertTrue(tabs.findItem(R.id.navigation_noticias).isVisible());
        assertTrue(player.findViewById(R.id.fabWhats).isShown());
        awaitText(player.findViewById(R.id.msgrolando), "Rádio 108, a sua rádio: 24 horas no ar!");
    }

    @Test
    public void hidesTheEntriesWhoseValueIsMissingOrEmpty() throws Exception {
        // Empty strings and nulls both hide entries: the five tags set here hide the Facebook,
        // Twitter and about entries, the WhatsApp button and the video tab.
        station.setTag("facebook", "");
        station.setTag("twitter", null);
        station.setTag("whatsapp", "");
        station.setTag("streamvideo", null);
        station.setTag("emaildev", "");
        cacheStation();
        PlayerActivity player = open();

        Menu drawer = ((NavigationView) player.findViewById(R.id.navView)).getMenu();
        assertFalse(drawer.findItem(R.id.nav_item_face).isVisible());
        assertFalse(drawer.findItem(R.id.nav_item_twitter).isVisible());
        assertFalse(drawer.findItem(R.id.nav_item_sobre_app).isVisible());
        // Instagram's tag is left untouched, and its entry stays visible, so the hiding is per
        // entry.
        assertTrue(drawer.findItem(R.id.nav_item_insta).isVisible());
        assertFalse(player.findViewById(R.id.fabWhats).isShown());
        Menu tabs = ((BottomNavigationView) player.findViewById(R.id.nav_view)).getMenu();
        assertFalse(tabs.findItem(R.id.navigation_video).isVisible());
        assertTrue(tabs.findItem(R.id.navigation_noticias).isVisible());
    }

    @Test
    public void playsTheStreamAndTheButtonAndBroadcastsDriveIt() throws Exception {
        cacheStation();
        PlayerActivity player = open();
        Player radio = ((PlayerView) player.findViewById(R.id.exoplayer)).getPlayer();
        ImageView button = player.findViewById(R.id.btnPlayPause);

        // Under Robolectric the tone plays faster than real time, so isPlaying() holds only for a
        // moment: what stays is the request, the position it played to and the broadcast it sent.
        Phone.await(() -> station.requests().contains("GET /stream.wav"));
        Phone.await(() -> radio.getCurrentPosition() > 0 && shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(sent -> RadioUpdateReceiver.PLAYING.equals(sent.getAction())));
        button.performClick();
        assertFalse(radio.getPlayWhenReady());

        // The broadcasts sent by hand drive the icon: PAUSE and ERROR show the play icon, and
        // PLAYING shows the pause icon.
        player.sendBroadcast(new Intent(RadioUpdateReceiver.PAUSE));
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.play, image(button));
        player.sendBroadcast(new Intent(RadioUpdateReceiver.PLAYING));
        ShadowLooper.idleMainLooper();
        assertEquals(R.mipmap.pause, image(button));
        player.sendBroadcast(new Intent(RadioUpdateReceiver.ERROR));
        // An ERROR broadcast puts the constant's own string into the first status line.
        awaitText(player.findViewById(R.id.textostatus1), RadioUpdateReceiver.ERROR);
        assertEquals(R.mipmap.play, image(button));

        // After the pause, the next tap sets playWhenReady again.
        button.performClick();
        assertTrue(radio.getPlayWhenReady());
    }

    @Test
    public void theStationsAddressesAreUsedAsItWritesThem() throws Exception {
        // Mixed-case paths and a query check that addresses are kept as written. The request log
        // entry is compared whole, and it carries the path without its query.
        String address = "http://localhost:8108/";
        station.setTag("stream", address + "Stream.wav?Token=AbC");
        station.setTag("streamvideo", address + "Video.m3u8");
        station.setTag("chat", address + "Chat");
        station.setTag("site", address + "Site");
        // The &amp; written into the tag reads back as a single & in getUrlWhatsAlt().
        station.setTag("whatsappalt", "whatsapp://send?phone=5511999990108&amp;text=Oi");
        cacheStation();
        open();

        Phone.await(() -> station.requests().contains("GET /Stream.wav"));
        Radio radio = new RadioDAO(app).pegadados();
        assertEquals(Arrays.asList(address + "Video.m3u8", address + "Chat", address + "Site", "whatsapp://send?phone=5511999990108&text=Oi"),
                Arrays.asList(radio.getUrlStreamVideo(), radio.getUrlChat(), radio.getUrlSite(), radio.getUrlWhatsAlt()));
    }

    @Test
    public void recreatingOrClosingThePlayerScreenReleasesItsPlayerAndWifiLock() throws Exception {
        cacheStation();
        ActivityController<? extends Activity> screen = Phone.open(app, new Intent(app, PlayerActivity.class));
        ShadowWifiManager wifi = shadowOf(app.getSystemService(WifiManager.class));
        // The count is taken while the first player is open, so it includes that player's lock.
        int locks = wifi.getActiveLockCount();

        ExoPlayer radio = (ExoPlayer) ((PlayerView) screen.get().findViewById(R.id.exoplayer)).getPlayer();
        screen.recreate();
        // Recreation releases the old player and its lock while the new screen takes one, so the
        // count is unchanged.
        assertTrue(radio.isReleased());
        assertEquals(locks, wifi.getActiveLockCount());

        radio = (ExoPlayer) ((PlayerView) screen.get().findViewById(R.id.exoplayer)).getPlayer();
        screen.pause().stop().destroy();
        assertTrue(radio.isReleased());
        // Destroying the last screen drops its lock: with n locks counted while it was open, n − 1
        // remain.
        assertEquals(locks - 1, wifi.getActiveLockCount());
    }

    @Test
    public void showsTheStreamTitleWhenTheDisplayIsMusica() throws Exception {
        station.setTag("display", "musica");
        cacheStation();
        PlayerActivity player = open();

        // With display "musica", the "title" extra of a title-update broadcast becomes the first
        // status line.
        player.sendBroadcast(new Intent(RadioUpdateReceiver.MODE_UPDATE_TITLE).putExtra("title", "Tom de teste"));
        awaitText(player.findViewById(R.id.textostatus1), "Tom de teste");
    }

    @Test
    public void programInfoFillsTheStatusTextsAndThePhoto() throws Exception {
        cacheStation();
        PlayerActivity player = open();

        // In the default display, the status lines carry the prefixes "Programa: " and "Com: ",
        // and the program photo arrives as a bitmap.
        awaitText(player.findViewById(R.id.textostatus1), "Programa: Manhã 108");
        awaitText(player.findViewById(R.id.textostatus2), "Com: Ana Souza");
        assertTrue(((ImageView) player.findViewById(R.id.imgProg)).getDrawable() instanceof BitmapDrawable);
        assertWrapsBetweenWords(player.findViewById(R.id.textostatus1));
        assertWrapsBetweenWords(player.findViewById(R.id.textostatus2));
    }

    @Test
    public void siteInfoShowsTheSiteNameAndSlogan() throws Exception {
        station.setTag("display", "site");
        cacheStation();
        PlayerActivity player = open();

        awaitText(player.findViewById(R.id.textostatus1), "Rádio 108");
        awaitText(player.findViewById(R.id.textostatus2), "A sua rádio");
    }

    @Test
    public void withoutConnectionTheDisplayShowsTheCurrentSong() throws Exception {
        station.setTag("display", "Sem conexão");
        cacheStation();
        PlayerActivity player = open();

        // The "Sem conexão" display puts the song title in the first line instead of the program.
        awaitText(player.findViewById(R.id.textostatus1), "Tom da estação");
    }

    private static SharedPreferences prefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void asksForARatingOnEveryEighthLaunch() throws Exception {
        cacheStation();
        // Each open that finds the counter below 7 adds one to it, and the open that finds 7 shows
        // the prompt and writes 0. Starting from 0, opens one to seven are silent and the eighth
        // prompts.
        prefs(app, "EvaluationCount").edit().putInt("EvaluationCount", 6).commit();
        open();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(7, prefs(app, "EvaluationCount").getInt("EvaluationCount", -1));

        PlayerActivity player = open();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(0, prefs(app, "EvaluationCount").getInt("EvaluationCount", -1));

        prompt.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Avaliar
        ShadowLooper.idleMainLooper();
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // fails the check; Avaliar writes false.
        assertFalse(prefs(app, "Avaliar").getBoolean("NotAvaliable", true));
        Intent store = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith(app.getPackageName()));
    }

    @Test
    public void laterAsksAgainAndNeverStopsAsking() throws Exception {
        cacheStation();
        prefs(app, "EvaluationCount").edit().putInt("EvaluationCount", 7).commit();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Depois
        ShadowLooper.idleMainLooper();
        // Depois writes true, so the prompt stays enabled.
        assertTrue(prefs(app, "Avaliar").getBoolean("NotAvaliable", false));

        // reset() clears the last dialog, so getLatestAlertDialog() sees only what the next open
        // shows.
        ShadowAlertDialog.reset();
        prefs(app, "EvaluationCount").edit().putInt("EvaluationCount", 7).commit();
        open();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Não Avaliar
        ShadowLooper.idleMainLooper();
        // Não Avaliar writes false, as Avaliar does.
        assertFalse(prefs(app, "Avaliar").getBoolean("NotAvaliable", true));

        ShadowAlertDialog.reset();
        prefs(app, "EvaluationCount").edit().putInt("EvaluationCount", 7).commit();
        open();
        // With the flag false, reaching a count of 7 no longer brings up the prompt.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void exitFromTheMenuReleasesThePlayerThenClosesAndStopsTheService() throws Exception {
        cacheStation();
        PlayerActivity player = open();
        PlayerView view = player.findViewById(R.id.exoplayer);

        shadowOf(player).clickMenuItem(R.id.menu_btn_sair);
        // The menu exit stops the player at once, leaving it idle, while the screen stays open
        // behind the exit message.
        assertEquals(Player.STATE_IDLE, view.getPlayer().getPlaybackState());
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.msg_saida), shadowOf(message).getMessage().toString());
        assertFalse(player.isFinishing());

        // Only after three seconds of looper time does the player finish and RadioService get
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(player.isFinishing());
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void theServicePostsItsForegroundNotificationAndDownloadsTheStation() throws Exception {
        cacheStation();
        // Requests made before open() are set aside, so the later check sees only what was fetched
        // after the player opened.
        int before = station.requests().size();
        open();

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // 12221 is the id this notification is posted under; it is ongoing and carries the
        // scrolling message and a large icon.
        Notification notification = shadowOf(manager).getNotification(12221);
        assertEquals("Rádio 108, a sua rádio: 24 horas no ar!", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Phone.await(() -> station.requests().subList(before, station.requests().size()).contains("GET /radio.xml"));
    }

    @Test
    public void theServiceStopsRefreshingTheStationWhenItIsDestroyed() throws Exception {
        // Threads that were alive before the service was built are excluded, so only a new
        // java.util.Timer thread, named "Timer-" plus a number, is picked up.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class).create();
        Thread[] timer = new Thread[1];
        Phone.await(() -> (timer[0] = Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().startsWith("Timer-") && !before.contains(thread)).findAny().orElse(null)) != null);

        service.destroy();
        // Once destroy() has run, that timer thread ends, which shows the refresh timer was
        // cancelled.
        Phone.await(() -> !timer[0].isAlive());
    }
}
