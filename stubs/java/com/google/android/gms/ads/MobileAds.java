// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: there is
// nothing to set up, so initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Runs synchronously; the real SDK calls back later.
        listener.onInitializationComplete(new InitializationStatus());
    }
}
