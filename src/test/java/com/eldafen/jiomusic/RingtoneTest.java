/*
 * These tests reach the Ringtone screen the way a user does: open taps a row of HomeScreen's grid
 * and builds the activity from the intent that tap started, so the extras checked are the ones
 * HomeScreen sends. Ads are switched off, and every media source gets empty media info so playback
 * can start. The favourite tests read the "favorite" preferences directly and restart HomeScreen
 * or Favorite_Ringtone to see their hearts and lists follow the stored set.
 */
package com.eldafen.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RingtoneTest {
    ActivityController<HomeScreen> home;

    @Before
    public void openTheTuneList() {
        main1Activity.adtype = "none";
        main1Activity.ads = false;
        // ShadowMediaPlayer needs media info for a data source before it can prepare it, and this
        // provider returns empty info for any source.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        // Granting storage up front keeps HomeScreen from opening with a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        home = Robolectric.buildActivity(HomeScreen.class).setup();
    }

    /** Taps this row of the tune list and opens the Ringtone screen that it asks for. */
    Ringtone open(int position) {
        shadowOf((GridView) home.get().findViewById(R.id.lv_hs_ringtones)).performItemClick(position);
        // getNextStartedActivity removes the intent it returns, so this call takes the start
        // caused by the tap just made.
        return Robolectric.buildActivity(Ringtone.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
    }

    static int shownDrawable(View view) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, so a
        // heart reads back as heartfill or heartblank.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    Set<String> favourites() {
        return home.get().getSharedPreferences("favorite", Context.MODE_PRIVATE).getStringSet("ringnames", new HashSet<String>());
    }

    @Test
    public void tuneScreenShowsPlaysStopsAndSetsItsOwnTune() throws Exception {
        // Two positions are used, so a screen that ignored its extras and played one fixed tune
        // would fail.
        for (int position : new int[]{2, 9}) {
            Ringtone tune = open(position);
            assertEquals(HomeScreen.ringname[position], ((TextView) tune.findViewById(R.id.tv_ring_name)).getText().toString());

            tune.findViewById(R.id.btn_ring_play).performClick();
            ShadowMediaPlayer player = shadowOf(tune.player);
            assertEquals((int) HomeScreen.ringtone[position], player.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            tune.findViewById(R.id.btn_ring_play).performClick();
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
            assertNull(tune.player);

            tune.findViewById(R.id.btn_ring_set).performClick();
            // The stored ringtone is read back through the content resolver from the URI now set
            // as default, and it is compared byte for byte with the raw resource.
            byte[] raw = tune.getResources().openRawResource(HomeScreen.ringtone[position]).readAllBytes();
            byte[] set = tune.getContentResolver().openInputStream(
                    RingtoneManager.getActualDefaultRingtoneUri(tune, RingtoneManager.TYPE_RINGTONE)).readAllBytes();
            assertArrayEquals(raw, set);
        }
    }

    @Test
    public void leavingTheTuneScreenStopsTheTune() {
        ActivityController<Ringtone> tune = Robolectric.buildActivity(Ringtone.class,
                new Intent().putExtra("ringname", "Caller Tune 1").putExtra("ringtone", R.raw.alarm_1)).setup();
        tune.get().findViewById(R.id.btn_ring_play).performClick();
        ShadowMediaPlayer player = shadowOf(tune.get().player);
        tune.pause();
        assertEquals(ShadowMediaPlayer.State.END, player.getState());
    }

    @Test
    public void favouriteTogglesTheStoredSetAndTheHeartOfTheTuneList() {
        View heart = home.get().findViewById(R.id.btn_hs_fav);
        Ringtone tune = open(4);
        View tuneHeart = tune.findViewById(R.id.btn_ring_fav);
        assertEquals(R.drawable.heartblank, shownDrawable(tuneHeart));

        tuneHeart.performClick();
        // Row 4 of the list is "Caller Tune 5", and after one tap the set must hold exactly that
        // name.
        assertEquals(Collections.singleton("Caller Tune 5"), favourites());
        assertEquals(R.drawable.heartfill, shownDrawable(tuneHeart));
        // The tune list's heart is checked only after HomeScreen passes through stop and restart,
        // the path on which it is expected to read the set again.
        home.stop().restart();
        assertEquals(R.drawable.heartfill, shownDrawable(heart));

        tuneHeart.performClick();
        assertEquals(Collections.emptySet(), favourites());
        assertEquals(R.drawable.heartblank, shownDrawable(tuneHeart));
        home.stop().restart();
        assertEquals(R.drawable.heartblank, shownDrawable(heart));
    }

    @Test
    public void favouritesListTheKeptTunesAndOpenThem() {
        View heart = home.get().findViewById(R.id.btn_hs_fav);
        heart.performClick();
        assertEquals(" No Data In Favorite", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(home.get()).getNextStartedActivity());

        open(1).findViewById(R.id.btn_ring_fav).performClick();
        open(6).findViewById(R.id.btn_ring_fav).performClick();
        home.stop().restart();
        heart.performClick();
        ActivityController<Favorite_Ringtone> favorites = Robolectric.buildActivity(Favorite_Ringtone.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        ListView list = favorites.get().findViewById(R.id.lv_fav_ringtones);
        assertEquals(new HashSet<>(Arrays.asList("Caller Tune 2", "Caller Tune 7")), shownNames(list));

        // Set order is not fixed, so the opened name is read back from the intent rather than
        // assumed, and its index and raw id are checked against that name.
        shadowOf(list).performItemClick(0);
        Intent intent = shadowOf(favorites.get()).getNextStartedActivity();
        String name = intent.getStringExtra("ringname");
        int position = Arrays.asList(HomeScreen.ringname).indexOf(name);
        assertEquals(position, intent.getIntExtra("position", -1));
        assertEquals((int) HomeScreen.ringtone[position], intent.getIntExtra("ringtone", 0));

        // Removing the favourite from the opened tune and restarting the favourites screen must
        // drop just that name from the list.
        Robolectric.buildActivity(Ringtone.class, intent).setup().get().findViewById(R.id.btn_ring_fav).performClick();
        favorites.stop().restart();
        Set<String> left = new HashSet<>(Arrays.asList("Caller Tune 2", "Caller Tune 7"));
        left.remove(name);
        assertEquals(left, shownNames(list));
    }

    static Set<String> shownNames(ListView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built straight from the adapter rather than taken from laid-out children,
            // so every row counts even if the list was never laid out.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.tv_fav_ring)).getText().toString());
        }
        return names;
    }
}
