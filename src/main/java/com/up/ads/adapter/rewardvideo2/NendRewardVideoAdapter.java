/*
 * Adapts Nend rewarded video to the base reward-video adapter. load checks the config, creates or
 * reuses one NendAdRewardedVideo, attaches the shared listener and requests an ad. The listener
 * sends load results to the stored LoadCallback and playback events to adListener. isReady decides
 * both whether load can skip a new request and whether show plays anything. destroy detaches and
 * releases the ad, so the next load builds a fresh one.
 */
package com.up.ads.adapter.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

import net.nend.android.NendAdRewardItem;
import net.nend.android.NendAdRewardedListener;
import net.nend.android.NendAdRewardedVideo;
import net.nend.android.NendAdVideo;

/**
 * @description Nend激励视频广告类
 */
public class NendRewardVideoAdapter extends BaseRewardVideoAdapter {
    /**
     * Captured at construction and passed to showAd, while the ad object itself is built on
     * UPAdsSdk.getContext().
     */
    private Activity activity;
    /**
     * 加载回调
     */
    private LoadCallback loadCallback;
    /**
     * nend广告对象
     */
    private NendAdRewardedVideo rewardedVideo;

    /**
     * nend广告监听器
     */
    NendAdRewardedListener rewardedListener = new NendAdRewardedListener() {
        @Override
        public void onLoaded(NendAdVideo nendAdVideo) {
            LogHelper.d("Video loaded callback from " + getType());
            // Only the success path calls markLoadEnd, pairing with the markLoadStart made just
            // before loadAd.
            NendRewardVideoAdapter.super.markLoadEnd();
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        }

        @Override
        public void onFailedToLoad(NendAdVideo nendAdVideo, int errorCode) {
            LogHelper.d("Video failed callback from " + getType());
            // Failure passes Nend's errorCode inside the message text and does not call
            // markLoadEnd.
            if (loadCallback != null) {
                loadCallback.onError(affInfo.getKey(), "NendRewardVideoAdapter failed with code: " + errorCode);
            }
        }

        @Override
        public void onFailedToPlay(NendAdVideo nendAdVideo) {
            LogHelper.w("Video open fail callback from " + getType());
            if (adListener != null) {
                adListener.onAdFailed("Nend Video callback no message");
            }
        }

        // Left empty, as are onStopped, onCompleted and onInformationClicked, so adListener hears
        // nothing for these events.
        @Override
        public void onShown(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onClosed(NendAdVideo nendAdVideo) {
            LogHelper.d("Video closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        // Playback start, not onShown, is what reports onAdShown to adListener.
        @Override
        public void onStarted(NendAdVideo nendAdVideo) {
            LogHelper.d("Video opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onStopped(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onCompleted(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onAdClicked(NendAdVideo nendAdVideo) {
            LogHelper.d("Video clicked callback from " + getType());
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onInformationClicked(NendAdVideo nendAdVideo) {

        }

        @Override
        public void onRewarded(NendAdVideo nendAdVideo, NendAdRewardItem nendAdRewardItem) {
            LogHelper.d("Video rewarded callback from " + getType());
            if (adListener != null) {
                adListener.onRewarded();
            }
        }
    };

    public static NendRewardVideoAdapter getInstance(Context context) {
        // A non-Activity context, such as an application context, yields null, so callers must
        // handle a missing adapter.
        if (!(context instanceof Activity)) {
            return null;
        }
        return new NendRewardVideoAdapter(context);
    }

    private NendRewardVideoAdapter(Context context) {
        activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.NEND.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        // With no affInfo, load returns without calling the callback at all.
        if (affInfo == null) {
            return;
        }
        // Needs both a non-empty appKey and a non-zero slotNumber. Otherwise it only logs, and the
        // caller receives neither onLoaded nor onError.
        if (TextUtils.isEmpty(affInfo.appKey) || affInfo.slotNumber == 0) {
            LogHelper.w("NendRewardVideoAdapter 配置有错，请检查配置参数");
            return;
        }

        // Stored before branching so that later listener callbacks from loadAd reach this
        // callback.
        loadCallback = callback;

        String apiKey = affInfo.appKey;
        int spotId = affInfo.slotNumber;
        // An ad that is already loaded is not requested again. The listener is reattached, the
        // load duration reset, and onLoaded fires synchronously from inside load.
        if (isReady()) {
            super.resetLoadDuration();
            rewardedVideo.setAdListener(rewardedListener);
            if (loadCallback != null) {
                loadCallback.onLoaded(affInfo.getKey());
            }
        } else {
            // The same object is reused across loads until destroy clears it.
            if (rewardedVideo == null) {
                rewardedVideo = new NendAdRewardedVideo(UPAdsSdk.getContext(), spotId, apiKey);
            }
            rewardedVideo.setAdListener(rewardedListener);

            super.markLoadStart();
            rewardedVideo.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // All three must hold: an ad object exists, Nend reports it loaded, and the Nend SDK is
        // available.
        return rewardedVideo != null && rewardedVideo.isLoaded() && SdkAvailability.isNendInstalled();
    }

    @Override
    public void show() {
        // When the ad is not ready, show does nothing, and no failure reaches adListener.
        if (isReady()) {
            markShowStart();
            rewardedVideo.showAd(activity);
        }
    }

    @Override
    public void destroy() {
        if (rewardedVideo != null) {
            // The listener is cleared before release so no callback reaches this adapter
            // afterwards. The null reference makes the next load create a new ad.
            rewardedVideo.setAdListener(null);
            rewardedVideo.releaseAd();
            rewardedVideo = null;
        }
    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }

}
