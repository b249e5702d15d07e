// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: the banner
// strip takes its container's width whatever the size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
