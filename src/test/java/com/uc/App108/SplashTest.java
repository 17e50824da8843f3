package com.uc.App108;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app as the launcher does and answers the permission prompt with Allow. */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity splash = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked[0]);
        shadowOf(app).getNextStartedActivity(); // the system's permission prompt
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(0, asked, granted);
        return splash;
    }

    /** Runs the main looper until the splash, after its 2.5 s wait and download, opens a screen. */
    static Intent nextScreen(Application app) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        throw new AssertionError("the splash opened no screen");
    }

    @Test
    public void offlineWithoutCachedXmlOpensOffLineWhoseReloadRestartsTheSplash() throws Exception {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity splash = launch();

        Intent next = nextScreen(app);
        assertEquals(OffLine.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OffLine offLine = Robolectric.buildActivity(OffLine.class, next).setup().get();
        offLine.findViewById(R.id.tvRecarregar).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(offLine).getNextStartedActivity().getComponent().getClassName());
        assertTrue(offLine.isFinishing());
    }
}
