// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here. No ad network exists,
// so a load ends in no fill unless a test sets fill; as from the real SDK, the outcome reaches the
// listener later, on the main thread, never before loadAd returns.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /** Set by tests only: whether loads fill. */
    public static boolean fill = false;
    /** Read by tests only: how many times show() was called. */
    public static int shown = 0;
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * The placement id is dropped; the real SDK requests ads for it.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (loaded) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows nothing: reports the ad displayed, then dismissed. */
    public void show() {
        shown++;
        loaded = false;
        // onAdClicked and onLoggingImpression are never reported here, unlike the real SDK.
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
