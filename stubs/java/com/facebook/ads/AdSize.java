// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here: the banner size.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
