/*
 * Tests the ad wiring through the static fields of main1Activity and the static fill flag and
 * shown counter on the two interstitial classes. One test builds each bannered screen under both
 * adtype values and checks the single child of adMobView. The other runs the whole splash against
 * a served settings file for every mix of fill and adtype, then opens the favourites from the tune
 * list to count a second interstitial.
 */
package com.eldafen.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void noFill() {
        // The fill flags are static, so they are reset after every test to keep a filled
        // interstitial from carrying into the next test.
        com.facebook.ads.InterstitialAd.fill = false;
        com.google.android.gms.ads.InterstitialAd.fill = false;
    }

    @Test
    public void eachScreenShowsTheBannerOfTheConfiguredNetwork() {
        main1Activity.fbanner = "facebook-banner";
        main1Activity.gbanner = "admob-banner";
        for (String adtype : new String[]{"facebook", "admob"}) {
            main1Activity.adtype = adtype;
            for (Activity screen : new Activity[]{
                    Robolectric.buildActivity(HomeScreen.class).setup().get(),
                    Robolectric.buildActivity(Select_Card.class).setup().get(),
                    Robolectric.buildActivity(Simcard_Preview.class, new Intent().putExtra("sim", "jio")).setup().get()}) {
                ViewGroup adMobView = screen.findViewById(R.id.adMobView);
                assertEquals(1, adMobView.getChildCount());
                TextView banner = (TextView) adMobView.getChildAt(0);
                assertEquals(adtype.equals("facebook") ? com.facebook.ads.AdView.class : com.google.android.gms.ads.AdView.class,
                        banner.getClass());
                assertEquals(adtype + "-banner", banner.getText().toString());
            }
        }
    }

    @Test
    public void aFilledInterstitialShowsOverTheMainScreenAndTheFavouritesElseBothGoStraightOn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        RuntimeEnvironment.getApplication().getSharedPreferences("favorite", Context.MODE_PRIVATE).edit()
                .putStringSet("ringnames", Collections.singleton("Caller Tune 1")).commit();
        for (boolean fill : new boolean[]{true, false}) {
            // The served values "" and "ad mob" select the com.facebook.ads and
            // com.google.android.gms.ads networks, and the final assertion picks its counter by
            // that same choice.
            for (String adtype : new String[]{"", "ad mob"}) {
                com.facebook.ads.InterstitialAd.fill = fill;
                com.google.android.gms.ads.InterstitialAd.fill = fill;
                // The counters are zeroed each round, so each assertion counts only this launch
                // and this tap.
                com.facebook.ads.InterstitialAd.shown = 0;
                com.google.android.gms.ads.InterstitialAd.shown = 0;
                HttpServer server = StartApp.serve(SplashTest.SETTINGS + "\"adtype\": \"" + adtype + "\"}");
                SplashTest.assertHandedOff(StartApp.launch());
                server.stop(0);
                // A filled ad shows once at the splash and again on the favourites tap, so with
                // fill true the network's counter must reach 2, and with fill false it must stay
                // 0.
                int expected = fill ? 1 : 0;
                assertEquals(fill, main1Activity.ads);
                assertEquals(expected, com.facebook.ads.InterstitialAd.shown + com.google.android.gms.ads.InterstitialAd.shown);

                HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
                home.findViewById(R.id.btn_hs_fav).performClick();
                assertEquals(Favorite_Ringtone.class.getName(), ScreensTest.startedClass(home));
                assertEquals(2 * expected, adtype.equals("") ? com.facebook.ads.InterstitialAd.shown
                        : com.google.android.gms.ads.InterstitialAd.shown);
            }
        }
    }
}
