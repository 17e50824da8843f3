package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/** What a phone does around the app: the launcher's start, the user's Allow, the wait. */
final class Phone {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Phone() {
    }

    /** Starts the app through its launcher intent, up to its permission prompt. */
    static MainActivity start(Application app) {
        // Using the launcher intent also checks that the manifest gives the app a launcher entry.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Starts the app through its launcher intent and answers the permission prompt with Allow. */
    static MainActivity launch(Application app) {
        MainActivity splash = start(app);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Notifications must be the first permission requested; the denial test answers by
        // position.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        // The request itself starts the system's prompt; consuming it keeps nextScreen from
        // returning the prompt instead of the app's next screen.
        shadowOf(app).getNextStartedActivity(); // the system's permission prompt
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Request code 0, with every asked permission answered as granted.
        splash.onRequestPermissionsResult(0, asked, granted);
        return splash;
    }

    /** Runs the main looper until the condition holds, as the app's other threads post to it. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 400 rounds with a 25 ms sleep give other threads about 10 seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            Thread.sleep(25);
        }
        throw new AssertionError("the app did not get there");
    }

    /** Runs the main looper until the app starts an activity, and returns its intent. */
    static Intent nextScreen(Application app) throws InterruptedException {
        Intent[] next = new Intent[1];
        // A one-slot array carries the intent out of the lambda, which cannot assign a local.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Opens the activity of the intent as the system does; for the player, with the RadioService
     * that it binds and starts.
     */
    static ActivityController<? extends Activity> open(Application app, Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (screen != PlayerActivity.class) {
            return Robolectric.buildActivity(screen, intent).setup();
        }
        // As on a device: the player binds and starts the service, which is created after it.
        ServiceController<RadioService> service = Robolectric.buildService(RadioService.class);
        // Binding to RadioService hands out the binder of this same instance, which is created
        // only after the player starts.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RadioService.class), service.get().rIBinder);
        ActivityController<? extends Activity> player = Robolectric.buildActivity(screen, intent).setup();
        // The service is started with the intent the player sent, with flags 0 and start id 1.
        service.create().withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        return player;
    }
}
