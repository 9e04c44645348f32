// Stand-in for nend's SDK, not the real one.
package net.nend.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** loadAd answers onSuccess with a full-board ad for a valid spot id and api key, else onFailure. */
public class NendAdFullBoardLoader {
    private final int spotId;
    private final String apiKey;

    public NendAdFullBoardLoader(Context context, int spotId, String apiKey) {
        this.spotId = spotId;
        this.apiKey = apiKey;
    }

    public void loadAd(final Callback callback) {
        final boolean ok = spotId > 0 && !TextUtils.isEmpty(apiKey);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess(new NendAdFullBoard());
                } else {
                    callback.onFailure(FullBoardAdError.INVALID_AD_SPACES);
                }
            }
        });
    }

    public interface Callback {
        void onSuccess(NendAdFullBoard ad);

        void onFailure(FullBoardAdError error);
    }

    public enum FullBoardAdError {
        INVALID_AD_SPACES
    }
}
