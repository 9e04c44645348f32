/*
 * Uses reflection to give a class a PlayReportListener through its setPlayRL method, forwarding
 * each key/value report to OnlineReporter.createBody.
 */
package com.up.ads.config;

import com.hola.pay.PlayReportListener;
import com.up.ads.report.OnlineReporter;

import java.lang.reflect.Method;

class PlayReportBinder {
    static void bindReportListener(Class clazz) {
        // Nothing is bound when debug is off at call time.
        if (clazz != null && OnlineReporter.isDebugEnabled()) {
            try {
                // A missing method throws NoSuchMethodException, printed by the catch.
                Method method =
                        clazz.getDeclaredMethod("setPlayRL", PlayReportListener.class);
                if (method != null) {
                    PlayReportListener rl = new PlayReportListener() {
                        @Override
                        public void onReport(String key, String value) {
                            // Rechecked per report, so disabling debug later stops forwarding.
                            if (OnlineReporter.isDebugEnabled()) {
                                OnlineReporter.createBody(key, null, null, value);
                            }
                        }
                    };
                    method.setAccessible(true);
                    // The Class is passed as receiver, which invoke ignores only for static
                    // methods.
                    method.invoke(clazz, rl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
