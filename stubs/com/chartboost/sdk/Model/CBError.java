// Stand-in for Chartboost's SDK, not the real one.
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        INVALID_LOCATION
    }
}
