/*
 * Loads and shows Nend full-board interstitials. load needs a non-empty app key and a non-zero
 * slot number, and builds a new NendAdFullBoardLoader for each request before reporting it. On
 * success it keeps the returned NendAdFullBoard, attaches the listener to it and notifies the
 * callback. The listener forwards click, show and dismiss events to adListener. show displays the
 * stored board on the activity captured at creation, and destroy detaches the listener and drops
 * the board.
 */
package com.up.ads.adapter.interstitial.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.loader.LoadCallback;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.tool.LogHelper;

import net.nend.android.NendAdFullBoard;
import net.nend.android.NendAdFullBoardLoader;

public class NendInterstitialAdapter extends BaseInterstitialAdapter {

    private NendAdFullBoardLoader loader;
    private NendAdFullBoard fullBoard;
    /**
     * Captured at creation and used only by show. createIfActivity returns null for any other
     * context, so the constructor's cast always succeeds.
     */
    private Activity activity;

    public static NendInterstitialAdapter createIfActivity(Context context) {
        return !(context instanceof Activity) ? null : new NendInterstitialAdapter(context);
    }

    private NendInterstitialAdapter(Context context) {
        this.activity = (Activity) context;
    }

    @Override
    public String getType() {
        return AdNetwork.NEND.getValue();
    }

    @Override
    public void load(final LoadCallback callback) {
        if (affInfo == null) {
            return;
        }
        // A slot number of zero counts as missing. On this path the method only logs a warning and
        // sends neither onLoaded nor onError.
        if (TextUtils.isEmpty(affInfo.appKey) || affInfo.slotNumber == 0) {
            LogHelper.w("NendInterstitialAdapter 配置有错，请检查配置参数");
        } else {
            String apiKey = affInfo.appKey;
            int spotId = affInfo.slotNumber;

            // The loader uses the SDK's application context; only show needs the activity.
            loader = new NendAdFullBoardLoader(UPAdsSdk.getContext(), spotId, apiKey);
            super.reportRequest();
            loader.loadAd(new NendAdFullBoardLoader.Callback() {
                @Override
                public void onSuccess(NendAdFullBoard ad) {
                    LogHelper.d("Interstitial loaded callback from " + getType());
                    // Stored before the callback runs, so isReady is already true when onLoaded is
                    // delivered.
                    NendInterstitialAdapter.this.fullBoard = ad;
                    NendInterstitialAdapter.this.fullBoard.setAdListener(listener);
                    if (callback != null) {
                        callback.onLoaded(affInfo.getKey());
                    }
                }

                @Override
                public void onFailure(NendAdFullBoardLoader.FullBoardAdError fullBoardAdError) {
                    LogHelper.d("Interstitial failed callback from " + getType());
                    if (callback != null) {
                        // The error is described only by its toString value.
                        callback.onError(affInfo.getKey(), "NendInterstitialAdapter failed with code: " + fullBoardAdError.toString());
                    }
                }
            });
        }
    }


    // 添加广告监听
    NendAdFullBoard.FullBoardAdListener listener = new NendAdFullBoard.FullBoardAdListener() {
        @Override
        public void onClickAd(NendAdFullBoard nendAdFullBoard) {

            LogHelper.d("Interstitial clicked callback from " + getType());
            // Each event is dropped when adListener is null, and the same holds for the show and
            // dismiss events below.
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onShowAd(NendAdFullBoard nendAdFullBoard) {
            LogHelper.d("Interstitial opened callback from " + getType());
            if (adListener != null) {
                adListener.onAdShown();
            }
        }

        @Override
        public void onDismissAd(NendAdFullBoard nendAdFullBoard) {
            LogHelper.d("Interstitial closed callback from " + getType());
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    };

    @Override
    public boolean isReady() {
        // Ready means only that a board was received and the Nend SDK is present. The board is
        // kept after show, so it stays ready until destroy or the next successful load.
        return fullBoard != null && SdkAvailability.isNendInstalled();
    }

    @Override
    public void show() {
        if (isReady()) {
            reportShow();
            fullBoard.show(activity);
        }
    }

    @Override
    public void destroy() {
        // After this isReady is false until a later load succeeds.
        if (fullBoard != null) {
            fullBoard.setAdListener(null);
            fullBoard = null;
        }

    }

    @Override
    public void recycleForPreload() {

    }

    @Override
    public void restoreForPreload() {

    }


}
