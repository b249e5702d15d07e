/*
 * Shows one full SIM card image, chosen by the "sim" extra, under a banner ad. onCreate maps the
 * eight key strings that Select_Card sends to the drawables s1 through s8, in that screen's order,
 * and maps any other key to the app icon. The back arrow and the system back button both leave
 * with the reverse slide animation.
 */
package com.eldafen.jiomusic;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class Simcard_Preview extends AppCompatActivity {

    ImageView iv_back;
    ImageView img_sim;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simcard__preview);

        // The banner source follows main1Activity.adtype; an unknown value shows no banner.
        if (main1Activity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Simcard_Preview.this, main1Activity.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adcontainer = findViewById(R.id.adMobView);
            adcontainer.addView(adView);
            adView.loadAd();
        } else if (main1Activity.adtype.equals("admob")) {
            admobbanner();
        }

        img_sim = findViewById(R.id.img_sim);
        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        Intent i = getIntent();
        // The extra must be present, because the comparisons below call equals on it directly.
        // Select_Card always supplies it, using an empty string for unknown views.
        String sim = i.getStringExtra("sim");

        if (sim.equals("idea")) {
            img_sim.setImageResource(R.drawable.s1);
        } else if (sim.equals("vodafone")) {
            img_sim.setImageResource(R.drawable.s2);
        } else if (sim.equals("jio")) {
            img_sim.setImageResource(R.drawable.s3);
        } else if (sim.equals("videocon")) {
            img_sim.setImageResource(R.drawable.s4);
        } else if (sim.equals("bsnl")) {
            img_sim.setImageResource(R.drawable.s5);
        } else if (sim.equals("docomo")) {
            img_sim.setImageResource(R.drawable.s6);
        } else if (sim.equals("airtel")) {
            img_sim.setImageResource(R.drawable.s7);
        } else if (sim.equals("mts")) {
            img_sim.setImageResource(R.drawable.s8);
        } else {
            // Fallback for the empty key or any string that is not one of the eight keys.
            img_sim.setImageResource(R.drawable.icon);
        }


    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();

    }

    /**
     * Initialises Mobile Ads and adds an adaptive banner, built from main1Activity.gbanner, to the
     * adMobView container. It is sized by getAdSize before the single load request. The listener
     * only calls the base methods.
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
     * Set only by admobbanner, so it is null when adtype is not "admob".
     */
    private AdView madView;

    private RelativeLayout adContainerView;

    // Determine the screen width to use for the ad width.
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Divides physical pixels by density to get dp; for example, 1440 px at density 3.5 gives
        // 411.4, which is truncated to 411.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


}
