/*
 * Shows eight SIM card images and a banner ad, and opens the preview screen for the image tapped.
 * Every image click goes to the single onClick, which maps the view id to a lowercase key string,
 * shows a non-cancelable wait dialog and calls addshow. addshow dismisses the dialog and starts
 * Simcard_Preview with that key as the "sim" extra. The keys must match the strings
 * Simcard_Preview compares against, or the preview falls back to the app icon.
 */
package com.eldafen.jiomusic;

import android.app.ProgressDialog;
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

public class Select_Card extends AppCompatActivity implements View.OnClickListener {


    ImageView iv_back;

    ImageView idea_img, vodafone_img, jio_img, videocon_img, bsnl_img, docomo_img, airtel_img, mts_img;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);



        // The banner choice follows main1Activity.adtype; any value other than the two names
        // leaves the adMobView container empty.
        if (main1Activity.adtype.equals("facebook")) {
            com.facebook.ads.AdView adView = new com.facebook.ads.AdView(Select_Card.this, main1Activity.fbanner, AdSize.BANNER_HEIGHT_50);
            RelativeLayout adcontainer = findViewById(R.id.adMobView);
            adcontainer.addView(adView);
            adView.loadAd();
        } else if (main1Activity.adtype.equals("admob")) {
            admobbanner();
        }



        iv_back = findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same exit path as the system back button, so the reverse slide
                // animation is applied here too.
                onBackPressed();
            }
        });


        idea_img = findViewById(R.id.img_idea);
        vodafone_img = findViewById(R.id.img_vodafone);
        jio_img = findViewById(R.id.img_jio);
        videocon_img = findViewById(R.id.img_videocon);
        bsnl_img = findViewById(R.id.img_bsnl);
        docomo_img = findViewById(R.id.img_docomo);
        airtel_img = findViewById(R.id.img_airtel);
        mts_img = findViewById(R.id.img_mts);

        // All eight images share this activity as their listener, and onClick tells them apart by
        // view id.
        idea_img.setOnClickListener(this);
        vodafone_img.setOnClickListener(this);
        jio_img.setOnClickListener(this);
        videocon_img.setOnClickListener(this);
        bsnl_img.setOnClickListener(this);
        docomo_img.setOnClickListener(this);
        airtel_img.setOnClickListener(this);
        mts_img.setOnClickListener(this);

    }

    /**
     * Initialises Mobile Ads and adds an adaptive banner, built from main1Activity.gbanner, to the
     * adMobView container. It then sizes the banner with getAdSize before loading one request. The
     * listener only calls the base methods.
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
     * Set only by admobbanner; it stays null for other ad types.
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

        // Turns the pixel width into the dp width the adaptive size call needs; for example, 720
        // px at density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for the current orientation.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



    @Override
    public void onClick(View view) {
        // Each case builds the same wait dialog and differs only in the key passed to addshow. The
        // key is the view id's suffix after "img_", and Simcard_Preview relies on that exact
        // spelling.
        switch (view.getId()) {
            case R.id.img_idea:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("idea");
                break;
            case R.id.img_vodafone:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("vodafone");
                break;
            case R.id.img_jio:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("jio");
                break;
            case R.id.img_videocon:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("videocon");
                break;
            case R.id.img_bsnl:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("bsnl");
                break;
            case R.id.img_docomo:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("docomo");
                break;
            case R.id.img_airtel:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("airtel");
                break;
            case R.id.img_mts:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("mts");
                break;
            // Reached only for a view other than the eight images; the empty key makes the preview
            // show the app icon.
            default:
                dialog = new ProgressDialog(Select_Card.this);
                dialog.setMessage("Showing ads Please wait....");
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                dialog.show();
                addshow("");
                break;
        }
    }

    /**
     * Must run after onClick has assigned dialog, because it dismisses that field first. The key
     * travels unchanged as the "sim" extra.
     */
    public void addshow(String sim) {
        dialog.dismiss();
        Intent intent = new Intent(Select_Card.this, Simcard_Preview.class);
        intent.putExtra("sim", sim);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Sets the reverse slide before the base call finishes the activity.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.slide_out, R.anim.slide_in);
        super.onBackPressed();

    }
}
