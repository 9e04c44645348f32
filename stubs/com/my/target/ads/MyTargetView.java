// Stand-in for myTarget's SDK, not the real one.
package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/** Banner view: load answers with onLoad for a slot id above 0 (else onNoAd); a click on a loaded banner calls onClick. */
public class MyTargetView extends FrameLayout {
    private int slotId;
    private MyTargetViewListener listener;
    private boolean loaded;

    public MyTargetView(Context context) {
        super(context);
    }

    public void init(int slotId, int adSize) {
        this.slotId = slotId;
    }

    public void setListener(MyTargetViewListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean ok = slotId > 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = ok;
                if (listener == null) {
                    return;
                }
                if (ok) {
                    listener.onLoad(MyTargetView.this);
                } else {
                    listener.onNoAd("No ad for slot " + slotId, MyTargetView.this);
                }
            }
        });
    }

    public void start() {
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (loaded && listener != null) {
            listener.onClick(this);
        }
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView view);

        void onNoAd(String reason, MyTargetView view);

        void onClick(MyTargetView view);
    }
}
