// Stand-in for nend's SDK, not the real one.
package net.nend.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** A loaded full-board ad; show (once) calls onShowAd, then onDismissAd. */
public class NendAdFullBoard {
    private FullBoardAdListener listener;
    private boolean shown;

    NendAdFullBoard() {
    }

    public void setAdListener(FullBoardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onShowAd(NendAdFullBoard.this);
                    listener.onDismissAd(NendAdFullBoard.this);
                }
            }
        });
    }

    public interface FullBoardAdListener {
        void onClickAd(NendAdFullBoard ad);

        void onShowAd(NendAdFullBoard ad);

        void onDismissAd(NendAdFullBoard ad);
    }
}
