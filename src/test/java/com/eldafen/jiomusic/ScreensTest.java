/*
 * Clicks through the screens and checks which activity each click starts, using startedClass to
 * read the shadow activity's queue of started intents. Before each test, banners are turned off
 * and the WRITE_SETTINGS app op is set to errored, so HomeScreen goes on to the write-settings
 * screen once storage is granted. The SIM tests pair each picture view with its expected drawable
 * and read what Simcard_Preview shows through shownPicture.
 */
package com.eldafen.jiomusic;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Before
    public void noBannerNorWriteSettings() {
        main1Activity.adtype = "none";
        AppOpsManager appOps = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes the app look as if it lacks WRITE_SETTINGS, which is why HomeScreen
        // starts ACTION_MANAGE_WRITE_SETTINGS in the tests below.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), "com.eldafen.jiomusic",
                AppOpsManager.MODE_ERRORED);
    }

    static String startedClass(Activity activity) {
        // Each call removes the intent it returns, so calls in a row report starts in order. If
        // nothing was started, the call returns null and getComponent throws NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainScreenOpensTheTuneListAndTheSimGallery() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.btn_start_ringtones).performClick();
        assertEquals(HomeScreen.class.getName(), startedClass(start));
        start.findViewById(R.id.btn_start_simcards).performClick();
        assertEquals(Select_Card.class.getName(), startedClass(start));
    }

    @Test
    public void tuneListShowsAllTunesAndATapOpensThatTune() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
        ExpandableHeightGridView grid = home.findViewById(R.id.lv_hs_ringtones);
        // A 0 spec is UNSPECIFIED, and laying out 480 wide at the measured height makes the grid
        // create a child for every row, which relies on ExpandableHeightGridView reporting the
        // full height.
        grid.measure(0, 0);
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        String[] shown = new String[grid.getChildCount()];
        for (int i = 0; i < shown.length; i++) {
            shown[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_ha_ring)).getText().toString();
        }
        assertArrayEquals(HomeScreen.ringname, shown);

        for (int position : new int[]{0, 14}) {
            shadowOf(grid).performItemClick(position);
            // A dialog has been created and is already dismissed by the time the tune intent is
            // sent.
            assertTrue(ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
            Intent tune = shadowOf(home).getNextStartedActivity();
            assertEquals(Ringtone.class.getName(), tune.getComponent().getClassName());
            assertEquals(HomeScreen.ringname[position], tune.getStringExtra("ringname"));
            assertEquals((int) HomeScreen.ringtone[position], tune.getIntExtra("ringtone", 0));
            assertEquals(position, tune.getIntExtra("position", -1));
        }
    }

    @Test
    public void tuneListAsksForStorageThenForWriteSettings() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // This removes the intent HomeScreen started on creation, so the next one read is the one
        // that follows the permission result.
        shadowOf(home).getNextStartedActivity(); // the permission request
        // Grant result 0 is PackageManager.PERMISSION_GRANTED, and after it HomeScreen must open
        // write settings for this package's data URI.
        home.onRequestPermissionsResult(1, new String[]{WRITE_EXTERNAL_STORAGE}, new int[]{0});
        Intent writeSettings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, writeSettings.getAction());
        assertEquals("package:com.eldafen.jiomusic", writeSettings.getDataString());
    }

    @Test
    public void eachSimPictureOpensItsPreview() {
        // images and pictures are parallel arrays, so the i-th view must open a preview showing
        // the i-th drawable.
        int[] images = {R.id.img_idea, R.id.img_vodafone, R.id.img_jio, R.id.img_videocon, R.id.img_bsnl,
                R.id.img_docomo, R.id.img_airtel, R.id.img_mts};
        int[] pictures = {R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5,
                R.drawable.s6, R.drawable.s7, R.drawable.s8};
        Select_Card gallery = Robolectric.buildActivity(Select_Card.class).setup().get();
        for (int i = 0; i < images.length; i++) {
            gallery.findViewById(images[i]).performClick();
            assertEquals(pictures[i], shownPicture(shadowOf(gallery).getNextStartedActivity()));
        }
        gallery.findViewById(R.id.iv_back).performClick();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void unknownOrEmptySimKeyShowsTheIconAndBackCloses() {
        assertEquals(R.drawable.icon, shownPicture(new Intent().putExtra("sim", "")));
        // Keys are compared exactly, so "Jio" with a capital letter gets the icon, just as an
        // empty key does.
        assertEquals(R.drawable.icon, shownPicture(new Intent().putExtra("sim", "Jio")));
        Simcard_Preview preview = Robolectric.buildActivity(Simcard_Preview.class,
                new Intent().putExtra("sim", "jio")).setup().get();
        preview.findViewById(R.id.iv_back).performClick();
        assertTrue(preview.isFinishing());
    }

    /** Opens Simcard_Preview with this intent's extras and returns the drawable id it shows. */
    static int shownPicture(Intent intent) {
        Simcard_Preview preview = Robolectric.buildActivity(Simcard_Preview.class, intent).setup().get();
        ImageView sim = preview.findViewById(R.id.img_sim);
        return shadowOf(sim.getDrawable()).getCreatedFromResId();
    }
}
