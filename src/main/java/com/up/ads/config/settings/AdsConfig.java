/*
 * Holds the SDK settings for the whole process as filled from a remote config: delays, timeout,
 * log level, retry schedule, per-ad-type delays, built-in and icon ad lists, and the built-in
 * resource descriptor. getInstance lazily creates one shared instance. The setters store values as
 * given, except putAdTypeDelay, which converts seconds to milliseconds. The getters supply
 * defaults for retry delays and for missing ad-type delays.
 */
package com.up.ads.config.settings;

import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.wrapper.icon.IconAdInfo;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdsConfig {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AdsConfig instance;

    private String configVer;
    //开屏资源是否就绪
    private boolean openReady;
    //竞价延迟
    private long biddingDelay;
    /**
     * Kept separate from biddingDelay; neither value gets a unit conversion in this class.
     */
    private long callAuctionDelay;
    //内置广告资源
    private String innerAdsResourceUrl;
    /**
     * The size and MD5 describe the resource at innerAdsResourceUrl; this class only stores them.
     */
    private long innerAdsResourceSize;
    private String innerAdsResourceMd5;
    //配置地理位置
    private String location;

    //超时参数
    private long timeoutTtl;
    //日志等级
    private long logLevel;
    //广告SDK检测
    private boolean sdkCheckEnabled;
    //重试机制
    private int retryTimes;
    /**
     * Until setRetryDelays is called, this holds 1000 zero entries, so every getRetryDelay returns
     * 0.
     */
    private long[] retryDelays = new long[1000];

    /**
     * Values are in milliseconds; see putAdTypeDelay.
     */
    private Map<AdType, Long> adTypeDelays = new ConcurrentHashMap();

    /**
     * Replaced by reference in the setters, and the getters hand out the live list.
     */
    private ArrayList<InnerAdInfo> innerAdInfos = new ArrayList<>();
    private ArrayList<IconAdInfo> iconAdInfos = new ArrayList<>();

    private String moreListTagName;
    /**
     * This class has only setters for these two fields.
     */
    private String moreListUrl;

    public static AdsConfig getInstance() {
        if (instance == null) {
            synchronized (AdsConfig.class) {
                if (instance == null) {
                    instance = new AdsConfig();
                }
            }
        }
        return instance;
    }

    public boolean isOpenReady() {
        return openReady;
    }

    public void setOpenReady(boolean openIsReady) {
        this.openReady = openIsReady;
    }

    public long getCallAuctionDelay() {
        return callAuctionDelay;
    }

    public void setCallAuctionDelay(long callAuctionDelay) {
        this.callAuctionDelay = callAuctionDelay;
    }

    public long getBiddingDelay() {
        return biddingDelay;
    }

    public void setBiddingDelay(long biddingDelay) {
        this.biddingDelay = biddingDelay;
    }

    public void setTimeoutTtl(long timeoutTtl) {
        this.timeoutTtl = timeoutTtl;
    }

    public long getTimeoutTtl() {
        return timeoutTtl;
    }

    public void setLogLevel(long logLevel) {
        this.logLevel = logLevel;
    }

    public long getLogLevel() {
        return logLevel;
    }

    /**
     * Derived only from logLevel: any level above 0 turns ready reports on, and there is no
     * separate flag.
     */
    public boolean isReadyReportEnabled() {
        return logLevel > 0;
    }

    public boolean isSdkCheckEnabled() {
        return sdkCheckEnabled;
    }

    public void setSdkCheckEnabled(boolean sdkCheckEnabled) {
        this.sdkCheckEnabled = sdkCheckEnabled;
    }

    public String getInnerAdsResourceUrl() {
        return innerAdsResourceUrl;
    }

    public void setInnerAdsResourceUrl(String innerAdsResourceUrl) {
        this.innerAdsResourceUrl = innerAdsResourceUrl;
    }

    public long getInnerAdsResourceSize() {
        return innerAdsResourceSize;
    }

    public void setInnerAdsResourceSize(long innerAdsResourceSize) {
        this.innerAdsResourceSize = innerAdsResourceSize;
    }

    public String getInnerAdsResourceMd5() {
        return innerAdsResourceMd5;
    }

    public void setInnerAdsResourceMd5(String innerAdsResourceMd5) {
        this.innerAdsResourceMd5 = innerAdsResourceMd5;
    }

    public void setConfigVer(String configVer) {
        this.configVer = configVer;
    }

    public String getConfigVer() {
        return configVer;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * Clamps the index to the last entry, so with delays {1000, 5000}, index 0 gives 1000 and
     * index 1 or higher gives 5000. A null or empty array falls back to 300000 ms, which is 5
     * minutes.
     */
    public long getRetryDelay(int index) {
        long delay;
        if (retryDelays != null && retryDelays.length > 0) {
            int lastIndex = retryDelays.length - 1;
            delay = retryDelays[Math.min(index, lastIndex)];
        } else {
            delay = 5 * 60 * 1000;
        }
        return delay;
    }

    public void setRetryDelays(long[] retryDelays) {
        this.retryDelays = retryDelays;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void putAdTypeDelay(AdType key, Long value) {
        // Stored in milliseconds: an input of 3 seconds becomes 3000.
        adTypeDelays.put(key, value * 1000);
    }

    /**
     * Returns 0 for any ad type without an entry.
     */
    public long getAdTypeDelay(AdType adType) {
        if (adTypeDelays != null) {
            Long delays = adTypeDelays.get(adType);
            if (delays != null) {
                return delays;
            }
        }
        return 0;
    }

    public void setInnerAdInfos(ArrayList<InnerAdInfo> innerAdInfos) {
        this.innerAdInfos = innerAdInfos;
    }

    public ArrayList<InnerAdInfo> getInnerAdInfos() {
        return innerAdInfos;
    }

    public void setIconAdInfos(ArrayList<IconAdInfo> iconAdInfos) {
        this.iconAdInfos = iconAdInfos;
    }

    public ArrayList<IconAdInfo> getIconAdInfos() {
        return iconAdInfos;
    }

    public void setMoreListTagName(String moreListTagName) {
        this.moreListTagName = moreListTagName;
    }

    public void setMoreListUrl(String moreListUrl) {
        this.moreListUrl = moreListUrl;
    }
}
