// Stand-in for nend's SDK, not the real one.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class NendAdRewardedVideo extends NendAdVideo {
    private final int spotId;
    private final String apiKey;
    private NendAdRewardedListener listener;
    private boolean loaded;

    public NendAdRewardedVideo(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void setAdListener(NendAdRewardedListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean ok = spotId > 0 && !TextUtils.isEmpty(apiKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onLoaded(NendAdRewardedVideo.this);
                } else {
                    listener.onFailedToLoad(NendAdRewardedVideo.this, 204);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShown(NendAdRewardedVideo.this);
                    listener.onStarted(NendAdRewardedVideo.this);
                    listener.onCompleted(NendAdRewardedVideo.this);
                    listener.onRewarded(NendAdRewardedVideo.this, new NendAdRewardItem());
                    listener.onClosed(NendAdRewardedVideo.this);
                }
            }
        });
    }

    public void releaseAd() {
        loaded = false;
        listener = null;
    }
}
