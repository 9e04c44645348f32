/*
 * Holds analysis settings and identifiers as public mutable fields with no logic, so callers read
 * and write them directly in any order.
 */
package com.up.ads.analysis;

import java.util.Map;

public class AnalysisState {
    public String appId;
    public String secretKey;
    public String token;
    public int mode;
    public long lastRefreshTime;
    public String customerId;
    public boolean disablePrivacyInfo;
    /**
     * No field has an initializer, so both maps start null and the numbers and flag start at zero
     * and false.
     */
    public Map<String, String> stringConfig;
    public Map<String, Object> objectConfig;
    public String deviceId;
    public String appVersion;
    public int versionCode;
    public String channel;
}
