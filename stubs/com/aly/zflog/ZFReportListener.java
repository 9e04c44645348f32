// Compile-only stand-in for the outer analytics SDK's report listener; kept off the run-time class path (DECISIONS 9).
package com.aly.zflog;

public interface ZFReportListener {
    void onReport(String key, String value);
}
