// Stand-in for Google's ad SDK (com.google.android.gms.ads), which is not served here: a request
// carries nothing, as no network is asked.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Ignores the id, which the real builder records.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
