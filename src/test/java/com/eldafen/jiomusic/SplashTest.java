/*
 * Tests the splash activity main1Activity against a local HTTP settings server started by
 * StartApp.serve. Each test serves a JSON body built from SETTINGS with its own adtype and extra
 * keys appended. It then launches the splash and checks the static fields it fills, the
 * interstitial it loads, and that it hands off to Start_Activity. The @Before resets those
 * statics, since they outlive each activity.
 */
package com.eldafen.jiomusic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * The string ends in a comma and a space with no closing brace, so callers must finish it with
     * at least one key and a }.
     */
    static final String SETTINGS = "{\"banner_key\": \"gb\", \"interstitial_key\": \"gi\", \"fb_banner\": \"fb\","
            + " \"fb_interstitial\": \"fi\", \"fb_native\": \"fn\", \"tc\": \"terms\", ";
    /** Nothing listens on port 1. */
    static final String DOWN = "http://127.0.0.1:1/";
    HttpServer server;

    @Before
    public void defaults() {
        main1Activity.adtype = "facebook";
        // This is set to a value the served settings never use, so reading "gb" back proves the
        // splash stored what it fetched.
        main1Activity.gbanner = "default";
        main1Activity.facebookInterstitialAd = null;
        main1Activity.admobInterstitialAd = null;
    }

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** The splash ended by opening Start_Activity and finishing. */
    static void assertHandedOff(main1Activity splash) {
        assertTrue(splash.isFinishing());
        assertEquals(Start_Activity.class.getName(), ScreensTest.startedClass(splash));
    }

    @Test
    public void onlineReadsSettingsAndLoadsTheInterstitialOfTheirNetwork() throws Exception {
        server = StartApp.serve(SETTINGS + "\"adtype\": \"ad mob\", \"native_key\": \"gn\"}");
        main1Activity splash = StartApp.launch();
        assertHandedOff(splash);
        assertEquals("gb", main1Activity.gbanner);
        assertEquals("gi", main1Activity.ginter);
        assertEquals("gn", main1Activity.gnative);
        assertEquals("fb", main1Activity.fbanner);
        assertEquals("fi", main1Activity.finter);
        assertEquals("fn", main1Activity.fnative);
        assertEquals("terms", main1Activity.tc);
        // The served "ad mob" is stored as "admob".
        assertEquals("admob", main1Activity.adtype);
        assertNotNull(main1Activity.admobInterstitialAd);
        assertTrue(splash.getSharedPreferences("myadddata", Context.MODE_PRIVATE).getString("addetails", "")
                .contains("\"tc\":\"terms\""));
    }

    @Test
    public void emptyAdtypeMeansFacebookAndMissingNativeKeyRestoresItsDefault() throws Exception {
        main1Activity.gnative = "old";
        server = StartApp.serve(SETTINGS + "\"adtype\": \"\"}");
        assertHandedOff(StartApp.launch());
        assertEquals("facebook", main1Activity.adtype);
        // A missing native_key resets gnative to its built-in default rather than keeping the
        // earlier value "old".
        assertEquals("ca-app-pub-3940256099942544/2247696110", main1Activity.gnative);
        assertNotNull(main1Activity.facebookInterstitialAd);
    }

    @Test
    public void emptyAnswerOrMissingKeyGoesStraightToTheMainScreen() throws Exception {
        // The file holds just {}, with no entry for this package, yet the splash still hands off
        // and keeps adtype facebook.
        server = StartApp.serve(Files.writeString(Files.createTempFile("adsettings", ".json"), "{}"));
        assertHandedOff(StartApp.launch());
        assertEquals("facebook", main1Activity.adtype);
        server.stop(0);

        // Dropping fb_banner leaves the body incomplete: gbanner is still stored, but adtype is
        // not applied and no interstitial loads.
        server = StartApp.serve(SETTINGS.replace("\"fb_banner\": \"fb\", ", "") + "\"adtype\": \"ad mob\"}");
        assertHandedOff(StartApp.launch());
        assertEquals("gb", main1Activity.gbanner);
        assertEquals("facebook", main1Activity.adtype);
        assertNull(main1Activity.facebookInterstitialAd);
        assertNull(main1Activity.admobInterstitialAd);
    }

    @Test
    public void otherAdtypeLoadsNoInterstitialAndGoesOn() throws Exception {
        server = StartApp.serve(SETTINGS + "\"adtype\": \"none\"}");
        assertHandedOff(StartApp.launch());
        assertEquals("none", main1Activity.adtype);
        assertNull(main1Activity.facebookInterstitialAd);
        assertNull(main1Activity.admobInterstitialAd);
    }

    @Test
    public void primaryDownFallsBackToBackupAndBothDownGoesOn() throws Exception {
        server = StartApp.serve(SETTINGS + "\"adtype\": \"ad mob\"}");
        // Only the primary points at the closed port and the backup still reaches the server, so
        // the served adtype is applied.
        System.setProperty("adserver.primary", DOWN);
        assertHandedOff(StartApp.launch());
        assertEquals("admob", main1Activity.adtype);

        main1Activity.adtype = "facebook";
        System.setProperty("adserver.backup", DOWN);
        // With both URLs closed, the splash keeps the adtype set just above and still hands off.
        assertHandedOff(StartApp.launch());
        assertEquals("facebook", main1Activity.adtype);
    }

    @Test
    public void offlineShowsTheRetryViewAndGoesOnOnceBackOnlineFromTheSettings() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the splash sees that it is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        main1Activity splash = Robolectric.buildActivity(main1Activity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.retry_view).getVisibility());
        splash.findViewById(R.id.retry_buttton).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
        assertFalse(splash.isFinishing());

        server = StartApp.serve(SETTINGS + "\"adtype\": \"ad mob\"}");
        shadowOf(cm).setActiveNetworkInfo(online);
        // Returning from the settings screen with any result makes the splash check the network
        // again, and now that it is online it fetches and hands off.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertHandedOff(StartApp.await(splash));
        assertEquals(View.GONE, splash.findViewById(R.id.retry_view).getVisibility());
    }
}
