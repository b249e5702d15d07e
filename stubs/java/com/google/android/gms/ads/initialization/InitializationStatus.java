// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: what
// initialisation reports.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
