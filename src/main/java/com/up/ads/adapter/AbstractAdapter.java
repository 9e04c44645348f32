/*
 * Holds the shared state of a full-screen ad adapter: its ad info, load time, resource type,
 * listener and request id. It decides whether a fill is still usable from the load time and the
 * info's expire time. reportAd runs on a background thread and only proceeds when the config
 * switches allow it. It builds a parameter map from the ad object, user id, request id and product
 * id, hands it to the config manager, and relays the outcome to every registered AuctionListener.
 * A static map of confirmed request ids is shared by all adapters, so a confirmed id is answered
 * at once instead of being reported again. It relies on getType, getAdType and isReady from the
 * AdAdapter contract.
 */
package com.up.ads.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.up.ads.AdAdapter;
import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.listener.SpiderListener;
import com.up.ads.tool.utils.StringUtils;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class AbstractAdapter implements AdAdapter {

    /**
     * 广告加载完成时间
     */
    protected long loadTime;

    protected AdInfo affInfo;

    /**
     * 请求id
     */
    private String requestId;

    /**
     * Static, so one map is shared by every adapter instance. Only the keys matter; each value is
     * an empty string. Entries are added only in reportAd's success callback, keyed by the request
     * id parsed from the returned data.
     */
    private static HashMap<String, String> requestIds = new HashMap<>();

    /**
     * 竞价广告数据监听
     */
    protected ArrayList<AuctionListener> auctionListeners = new ArrayList<>();

    protected int resType;

    protected BaseAdListener adListener;

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public void setAffInfo(AdInfo affInfo) {
        this.affInfo = affInfo;
    }

    public AdInfo getAffInfo() {
        return affInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    /**
     * Takes the MD5 of a random UUID string, so each call gives a new id. reportAd calls this only
     * when the id is empty, so one adapter keeps the same id across repeated reports.
     */
    public void generateRequestId() {
        this.requestId = StringUtils.getMd5Value(UUID.randomUUID().toString());
    }

    /**
     * 获取当前资源类型
     */
    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }

    /**
     * 设置广告回调
     */
    public void setAdListener(BaseAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs all three conditions. A zero loadTime means the ad never loaded, and because of
     * short-circuiting affInfo is not read in that case. Example: loadTime 1000, expireTime
     * 3600000, now 3000000 gives an age of 2999000, which is under the limit, so the result
     * depends on isReady.
     */
    public boolean isAvailable() {
        // 填充有效期判断
        return loadTime != 0 && System.currentTimeMillis() - loadTime < affInfo.expireTime && isReady();
    }

    public boolean isBidding() {
        return false;
    }

    public void release() {

    }

    public void onBidResult(boolean isWin) {

    }

    /**
     * Duplicates are found with contains, which uses equals, so the same listener added twice is
     * stored and notified once.
     */
    public void addAuctionListener(AuctionListener auctionListener) {
        if (!auctionListeners.contains(auctionListener)) {
            auctionListeners.add(auctionListener);
        }
    }

    public Object getAdObject() {
        return null;
    }

    /**
     * The base getAdObject returns null, so this is false unless a subclass overrides getAdObject.
     */
    public boolean hasAdObject() {
        return getAdObject() != null;
    }

    public boolean isPreloadSupported() {
        return false;
    }

    /**
     * 上报用的适配器信息: 类型|key|请求id
     */
    public String getReportInfo() {
        // A missing affInfo gives an empty key, and an id never generated prints as "null".
        // Example: type T with neither gives "T||null".
        return getType() + "|" + (affInfo == null ? "" : affInfo.getKey()) + "|" + getRequestId();
    }

    /**
     * The whole body runs inside a Runnable on a background thread. Any Throwable is swallowed, so
     * a failure never reaches the caller and the listeners simply hear nothing.
     */
    public void reportAd(final Object adObject) {
        AsyncExecutor.runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AdConfigManager adConfig = AdConfigManager.getInstance();
                    Context context = UPAdsSdk.getContext();
                    // Only interstitials with interstitialEnabled set, or reward videos with
                    // rewardVideoEnabled set, count as enabled. Every other ad type leaves this
                    // false and ends the report.
                    boolean adTypeEnabled = (getAdType().equals(AdType.INTERSTITIAL) && adConfig.interstitialEnabled)
                            || (getAdType().equals(AdType.REWARDVIDEO) && adConfig.rewardVideoEnabled);
                    if (context == null || adConfig == null || !adTypeEnabled || !AdsConfig.getInstance().isSdkCheckEnabled()) {    /* 未开启时不上报 */
                        return;
                    }
                    // The id is assigned lazily so that the dedup lookup and the "fn" value below
                    // use the same id.
                    if (TextUtils.isEmpty(getRequestId())) {
                        generateRequestId();
                    }
                    /* 请求去重 */
                    if (requestIds.containsKey(getRequestId())) {
                        /* 请求id存在 直接回调成功 */
                        for (AuctionListener listener : auctionListeners) {
                            if (listener != null) {
                                // An id that is already confirmed is answered with the adapter
                                // itself, without contacting the config manager again.
                                listener.onSuccess(getRequestId(), AbstractAdapter.this);
                            }
                        }
                        return;
                    }
                    // The user id is read again when "fn" is built, so this single 500 ms wait
                    // gives it a chance to appear. There is no retry after that.
                    if (TextUtils.isEmpty(UpAnalysis.getUserId(context))) {   /* 用户id为空时等待500ms */
                        Thread.sleep(500);
                    }
                    // A missing check id for this network type ends the report silently, with no
                    // listener callback.
                    String adSdkCheckId = adConfig.getAdSdkCheckId(getType());
                    if (TextUtils.isEmpty(adSdkCheckId)) {
                        return;
                    }
                    Map<String, Object> apiParams = new HashMap<>(4);
                    // The "at" code is 1 for banner and rectangle, 2 for interstitial and 4 for
                    // reward video. Any other type leaves "at" unset.
                    switch (getAdType()) {
                        case BANNER:
                        case RECTANGLE:
                            apiParams.put("at", 1);
                            break;
                        case INTERSTITIAL:
                            apiParams.put("at", 2);
                            break;
                        case REWARDVIDEO:
                            apiParams.put("at", 4);
                            break;
                    }
                    apiParams.put("aoo", adObject);
                    // Format is userId_requestId_productId. The callbacks below recover the
                    // request id as the text between the first and the last underscore, so they
                    // assume the returned data keeps this shape.
                    apiParams.put("fn", UpAnalysis.getUserId(context) + "_" + getRequestId() + "_" + UpAnalysis.getProductId(context));
                    apiParams.put("nm", adSdkCheckId);
                    // Only the Vungle network also sends the instance id, under "vp".
                    if (getType().equals(AdNetwork.VUNGLE.getValue())) {
                        apiParams.put("vp", affInfo.instanceId);
                    }
                    adConfig.notifySdkCheck(apiParams, new SpiderListener() {
                        @Override
                        public void onSuccess(String data) {
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            for (AuctionListener listener : auctionListeners) {
                                if (listener != null) {
                                    // Example: "u1_abc_p9" gives indexOf 2, start 3, lastIndexOf
                                    // 6, so the id is "abc". The id is recorded in the shared map,
                                    // which makes later reports with the same id short-circuit. It
                                    // is recorded only if at least one non-null listener is
                                    // registered.
                                    String requestId = data.substring(data.indexOf("_") + 1, data.lastIndexOf("_"));
                                    requestIds.put(requestId, "");
                                    listener.onSuccess(requestId, AbstractAdapter.this);
                                }
                            }
                        }

                        @Override
                        public void onFailed(String data) {
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            for (AuctionListener listener : auctionListeners) {
                                if (listener != null) {
                                    // A failure is not recorded in the map, so the next reportAd
                                    // with this id reports again.
                                    String requestId = data.substring(data.indexOf("_") + 1, data.lastIndexOf("_"));
                                    listener.onFailed(requestId, AbstractAdapter.this);
                                }
                            }
                        }
                    });
                } catch (Throwable ignore) {
                }
            }
        });
    }

}
