// Stand-in for Facebook Audience Network's SDK, not the real one.
package com.facebook.ads;

public final class BuildConfig {
    public static final String VERSION_NAME = "stand-in";
}
