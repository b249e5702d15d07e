/*
 * Splash screen that fetches ad settings by POST from a primary server, falls back to a backup
 * server on failure, and caches the raw response in shared preferences. loadads parses that cached
 * JSON into public static fields and, by ad type, starts loading a Facebook or AdMob interstitial.
 * While splashads is set, the first load callback calls checkads, which opens Start_Activity and
 * shows the ad if one is ready. With no network a retry view opens system settings, and returning
 * from them starts the fetch again. Every failure along this path ends by opening Start_Activity
 * and finishing this activity.
 */
package com.eldafen.jiomusic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.HashMap;
import java.util.Map;

import lal.adhish.gifprogressbar.GifView;

import org.json.JSONException;
import org.json.JSONObject;

public class main1Activity extends AppCompatActivity {
    /**
     * Set by the interstitial listeners: true after a successful load, false after a failure.
     * checkads uses it to choose between showing an ad and moving straight on.
     */
    public static Boolean ads = false;
    /**
     * loadads turns an empty value into "facebook" and "ad mob" into "admob"; only those two
     * values load an ad.
     */
    public static String adtype = "facebook";
    /**
     * These keys are defaults until loadads replaces them with server values.
     */
    public static String gbanner = "ca-app-pub-3940256099942544/6300978111";
    public static String ginter = "ca-app-pub-3940256099942544/1033173712";
    public static String gnative = "ca-app-pub-3940256099942544/2247696110";
    public static String fbanner = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String finter = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    public static String fnative = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID";
    /**
     * Filled from the "tc" field of the server response.
     */
    public static String tc = "";
    public static com.facebook.ads.InterstitialAd facebookInterstitialAd;
    /**
     * Set true at the end of loadads so that the first load result calls checkads. checkads clears
     * it, so later reloads after an ad is closed do not navigate again.
     */
    public Boolean splashads = false;
    Button retryButton;
    /**
     * Handle to the "myadddata" preferences, assigned in onResponse and in loadads.
     */
    SharedPreferences myadpref = null;
    Handler handler;
    RelativeLayout retryView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        retryButton = findViewById(R.id.retry_buttton);
        retryView = findViewById(R.id.retry_view);

        GifView image = findViewById(R.id.image_nointernet);
        image.setImageResource(R.drawable.no_internet);

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0 is not checked in onActivityResult, so any return from another
                // activity rechecks the network.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        // Offline start only shows the retry view; onActivityResult tries again on the way back
        // from the settings.
        if (isOnline()) {
//get ad configuration from server
            getdata(0);

        } else {
//if not connected to internet

            retryView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the device is still offline, the retry view stays visible and nothing else happens.
        if (isOnline()) {
            retryView.setVisibility(View.GONE);
            getdata(0);
        }
    }

    public boolean isOnline() {
        //Checking the internet connection
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // All three checks must pass; a null NetworkInfo means there is no active network.
        return (netInfo != null && netInfo.isConnected() && netInfo.isAvailable());
    }
    /**
     * server 0 uses the primary server and any other value the backup one; the error listener tries
     * the backup only after a primary failure, so at most two requests run.
     */
    void getdata(final int server) {
        // The system properties adserver.primary and adserver.backup replace the two URLs.
        String url = System.getProperty("adserver.primary", "https://ads-primary.example/ads_admin/api.php");

        if (server != 0) {
            url = System.getProperty("adserver.backup", "https://ads-backup.example/addmob_admin/api.php");
        }


        //Get details from server
        final RequestQueue requestQueue = Volley.newRequestQueue(main1Activity.this);
        final StringRequest myreq = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The queue has done its one request, so it is stopped before the response
                        // is handled.
                        requestQueue.stop();
                        try {
                            myadpref = getSharedPreferences("myadddata", Context.MODE_PRIVATE);
                            SharedPreferences.Editor myedit = myadpref.edit();
                            // Old cached settings are removed first so that no key from an earlier
                            // response survives. The raw response is stored without checking, and
                            // loadads does the parsing.
                            myedit.clear().commit();
                            myedit.putString("addetails", response);
                            myedit.apply();
                            myedit.commit();

                            //load interstitial ads
                            loadads();

                        } catch (Exception e) {
                            // If caching fails, the app skips ads and goes on to the main screen.
                            e.printStackTrace();
                            startActivity(new Intent(main1Activity.this, Start_Activity.class));
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                requestQueue.stop();
                // first server failed: try the backup server, otherwise go to main screen
                if (server == 1) {
                    startActivity(new Intent(main1Activity.this, Start_Activity.class));
                    finish();
                } else {
                    getdata(1);
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // The app's package name is the only form field sent.
                params.put("package_name", getApplicationContext().getPackageName());
                return params;
            }
        };

        requestQueue.add(myreq);

    }
//on server data load

    private void loadads() {
        //get saved data from shared preferences
        myadpref = getSharedPreferences("myadddata", Context.MODE_PRIVATE);
        // An empty default marks a missing cache, which leads to the main screen below.
        String savedjson = myadpref.getString("addetails", "");
        if (savedjson == null || savedjson.equals("")) {
            //if not ads found go to main screen

            startActivity(new Intent(main1Activity.this, Start_Activity.class));
            finish();

        } else {


            try {
                //conver saved ads into json
                JSONObject jsonObject = new JSONObject(savedjson);


                // getString throws if a key is missing, and the assignments before it keep their
                // new values. For example, if "fb_interstitial" is absent, gbanner, ginter and
                // fbanner are updated, the rest keep their defaults, and the user goes to
                // Start_Activity.
                gbanner = jsonObject.getString("banner_key");
                ginter = jsonObject.getString("interstitial_key");

                fbanner = jsonObject.getString("fb_banner");
                finter = jsonObject.getString("fb_interstitial");
                fnative = jsonObject.getString("fb_native");
                adtype = jsonObject.getString("adtype");
                tc = jsonObject.getString("tc");
                // native_key is optional; without it the default native key is kept and parsing
                // goes on.
                try {
                    gnative = jsonObject.getString("native_key");
                } catch (JSONException e) {
                    gnative = "ca-app-pub-3940256099942544/2247696110";
                }

            } catch (JSONException e) {
                e.printStackTrace();
                //if error go to main screen

                startActivity(new Intent(main1Activity.this, Start_Activity.class));
                finish();
                return;
            }

            //if adtype is empty then set facebook default
            if (adtype.equals("")) {
                adtype = "facebook";
            }
            if (adtype.equals("ad mob")) {
                adtype = "admob";
            }
            if (adtype.equals("facebook")) {

                // Uses the finter placement ID read from the server or kept as the default.
                facebookInterstitialAd = new com.facebook.ads.InterstitialAd(this, finter);
                // Set a listener to get notified on changes or when the user interact with the ad.
                facebookInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        facebookInterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback
                        ads = false;
                        // A failed load leaves ads false, so checkads goes straight to the main
                        // screen.
                        if (splashads) {
                            checkads();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                        // Interstitial ad is loaded and ready to be displayed
                        ads = true;
                        if (splashads) {

                            checkads();

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                });

                facebookInterstitialAd.loadAd();
            } else if (adtype.equals("admob")) {
                admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(main1Activity.this);
                // The AdMob interstitial uses the ginter unit ID from the response or the default.
                admobInterstitialAd.setAdUnitId(ginter);
                final AdRequest adRequest = new AdRequest.Builder().build();
                admobInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        ads = true;
                        if (splashads) {
                            checkads();

                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        ads = false;
                        if (splashads) {
                            checkads();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        //load another ad
                        admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdClicked() {

                    }

                });
                admobInterstitialAd.loadAd(adRequest);


            } else {
                // no interstitial for any other ad type: go to main screen
                startActivity(new Intent(main1Activity.this, Start_Activity.class));
                finish();
            }
            // Registers this device ID as a Facebook test device; it runs for every ad type,
            // including the no-ad branch.
            AdSettings.addTestDevice("c1fa96be-9aff-4dc7-975e-872f4bd0e069");
            // Set only after loadAd is called, so the listeners check it when the load result
            // arrives.
            splashads = true;
        }
    }

    public void checkads() {
        // Called once an ad load finishes: show the ad if possible, then go to main screen
        splashads = false;
        if (!ads) {
            startActivity(new Intent(main1Activity.this, Start_Activity.class));
            finish();
        } else {
            if (adtype.equals("facebook")) {
                if (facebookInterstitialAd.isAdLoaded()) {
                    // Start_Activity is launched and this activity finished before show is called,
                    // so the ad shows as the app moves on.
                    startActivity(new Intent(main1Activity.this, Start_Activity.class));
                    finish();
                    //show facebook interstitial
                    facebookInterstitialAd.show();
                } else {

                    if (ads) {
                        // Reported loaded but not yet ready: checks again every 500 ms, for
                        // example at 500, 1000 and 1500 ms, until isAdLoaded returns true.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkads();
                            }
                        }, 500);
                    } else {
                        startActivity(new Intent(main1Activity.this, Start_Activity.class));
                        finish();

                    }
                }
            } else if (adtype.equals("admob")) {
                // Same order as the Facebook branch: open the main screen, finish this activity,
                // then show the ad.
                if (admobInterstitialAd.isLoaded()) {
                    startActivity(new Intent(main1Activity.this, Start_Activity.class));
                    finish();
                    //show admob interstitial
                    admobInterstitialAd.show();
                } else {

                    if (ads) {
                        // Polls every 500 ms in the same way until isLoaded returns true.
                        handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkads();
                            }
                        }, 500);
                    } else {
                        startActivity(new Intent(main1Activity.this, Start_Activity.class));
                        finish();

                    }
                }
            }
        }
    }


}
