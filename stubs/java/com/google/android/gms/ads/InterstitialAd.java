// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here. No ad network
// exists, so a load ends in no fill unless a test sets fill; as from the real SDK, the outcome reaches
// the listener later, on the main thread, never before loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    /** Set by tests only: whether loads fill. */
    public static boolean fill = false;
    /** Read by tests only: how many times show() was called. */
    public static int shown = 0;
    /** AdRequest.ERROR_CODE_NO_FILL of the real SDK. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is dropped; the real SDK throws from loadAd unless it is set first.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = fill;
                if (loaded) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows nothing: reports the ad opened, then closed. */
    public void show() {
        shown++;
        loaded = false;
        // Clicks and leaving the app are never reported here.
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
