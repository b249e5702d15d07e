// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: told when
// initialisation completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
