/*
 * Builds and caches the request parameters for an HTTP task whose URL comes from
 * ReportUrls.getFallbackUrl. The first getParams call gathers identifiers, app config values and a
 * JSON block of device details. That block is encoded with StringCodec, and the resulting map is
 * stored in cachedValues. Later calls return the same map and only fetch the device id again. The
 * shared AnalysisController instance supplies the context and config read throughout, and
 * shouldRetry limits retries by count and by the controller's started flag.
 */
package com.up.ads.device;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.analysis.AnalysisController;
import com.up.ads.analytics.event.LogSwitches;
import com.up.ads.sdk.report.ReportUrls;
import com.up.ads.strings.KeyTable;
import com.up.ads.userid.task.AsyncHttpTask;
import com.up.ads.ident.device.DeviceUtils;
import com.up.ads.ident.device.Logger;
import com.up.ads.ident.device.UrlUtils;
import com.up.ads.sdk.util.codec.StringCodec;
import com.up.ads.storage.prefs.SharedPrefs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DeviceInfoProvider extends AsyncHttpTask{

    /**
     * Parameter map filled on the first getParams call and reused afterwards; it stays null until
     * then.
     */
    private Map cachedValues;

    @Override
    public String getUrl() {
        return ReportUrls.getFallbackUrl();
    }

    @Override
    public Map getParams() // freshValues
    {
        // Only the first call builds the map; every later call takes the else branch and returns
        // the same object.
        if (this.cachedValues == null)
        {
            // A failed key load is only logged, and building continues, so some key names may be
            // empty.
            if (!KeyTable.loadAll())
                Logger.log("freshValues failed, exist empty values.");
            Map params =  new ConcurrentHashMap();

            Context ctx = AnalysisController.getInstance().getContext();

            String did = DeviceUtils.getDeviceId(ctx);
            putParam(params, KeyTable.DEVICE_ID, did);
            if (LogSwitches.debugEnabled) {
                Logger.log("====> xxx, deviceid:" + did);
                Logger.log("====> xxx, deviceid:" + did);}
            putParam(params, KeyTable.ANDROID_ID, DeviceUtils.getAndroidId(ctx));
            // SharedPrefs is initialised with the context only when not ready, before the open id
            // is fetched.
            if (!SharedPrefs.isReady())
                SharedPrefs.init(ctx);
            String openid = DeviceUtils.getOpenId();
            if (LogSwitches.debugEnabled) {
                Logger.log("====> xxx, openid:" + openid);
                Logger.log("====> xxx, openid:" + openid);}
            putParam(params, KeyTable.OPEN_ID, openid);

            // The SDK version is sent as a fixed string.
            putParam(params, KeyTable.SDK_VERSION, "3206");

            String appSecret = AnalysisController.getInstance().getConfig().secretKey;
            // The build key is derived from the configured app id and secret key by
            // DeviceUtils.buildKey.
            putParam(params, KeyTable.BUILD_KEY, DeviceUtils.buildKey(AnalysisController.getInstance().getConfig().appId, appSecret));

            int appType = AnalysisController.getInstance().getConfig().mode;
            // The configured mode integer is sent as text, so mode 2 becomes "2".
            putParam(params, KeyTable.APP_CODE, String.valueOf(appType));

            putParam(params, KeyTable.LANGUAGE, DeviceUtils.getLanguage(ctx));

            String appId = AnalysisController.getInstance().getConfig().appId;
            putParam(params, KeyTable.APP_ID, appId);

            String gaid = DeviceUtils.getGaid(ctx);
            if (LogSwitches.debugEnabled) {
                Logger.log("====> xxx, gaid:" + gaid);
                Logger.log("====> xxx, gaid:" + gaid);
                Logger.log("====> xxx, disable:" + AnalysisController.getInstance().getConfig().disablePrivacyInfo);
                Logger.log("====> xxx, disable:" + AnalysisController.getInstance().getConfig().disablePrivacyInfo);
            }
            // The advertising id is added only when non-empty, so a null or blank gaid leaves the
            // key absent from the map.
            if (!TextUtils.isEmpty(gaid))
                putParam(params, KeyTable.GAID, gaid);

            JSONObject details = new JSONObject();

            try
            {
                // Device details are only collected when not disabled in the config
                if (!AnalysisController.getInstance().getConfig().disablePrivacyInfo)
                {
                    details.put(KeyTable.MANUFACTURER, DeviceUtils.getManufacturer());
                    details.put(KeyTable.MODEL, DeviceUtils.getModel());
                    details.put(KeyTable.CARRIER, DeviceUtils.getCarrier(ctx));
                    details.put(KeyTable.SCREEN_HEIGHT, DeviceUtils.getScreenHeight(ctx));
                    details.put(KeyTable.OS_VERSION, UrlUtils.getOsVersion());
                    // Appending an empty string stores these numeric or boolean values as strings;
                    // the entries above go in as the getters return them.
                    details.put(KeyTable.SIM_STATE, UrlUtils.getSimState() + "");
                    details.put(KeyTable.SCREEN_WIDTH, UrlUtils.getScreenWidth(ctx) + "");
                    details.put(KeyTable.DPI, UrlUtils.getDpi(ctx) + "");
                    details.put(KeyTable.CONNECTION_TYPE, UrlUtils.getConnectionType(ctx));
                    details.put(KeyTable.IS_EMULATOR, UrlUtils.isEmulator() + "");
                    details.put(KeyTable.BATTERY_LEVEL, UrlUtils.getBatteryLevel(ctx) + "");
                    details.put(KeyTable.UPTIME, UrlUtils.getUptimeMillis() + "");
                    details.put(KeyTable.LOCALE, UrlUtils.getLocale() + "");
                    details.put(KeyTable.TOTAL_MEMORY, UrlUtils.getTotalMemory() + "");
                    details.put(KeyTable.NETWORK_TYPE, DeviceUtils.getNetworkType(ctx) + "");
                    details.put(KeyTable.CPU_COUNT, UrlUtils.getCpuCount() + "");
                    details.put(KeyTable.IS_ROOTED, UrlUtils.isRooted() + "");
                    details.put(KeyTable.STORAGE, UrlUtils.getStorageInfo(ctx) + "");
                    details.put(KeyTable.ORIENTATION, UrlUtils.getOrientation(ctx) + "");
                }
                // The SDK level is added even when privacy details are disabled, so the encoded
                // JSON always holds at least this entry.
                details.put(KeyTable.SDK_INT, DeviceUtils.getSdkInt());
                // The whole details object is serialised to JSON text and encoded into one
                // parameter value.
                String encryptedInfo = StringCodec.encode(details.toString());
                putParam(params, KeyTable.ENCRYPTED_INFO, encryptedInfo);

            }
            catch (Throwable ex)
            {
                // Any failure while collecting or encoding is only printed. The map is still
                // cached, possibly without the encoded info.
                ex.printStackTrace();
            }

            // Caching happens after the try block, so whatever was collected before a failure is
            // kept for all later calls.
            this.cachedValues = params;
        } else {

            // Retry the device id when it was missing or only a placeholder
            Object cachedDeviceId = this.cachedValues.get(KeyTable.DEVICE_ID);
            if(cachedDeviceId==null || "__".equals(cachedDeviceId)){
                String did = DeviceUtils.getDeviceId(AnalysisController.getInstance().getContext());
                // Writes the new id into the cached map itself, so later calls see it without
                // rebuilding.
                putParam(this.cachedValues, KeyTable.DEVICE_ID, did);
                if (LogSwitches.debugEnabled) {
                    Logger.log("====> xxx, deviceid:" + did);
                    Logger.log("====> xxx, deviceid:" + did);}

            }
        }

        return this.cachedValues;
    }

    @Override
    public boolean allowNullParams() {
        return false;
    }

    @Override
    public String getUserAgent(){
        // The user agent is built from the controller's context on each call.
        return UrlUtils.getUserAgent(AnalysisController.getInstance().getContext());
    }


    @Override
    public boolean shouldRetry() {
        // A retry is allowed while getRetryCount is below 6 and the controller is started; at a
        // count of 6, or once started is false, no retry follows.
        return getRetryCount() < 6 && AnalysisController.getInstance().started;
    }

}
