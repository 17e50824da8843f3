/*
 * Runs the app once under Robolectric against the local station server and prints the class of the
 * screen reached after launch. It then walks that screen's view tree and prints each visible,
 * non-empty text. The server is stopped in a finally block, so a failed launch still releases the
 * port the next run binds to.
 */
package com.uc.App108;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import station.StationServer;

/**
 * The app's start (README): the station stand-in, then the app as a phone starts it. Prints the
 * screen that the splash opened and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server binds to the host and port of the app's own R.string.url, so the app's
        // downloads reach it with no other setup.
        StationServer station = new StationServer(app.getString(R.string.url));
        try {
            Phone.launch(app);
            Activity screen = Phone.open(app, Phone.nextScreen(app)).get();
            // Runs the tasks posted to the main looper, so work the new screen queued during start
            // has finished before its views are printed.
            ShadowLooper.idleMainLooper();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            print(screen.getWindow().getDecorView());
        } finally {
            station.stop();
        }
    }

    private static void print(View view) {
        // isShown is false when any ancestor is hidden, so returning here skips a subtree that
        // could hold no shown text.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
