// Stand-in for Facebook's ad SDK (com.facebook.ads), which is not served here: an ad as its listeners see it.
package com.facebook.ads;

public interface Ad {
}
