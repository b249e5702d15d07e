// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here: a banner that, once
// loaded, is a plain blue strip showing its placement id.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AdView extends TextView {
    private final String placementId;

    /**
     * The size is ignored; the real banner's height follows it.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public void loadAd() {
        setText(placementId);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF3B5998);
    }
}
