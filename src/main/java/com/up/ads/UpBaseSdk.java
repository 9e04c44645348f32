/*
 * Holds process-wide SDK state in static fields and performs a one-time startup. The first init
 * call stores the application context and queues an id-cache check on a worker thread. It then
 * sets up device info, decoding, event parameters, a storage check and analytics, in that order.
 * Later init calls do nothing. The debug and reporting flags are plain static switches, read
 * through their getters.
 */
package com.up.ads;

import android.content.Context;

import com.sm.up.decode.UpDecode;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.DeviceInfo;
import com.up.ads.identifier.EventReporter;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.LogHelper;
import com.up.ads.tool.utils.StorageUtils;
import com.up.channel.ReportUrls;
import com.up.channel.UpAnalysis;

public class UpBaseSdk {
    /**
     * Set at the start of the first init call and never reset, so the setup steps run at most once
     * per process.
     */
    private static boolean sInited = false;
    private static boolean sCpLogable = false;
    private static boolean sIsOpenReporting = false;

    private static Context sContext;

    public static boolean baseFlavorIsForeign(){
        // Both operands are the same literal, so this returns true.
        return "foreign".equals("foreign");
    }

    public static Context getContext(){
        return sContext;
    }

    public static void init(Context context) {
        if (!sInited) {
            sInited = true;
            sContext = context.getApplicationContext();
            LogHelper.enableLogModeByFile(context);
            AsyncExecutor.postToWorker(new Runnable() {
                @Override
                public void run() {
                    // A failed check only writes a log line; startup is not stopped and the result
                    // is not kept.
                    if(!IdCache.ensureIds()){
                        LogHelper.i("BaseStrTable exist empty string.....");
                    }
                }
            });
            DeviceInfo.init(context.getApplicationContext());
            UpDecode.initWithContext(context.getApplicationContext());
            EventReporter.collectBaseParams();
            EventReporter.collectExtraParams();
            StorageUtils.checkAvailableSpaceOfDesk();
            UpAnalysis.init(context.getApplicationContext(), null, null);
        }
    }

    public static void init(Context context, boolean useDefaultDomain) {
        // Assigned before delegating, so the flag changes even when init has already run and the
        // call below does nothing.
        ReportUrls.useDefaultDomain = useDefaultDomain;
        init(context);
    }

    public static boolean isDebuggable() {
        return sCpLogable;
    }

    public static boolean isOpenReporting() {
        return sIsOpenReporting;
    }

    // Switch to Open print logs
    public static void setDebuggable(boolean cpLogable) {
        sCpLogable = cpLogable;
    }

    public static void setIsOpenReporting(boolean openReporting) {
        sIsOpenReporting = openReporting;
    }

}
