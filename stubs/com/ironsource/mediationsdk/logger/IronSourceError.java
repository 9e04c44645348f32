// Stand-in for ironSource's SDK, not the real one.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorMessage = errorCode + ": " + errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
