// Stand-in for Vungle's SDK, not the real one.
package com.vungle.warren;

public final class BuildConfig {
    public static final String VERSION_NAME = "stand-in";
}
