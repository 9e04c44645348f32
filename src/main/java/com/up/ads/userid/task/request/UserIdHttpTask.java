/*
 * Sets up a user-ID HTTP task on top of AsyncHttpTask: a fixed report URL, a user agent built from
 * the controller's context, a retry rule and a parameter map. Each override reads the
 * AnalysisController singleton at the time it is called.
 */
package com.up.ads.userid.task.request;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.ident.device.UrlUtils;
import com.up.ads.sdk.report.ReportUrls;
import com.up.ads.strings.KeyTable;
import com.up.ads.userid.task.AsyncHttpTask;

import java.util.HashMap;
import java.util.Map;

public class UserIdHttpTask extends AsyncHttpTask {

    @Override
    public String getUrl() {
        return ReportUrls.getFixedUrl();
    }

    @Override
    public boolean allowNullParams() {
        return false;
    }

    @Override
    public boolean shouldRetry() {
        // Retries only while getRetryCount returns 0, 1 or 2 and the controller reports a
        // connection, so a count of 3 stops retries.
        return getRetryCount() < 3 && AnalysisController.getInstance().isConnected();
    }

    @Override
    public String getUserAgent() {
        return UrlUtils.getUserAgent(AnalysisController.getInstance().getContext());
    }

    private Map<String, String> params;
    @Override
    public Map getParams() {
        // The map is built on the first call and then reused. If a config read throws, the entries
        // already added are kept and returned from then on.
        if (params == null) {
            params = new HashMap<>();
            try {
                putParam(params, KeyTable.paramToken,AnalysisController.getInstance().getConfig().token);
                int version = AnalysisController.getInstance().getConfig().versionCode;
                putParam(params, KeyTable.paramVersion, String.valueOf(version));
                // Unlike the other values, the SDK type is a fixed literal rather than a config
                // field.
                putParam(params, KeyTable.paramSdkType, String.valueOf(3206));
                putParam(params, KeyTable.paramDeviceId, AnalysisController.getInstance().getConfig().deviceId);
            } catch (Throwable t) {
            }
        }
        return params;
    }
}
