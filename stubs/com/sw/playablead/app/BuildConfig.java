// Stand-in for PlayableAds' SDK, not the real one.
package com.sw.playablead.app;

public final class BuildConfig {
    public static final String VERSION_NAME = "stand-in";
}
