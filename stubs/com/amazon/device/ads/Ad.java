// Stand-in for Amazon Mobile Ads SDK, not the real one.
package com.amazon.device.ads;

public interface Ad {
}
