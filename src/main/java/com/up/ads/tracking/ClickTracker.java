package com.up.ads.tracking;

import com.up.ads.identifier.EventReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.strings3.IdCache;
import com.up.ads.tool.LogHelper;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 广告点击追踪：配置打开点击追踪(AdConfigManager.clickTrackEnabled)时，由调用方在点击时上报被点击广告的联盟信息
 */
public class ClickTracker {

    private static final String EVENT_AFF_CLICK = "_NEW_AFF_CLICK";

    private static ClickTracker sInstance;

    public static synchronized ClickTracker getInstance() {
        if (sInstance == null) {
            sInstance = new ClickTracker();
        }
        return sInstance;
    }

    public void reportClick(String placement, String requestId, String affInfo) {
        try {
            HashMap<String, String> map = new HashMap<String, String>();
            if (affInfo != null) {
                map.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(affInfo, IdCache.CHARSET_NAME));
            }
            map.put(EncodedStrings.KEY_PLACEMENT, placement);
            map.put(EncodedStrings.KEY_REQUEST_ID, requestId);
            EventReporter.create().setEventName(EVENT_AFF_CLICK).addParams(map).reportIfEnabled();
        } catch (Throwable throwable) {
            LogHelper.e("ClickTracker reportClick failed: " + throwable.getMessage());
        }
    }
}
