// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here: no network, so test
// devices change nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
