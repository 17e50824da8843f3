/*
 * Opens the player with its RadioService through Phone.open, then taps each drawer entry and the
 * two buttons and checks the intent each one starts. select() returns what a single tap started,
 * so openPlayer() must first drain what the player started on its own. install() and
 * installBrowser() change what the shadow package manager resolves, and that decides whether an
 * entry starts a plain VIEW, a chooser or a VIEW aimed at one app.
 */
package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.navigation.Navigation;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.ArrayList;

/** The drawer's entries (NavigationSelect) and the player's WhatsApp and chat buttons. */
public class DrawerTest extends StationTest {

    private PlayerActivity player;
    private ShadowPackageManager packages;

    @Before
    public void openPlayer() throws Exception {
        cacheStation();
        player = (PlayerActivity) Phone.open(app, new Intent(app, PlayerActivity.class)).get();
        packages = shadowOf(app.getPackageManager());
        // Empties the queue of started activities, so a later getNextStartedActivity() returns
        // only what the tested tap started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the player started on its own
        }
    }

    /**
     * Taps the entry through the menu's item action and runs what it posted to the main looper. It
     * returns the next started intent, or null when the tap started none.
     */
    private Intent select(int item) {
        ((NavigationView) player.findViewById(R.id.navView)).getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        packages.installPackage(info);
    }

    /**
     * Registers one activity whose VIEW filter takes http and https, so a web link resolves to a
     * handler; the names only need to be distinct.
     */
    private void installBrowser() {
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, filter);
    }

    private static void assertView(String address, String packageName, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(address, intent.getDataString());
        assertEquals(packageName, intent.getPackage());
    }

    /**
     * With no app installed, Site and Twitter open their main addresses, while Facebook, Instagram
     * and Messenger open their alternate ones. Phone and map start a VIEW whose data string is
     * empty for this station.
     */
    @Test
    public void withNoAppForTheLinkEveryEntryOpensItsAlternateAddress() {
        Radio radio = new RadioDAO(app).pegadados();
        assertView(radio.getUrlSite(), null, select(R.id.nav_item_site));
        assertView(radio.getUrlFaceAlt(), null, select(R.id.nav_item_face));
        assertView(radio.getUrlTwitter(), null, select(R.id.nav_item_twitter));
        assertView(radio.getUrlInstaAlt(), null, select(R.id.nav_item_insta));
        assertView(radio.getUrlMessengerAlt(), null, select(R.id.nav_item_messenger));
        assertView("", null, select(R.id.nav_item_tel));
        assertView("", null, select(R.id.nav_item_maps));
        assertView(app.getString(R.string.url_policy_alt), null, select(R.id.nav_item_policy_app));
    }

    @Test
    public void phoneAndMapWithNothingToOpenThemStartNothing() {
        // checkActivities(true) makes the shadow check that a started intent resolves; the null
        // results show neither entry ended up starting one.
        shadowOf(app).checkActivities(true);
        assertNull(select(R.id.nav_item_tel));
        assertNull(select(R.id.nav_item_maps));
    }

    @Test
    public void aLinkThatAnAppHandlesOpensInAChooserTitledWithTheEntry() {
        // Once a browser resolves https, the entry wraps its VIEW in a chooser instead of naming a
        // package.
        installBrowser();
        Intent chooser = select(R.id.nav_item_twitter);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Twitter", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertView("https://twitter.com/radio108", null, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class));
    }

    @Test
    public void anUnhandledLinkGoesToTheKnownAppThenToItsLiteVersion() {
        // With no browser and only the lite app present, the intent targets the lite app.
        // Installing the main app as well moves the target to the main app, so it takes
        // precedence.
        install("com.facebook.lite");
        assertView("https://www.facebook.com/radio108", "com.facebook.lite", select(R.id.nav_item_face));
        install("com.facebook.katana");
        assertView("https://www.facebook.com/radio108", "com.facebook.katana", select(R.id.nav_item_face));
    }

    @Test
    public void shareSendsTheAppsStoreLinkThroughAChooser() {
        Intent chooser = select(R.id.nav_item_share);

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the tail is checked: the text ends with the store's details path for this app's
        // package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void contactShowsTheContactPageInADialog() {
        // The contact entry starts no activity; instead it shows a dialog whose WebView loads the
        // station's contact address.
        assertNull(select(R.id.nav_item_mail));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView page = dialog.findViewById(R.id.webViewContato);
        assertEquals(new RadioDAO(app).pegadados().getUrlContato(), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aboutOpensSobreActivityWithTheStation() {
        Intent about = select(R.id.nav_item_sobre_app);

        assertEquals(SobreActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("http://localhost:8108/stream.wav", about.getSerializableExtra("Radio", Radio.class).getUrlStream());
    }

    @Test
    public void exitFromTheDrawerClosesThePlayerAndStopsTheService() {
        select(R.id.nav_item_sair);
        // The player finishes only after the main looper's clock moves on, so three seconds are
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(player.isFinishing());
        assertEquals(RadioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void whatsappButtonOpensTheChatInWhatsapp() {
        install("com.whatsapp");
        player.findViewById(R.id.fabWhats).performClick();

        // With com.whatsapp installed, the button opens the station's whatsapp: address in that
        // package.
        assertView("whatsapp://send?phone=5511999990108", "com.whatsapp", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void chatButtonOpensTheChatTab() {
        ArrayList<View> chat = new ArrayList<>();
        // Looks the chat button up by a content description equal to the title_chat string; get(0)
        // fails the test if no view carries it.
        player.getWindow().getDecorView().findViewsWithText(chat, app.getString(R.string.title_chat), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        chat.get(0).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(R.id.navigation_chat,
                Navigation.findNavController(player, R.id.nav_host_fragment).getCurrentDestination().getId());
    }
}
