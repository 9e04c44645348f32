/*
 * Reflectively gives a class a ZFReportListener via setPlayRL so its key/value reports reach
 * OnlineReporter.createBody.
 */
package com.up.ads.config;

import com.aly.zflog.ZFReportListener;
import com.up.ads.report.OnlineReporter;

import java.lang.reflect.Method;

class ZFReportBinder {
    static void bindReportListener(Class clazz) {
        // Binding happens only when debug is enabled at call time.
        if (clazz != null && OnlineReporter.isDebugEnabled()) {
            try {
                // A missing method throws NoSuchMethodException, printed below.
                Method method =
                        clazz.getDeclaredMethod("setPlayRL", ZFReportListener.class);
                if (method != null) {
                    ZFReportListener rl = new ZFReportListener() {
                        @Override
                        public void onReport(String key, String value) {
                            // Checked per report, so later disabling debug halts forwarding.
                            if (OnlineReporter.isDebugEnabled()) {
                                OnlineReporter.createBody(key, null, null, value);
                            }
                        }
                    };
                    method.setAccessible(true);
                    // Passing the Class as receiver suits a static setter only.
                    method.invoke(clazz, rl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
