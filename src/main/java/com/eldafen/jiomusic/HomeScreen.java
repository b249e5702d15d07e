/*
 * Shows a fixed grid of fifteen caller tunes, a banner ad and a heart button for saved favourites,
 * and opens the player screen for the tune that is tapped. Tunes are stored as two parallel static
 * arrays that share an index, so one grid position selects both the raw resource and its display
 * name. The favourites set is read from the private "favorite" preferences in onCreate and again
 * in onRestart. Whether that set is empty decides both the heart drawable and whether a tap opens
 * the favourites screen or an alert. On Android 6.0 and later the screen also asks for storage
 * permission and the system write-settings grant, but it builds the grid whatever the outcome.
 */
package com.eldafen.jiomusic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.HashSet;
import java.util.Set;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class HomeScreen extends AppCompatActivity {
    TextView tv_hs_title;
    ExpandableHeightGridView lv_hs_ringtones;

    /**
     * Raw audio resources, aligned by index with ringname: entry n of each array describes the
     * same tune. Both arrays must keep the same length and order, because addshow reads both with
     * the same pos.
     */
    public static Integer[] ringtone = {R.raw.alarm_1,
            R.raw.alarm_2, R.raw.alarm_3, R.raw.alarm_4, R.raw.alarm_5, R.raw.alarm_6, R.raw.alarm_7, R.raw.alarm_8,
            R.raw.alarm_9, R.raw.alarm_10, R.raw.alarm_11, R.raw.alarm_12, R.raw.alarm_13, R.raw.alarm_14, R.raw.alarm_15
    };

    /**
     * Display names that match ringtone by index; for example, position 0 pairs "Caller Tune 1"
     * with R.raw.alarm_1.
     */
    public static String[] ringname = {"Caller Tune 1", "Caller Tune 2", "Caller Tune 3", "Caller Tune 4",
            "Caller Tune 5", "Caller Tune 6", "Caller Tune 7", "Caller Tune 8", "Caller Tune 9", "Caller Tune 10",
            "Caller Tune 11", "Caller Tune 12", "Caller Tune 13", "Caller Tune 14", "Caller Tune 15"
    };

    /**
     * Names of favourite tunes, shared statically and replaced on each preferences read. onRestart
     * sets it to null when the key is absent, which is why every check tests for null before size.
     */
    public static Set<String> set_ringname = new HashSet<>();
    /**
     * Wait dialog shown on a grid tap and dismissed by addshow; pos holds the tapped index between
     * those two steps.
     */
    ProgressDialog dialog;
    int pos;

    private static final int PERMISSION_REQUEST_CODE = 1;
    Button btn_hs_fav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);

        tv_hs_title = findViewById(R.id.tv_hs_title);
        lv_hs_ringtones = findViewById(R.id.lv_hs_ringtones);

        btn_hs_fav = findViewById(R.id.btn_hs_fav);

        // The banner source follows main1Activity.adtype: the Facebook library banner for
        // "facebook", an adaptive Mobile Ads banner for "admob", and no banner for any other
        // value. Both kinds go into the adMobView container.
        if (main1Activity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(HomeScreen.this, main1Activity.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adcontainer = findViewById(R.id.adMobView);
            adcontainer.addView(adView);
            adView.loadAd();
        } else if (main1Activity.adtype.equals("admob")) {
            admobbanner();
        }

        SharedPreferences spu = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // An empty set is passed as the default, so a missing key gives size 0 here and the heart
        // starts blank.
        set_ringname = spu.getStringSet("ringnames", new HashSet<String>());
        if (set_ringname == null || set_ringname.size() == 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        } else {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }
        btn_hs_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the shared field at click time, so a value reloaded by onRestart is seen
                // without registering the listener again.
                if (set_ringname == null || set_ringname.size() == 0) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(HomeScreen.this);
                    builder.setMessage(" No Data In Favorite")
                            .setIcon(R.drawable.icon)
                            .setTitle("Alert..")
                            .setCancelable(false)
                            .setNegativeButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // A non-empty favourites set goes through the ad gate in addshowunfav before
                    // the favourites screen opens.
                    addshowunfav();
                }
            }
        });

        // The grid adapter is set on every branch; permission state only adds extra prompts and
        // never hides the list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {

                // canWrite checks the separate system-settings grant, which is needed apart from
                // the storage permission. Without it, the user is sent to this app's page of the
                // write-settings screen.
                if (Settings.System.canWrite(this)) {
                    homescreen_adapter adapter = new homescreen_adapter(this, ringtone, ringname);
                    lv_hs_ringtones.setAdapter(adapter);
                } else {
                    homescreen_adapter adapter = new homescreen_adapter(this, ringtone, ringname);
                    lv_hs_ringtones.setAdapter(adapter);
                    startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                            .setData(Uri.parse("package:" + getPackageName()))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }

            } else {
                homescreen_adapter adapter = new homescreen_adapter(this, ringtone, ringname);
                lv_hs_ringtones.setAdapter(adapter);
                // The answer arrives in onRequestPermissionsResult, which then goes on to check
                // the write-settings grant.
                requestPermission();

            }
        } else {
            homescreen_adapter adapter = new homescreen_adapter(this, ringtone, ringname);
            lv_hs_ringtones.setAdapter(adapter);
        }


        lv_hs_ringtones.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
                // The dialog is kept in a field because addshow, not this listener, dismisses it.
                dialog = new ProgressDialog(HomeScreen.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                pos = position;
                addshow();
            }
        });

    }

    /**
     * Initialises Mobile Ads, adds a new AdView to the adMobView container, sizes it to the screen
     * width and loads one request. The unit id comes from main1Activity.gbanner. The listener only
     * forwards each callback to the base class, so no ad event changes this screen.
     */
    public void admobbanner() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        adContainerView = findViewById(R.id.adMobView);

        madView = new AdView(this);

        madView.setAdUnitId(main1Activity.gbanner);
        adContainerView.addView(madView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

        // The size is set before loadAd, and getAdSize derives it from the current display.
        com.google.android.gms.ads.AdSize adSize = getAdSize();
        madView.setAdSize(adSize);

        madView.loadAd(adRequest);
        madView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Created only by admobbanner, so it stays null when adtype is not "admob".
     */
    private AdView madView;

    private RelativeLayout adContainerView;

    private LinearLayout adView;

    // Determine the screen width to use for the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to density-independent pixels, which the adaptive banner
        // call expects. For example, 1080 px at density 2.625 gives 411.4, which is truncated to
        // 411.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Opens the favourites screen, first waiting for an interstitial when main1Activity.ads is
     * true. With ads off it navigates at once. Otherwise, for the configured network, it starts
     * the favourites screen and shows the interstitial if one is loaded. If none is loaded, it
     * re-posts itself after 1000 ms and checks again, polling every second until the ad is ready
     * or ads are switched off. With ads on and an adtype that matches neither network, it does
     * nothing.
     */
    public void addshowunfav() {
        if (main1Activity.ads == false) {
            Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (main1Activity.adtype.equals("facebook")) {
            if (main1Activity.facebookInterstitialAd.isAdLoaded()) {
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                main1Activity.facebookInterstitialAd.show();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (main1Activity.ads == true) {
                // new Handler() binds to the current thread's looper, so the retry runs again on
                // the main thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        addshowunfav();
                    }
                }, 1000);
            } else {
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        } else if (main1Activity.adtype.equals("admob")) {
            if (main1Activity.admobInterstitialAd.isLoaded()) {
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                main1Activity.admobInterstitialAd.show();
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } else if (main1Activity.ads == true) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        addshowunfav();
                    }
                }, 1000);
            } else {
                Intent intent = new Intent(HomeScreen.this, Favorite_Ringtone.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }

    /**
     * Dismisses the wait dialog and starts the Ringtone screen with the tapped tune's name,
     * resource id and index as extras, all picked by the pos stored by the grid listener.
     */
    public void addshow() {
        dialog.dismiss();
        Intent i = new Intent(HomeScreen.this, Ringtone.class);
        i.putExtra("ringname", ringname[pos]);
        i.putExtra("ringtone", ringtone[pos]);
        i.putExtra("position", pos);
        startActivity(i);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Returns true only when the storage permission is already granted; it changes no state.
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Requests the permission only when the system suggests no rationale. When a rationale is
     * suggested, it shows the toast instead and makes no request at all on that launch.
     */
    public void requestPermission() {
        // Permission is not granted
        // Should we show an explanation?
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, WRITE_EXTERNAL_STORAGE)) {
            // Show an explanation to the user.
            Toast.makeText(this, "Write External Storage permission allows us to do store Ringtone. " +
                    "Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(this,
                    new String[]{WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty grantResults array counts as a denial. A grant on 6.0 or later moves on
                // to the write-settings screen if that grant is still missing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(this)) {
                            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS)
                                    .setData(Uri.parse("package:" + getPackageName()))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                } else {
                    Toast.makeText(this, "Write External Storage permission allows us to do store Ringtone. " +
                            "Please allow this permission in App Settings.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences spu = getSharedPreferences("favorite", Context.MODE_PRIVATE);
        // Unlike onCreate, the default here is null, so a missing key leaves set_ringname null;
        // the checks below and in the click listener allow for that. Reloading on restart makes
        // the heart match the stored set after the user returns from another activity.
        set_ringname = spu.getStringSet("ringnames", null);
        if (set_ringname == null || set_ringname.size() == 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartblank));
        } else if (set_ringname != null && set_ringname.size() != 0) {
            btn_hs_fav.setBackground(getResources().getDrawable(R.drawable.heartfill));
        }
    }

    @Override
    public void onBackPressed() {
        // The reverse slide is set before super.onBackPressed finishes the activity, using the
        // enter animations in swapped order.
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();

    }
}
