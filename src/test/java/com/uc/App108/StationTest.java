package com.uc.App108;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import station.StationServer;

/** Tests that run with the station stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class StationTest {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected StationServer station;

    @Before
    public void startStation() throws Exception {
        station = new StationServer(app.getString(R.string.url));
    }

    @After
    public void stopStation() {
        station.stop();
    }

    /** Downloads the station XML and its images into the cache, as the splash does. */
    protected void cacheStation() {
        HttpConnection connection = new HttpConnection(app);
        connection.baixarXmls();
        connection.baixarImagens();
    }

    /** Sets the value of a tag in the cached station XML; null takes the tag out. */
    protected void setCachedTag(String tag, String value) throws Exception {
        File xml = new File(app.getCacheDir(), "radio.xml");
        String text = new String(Files.readAllBytes(xml.toPath()), StandardCharsets.UTF_8);
        Files.write(xml.toPath(), text.replaceFirst("<" + tag + ">[^<]*</" + tag + ">",
                value == null ? "" : "<" + tag + ">" + value + "</" + tag + ">").getBytes(StandardCharsets.UTF_8));
    }
}
