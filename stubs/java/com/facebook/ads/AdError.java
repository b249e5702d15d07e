// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here: why a load failed.
package com.facebook.ads;

public class AdError {
}
