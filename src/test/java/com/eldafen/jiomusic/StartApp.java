/*
 * Runs as a test that starts the local settings server on stubs/server/adsettings.json, launches
 * the splash from the package's launch intent, and prints which screen it opened and the adtype it
 * ended with. serve points both adserver.primary and adserver.backup at the server it starts.
 * launch and await drive the main looper until the splash finishes, which is how the other tests
 * run the splash to completion.
 */
package com.eldafen.jiomusic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import adserver.AdSettingsServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * The README's start command: starts the ad-settings stand-in on this machine with its data file,
 * launches the launcher activity as the launcher intent would and prints the screen the splash
 * reached. Its helpers serve the tests too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = serve(Paths.get("stubs/server/adsettings.json"));
        try {
            main1Activity splash = launch();
            Intent next = shadowOf(splash).getNextStartedActivity();
            // A null next intent means the splash never started another screen, so the splash
            // itself is reported.
            System.out.println("reached: " + (next == null ? "main1Activity" : next.getComponent().getClassName())
                    + " (adtype " + main1Activity.adtype + ")");
        } finally {
            server.stop(0);
        }
    }

    /** Starts the stand-in with this data file and points both server URLs at it. */
    static HttpServer serve(Path data) throws Exception {
        HttpServer server = AdSettingsServer.start(data);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("adserver.primary", url);
        System.setProperty("adserver.backup", url);
        return server;
    }

    /** Starts the stand-in with a new data file that holds these settings for this app's package. */
    static HttpServer serve(String settings) throws Exception {
        // The settings are wrapped in an object keyed by this app's package name before being
        // written to a temporary file.
        return serve(Files.writeString(Files.createTempFile("adsettings", ".json"),
                "{\"com.eldafen.jiomusic\": " + settings + "}"));
    }

    /** Launches the launcher activity and runs the main thread until it finishes (30 s at most). */
    static main1Activity launch() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return await(Robolectric.buildActivity(main1Activity.class, intent).setup().get());
    }

    /** Runs the main thread until the splash finishes (30 s at most). */
    static main1Activity await(main1Activity splash) throws InterruptedException {
        // 3000 rounds of idle plus a 10 ms sleep give the 30 s cap, and the sleep hands time to
        // other threads between idles.
        for (int i = 0; i < 3000 && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return splash;
    }
}
