// Stand-in for myTarget's SDK, not the real one.
package com.my.target.common;

public final class MyTargetVersion {
    /** The field SdkAvailability reads (the real SDK's obfuscated name). */
    static final String e = "stand-in";

    private MyTargetVersion() {
    }
}
