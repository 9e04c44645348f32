// Compile-only stand-in for the outer SDK's report listener; kept off the run-time class path (DECISIONS 9).
package com.hola.pay;

public interface PlayReportListener {
    void onReport(String key, String value);
}
