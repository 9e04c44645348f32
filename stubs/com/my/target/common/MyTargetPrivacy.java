// Stand-in for myTarget's SDK, not the real one.
package com.my.target.common;

public class MyTargetPrivacy {
    public static void setUserConsent(boolean userConsent) {
    }
}
