/*
 * Wraps the maio SDK, which takes one listener for the whole process when MaioAds.init is called.
 * A static flag lets only the first adapter that loads run init, and that adapter records its
 * zoneId and its callback in the listener. The listener passes show, close, click and reward
 * events on only when their zone matches the stored zoneId. A later load on the owning adapter
 * reports loaded if the zone can already show. A load on an adapter that never ran init gets an
 * error instead.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.tool.LogHelper;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;

import jp.maio.sdk.android.FailNotificationReason;
import jp.maio.sdk.android.MaioAds;
import jp.maio.sdk.android.MaioAdsListener;

public class MaioRewardVideoAdapter extends BaseRewardVideoAdapter {

    private Activity activity;
    /**
     * Set only on the adapter that ran init and null on the others; isReady, show and the
     * listener's zone checks all use it.
     */
    private String zoneId;
    /**
     * Static, so init runs once for all instances; it is set true before init is called.
     */
    public static boolean initialized = false;

    public static MaioRewardVideoAdapter create(Context context) {
        return context instanceof Activity ? new MaioRewardVideoAdapter(context) : null;
    }


    private MaioRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.MAIO.getValue();
    }

    @Override
    public void load(LoadCallback callback) {
        if (affInfo != null) {
            // A zone of "0" is rejected the same way as an empty one.
            if (TextUtils.isEmpty(affInfo.zoneId) || affInfo.zoneId.equals("0")) {
                LogHelper.w("MaioRewardVideoAdapter 广告位为空，请检查配置参数");
            } else {
                if (!initialized) {
                    this.zoneId = affInfo.zoneId;
                    if (!initialized) {
                        initialized = true;

                        super.markLoadStart();
                        // The listener keeps this first call's callback and affInfo; later load
                        // calls do not replace them, so every load result goes to the first
                        // callback.
                        MaioAds.init(activity, affInfo.appId, new MaioAdsListener() {
                            @Override
                            public void onInitialized() {
                            }

                            @Override
                            public void onChangedCanShow(String zoneId, boolean newValue) {
                                // Only a change to showable reports loaded; each such change ends
                                // the load timer and calls onLoaded again.
                                if (newValue) {
                                    LogHelper.d("Video loaded callback from " + getType());
                                    MaioRewardVideoAdapter.super.markLoadEnd();

                                    if (callback != null) {
                                        callback.onLoaded(affInfo.getKey());
                                    }
                                }
                            }

                            @Override
                            public void onOpenAd(String zoneId) {
                                LogHelper.d("Video opened callback from " + getType());
                                if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) &&
                                        MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                                    if (adListener != null) {
                                        adListener.onAdShown();
                                    }
                                }
                            }

                            @Override
                            public void onStartedAd(String zoneId) {
                            }

                            @Override
                            public void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId) {
                                if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) &&
                                        MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                                    // The reward is given only when the finished ad was not
                                    // skipped and belongs to this adapter's zone.
                                    if (adListener != null && !skipped) {
                                        adListener.onRewarded();
                                    }
                                }
                            }

                            @Override
                            public void onClosedAd(String zoneId) {
                                LogHelper.d("Video closed callback from " + getType());
                                if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) &&
                                        MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                                    if (adListener != null) {
                                        adListener.onAdClosed();
                                    }
                                }
                            }

                            @Override
                            public void onClickedAd(String zoneId) {
                                LogHelper.d("Video clicked callback from " + getType());
                                if (!TextUtils.isEmpty(MaioRewardVideoAdapter.this.zoneId) &&
                                        MaioRewardVideoAdapter.this.zoneId.equals(zoneId)) {
                                    if (adListener != null) {
                                        adListener.onAdClicked();
                                    }
                                }
                            }

                            @Override
                            public void onFailed(FailNotificationReason failNotificationReason, String zoneId) {
                                LogHelper.d("Video failed callback from " + getType());
                                // Not checked against the zone, and sent to the load callback even
                                // for failures that happen after loading.
                                if (callback != null) {
                                    callback.onError(affInfo.getKey(), "MaioRewardVideoAdapter failed with message: " + failNotificationReason);
                                }
                            }
                        });
                    }
                } else if (isReady()) {
                    super.resetLoadDuration();
                    if (callback != null) {
                        callback.onLoaded(affInfo.getKey());
                    }
                } else if (TextUtils.isEmpty(zoneId) && callback != null) {
                    // maio 只有一个监听, 只认先初始化的广告位
                    callback.onError(affInfo.getKey(), "MaioRewardVideoAdapter maio is initialized for another zone");
                }
            }
        }
    }


    @Override
    public boolean isReady() {
        try {
            // Also requires the maio SDK to be installed; any throwable from the SDK calls makes
            // the result false.
            return MaioAds.canShow(zoneId) && SdkAvailability.isMaioInstalled();
        } catch (Throwable e) {
            return false;
        }
    }

    @Override
    public void show() {
        // A call made when the zone cannot show does nothing and notifies no listener.
        if (isReady()) {
            markShowStart();
            MaioAds.show(zoneId);
        }
    }

    @Override
    public void destroy() {
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }
}
