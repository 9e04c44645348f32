// Compile-only stand-in for the outer channel statistics SDK; kept off the run-time class path (DECISIONS 9).
package com.statistics.channel;

import android.content.Context;

public class ChannelS {
    private static ChannelS instance;

    public static ChannelS getInstance() {
        if (instance == null) {
            instance = new ChannelS();
        }
        return instance;
    }

    public static String getProductId(Context context) {
        return "";
    }
}
