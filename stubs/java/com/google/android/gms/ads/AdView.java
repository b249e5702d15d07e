// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: a banner that,
// once loaded, is a plain green strip showing its unit id and reports itself loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignored; the real AdView throws from loadAd unless a size and unit id are set first.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        setText(adUnitId);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1B5E20);
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
