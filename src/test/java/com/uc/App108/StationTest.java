package com.uc.App108;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import station.StationServer;

/** Tests that run with the station stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class StationTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StationServer station;

    @Before
    public void startStation() throws Exception {
        // Each test gets a new server, so tags set by one test don't carry into the next.
        station = new StationServer(app.getString(R.string.url));
    }

    @After
    public void stopStation() {
        // Stopping it frees the address, so the next test's server can bind the same port.
        station.stop();
    }

    /** Downloads the station XML and its images into the cache, as the splash does. */
    protected void cacheStation() {
        HttpConnection connection = new HttpConnection(app);
        connection.baixarXmls();
        connection.baixarImagens();
    }
}
