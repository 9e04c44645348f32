/*
 * Drives a single reward video ad shared by all placements, behind a singleton. One wrapper,
 * created on demand once an activity is set, is used to load, check readiness, show for a given
 * placement id and send the manual report calls. Load results go straight to the EventCallback.
 * Display, click, close, reward and no-reward events are queued and handed out on the UI thread
 * one at a time, only while the window has focus. The placement id is stored on the wrapper when
 * showing, so events are tagged with the most recently shown placement.
 */
package com.up.ads.unity;

import android.app.Activity;

import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.report.OnlineReporter;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoWrapper;

import java.util.Vector;

/**
 * 激励视频广告类，可以进行直接调用达到显示广告的效果。
 */

public class RewardVideoManager {

    private static RewardVideoManager instance = null;
    /**
     * The one shared wrapper. It is created by createWrapper only while an activity is set, and a
     * later setActivity does not replace it.
     */
    private RewardVideoAdWrapper wrapper;
    private Activity activity;
    private EventCallback callback;
    /**
     * Starts as true, so events that arrive before any focus change are dispatched at once.
     */
    private boolean windowFocused = true;
    /**
     * A Vector, so that adds from SDK callbacks and removals on the UI thread are each
     * synchronized. 12 is only the initial capacity.
     */
    private Vector<RewardMessage> pendingMessages = new Vector<RewardMessage>(12);
    /**
     * Takes the oldest message, reports it and re-posts itself while more remain, so the queue
     * drains in order. If focus is lost or no callback is set, it stops and keeps the rest queued.
     */
    private Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            if (windowFocused && pendingMessages.size() > 0 && callback != null) {
                RewardMessage message = pendingMessages.remove(0);
                callback.report(message.code, message.msg, message.placeId);
                if (pendingMessages.size() > 0) {
                    AsyncExecutor.runOnUi(this);
                }
            }

        }
    };

    /**
     * 激励视频的单例获取方式。激励视频是单例的
     *
     * @return rewardvideoManager
     */
    public static RewardVideoManager getInstance() {
        synchronized (RewardVideoManager.class) {
            if (instance == null) {
                instance = new RewardVideoManager();
            }
        }
        return instance;
    }


    /**
     * 创建广告
     */
    private void createWrapper() {
        if (activity != null && wrapper == null) {
            wrapper = new RewardVideoAdWrapper(activity);
            //set up ad listener once wrapper created.
            wrapper.setUpVideoAdListener(wrapper);
            //set up vider wrapper's event listener
            wrapper.listener = wrapperListener;
        }
    }

    /**
     * 激励视频展示时需要一个activity
     *
     * @param act activity
     */
    protected void setActivity(Activity act) {
        activity = act;
    }

    /**
     * 设置回调
     *
     * @param cb 回调对象
     */
    protected void setCallback(EventCallback cb) {
        callback = cb;
    }

    /**
     * 创建广告到内存，准备好就回调
     */
    UPRewardVideoLoadCallback loadCallback;

    /**
     * The wrapper is created only in the branch where loadCallback is still null, that is, on the
     * first call with an activity set. Later calls reuse both objects and simply start another
     * load.
     */
    protected void loadRewardVideo() {
        if (activity != null) {
            if (loadCallback == null) {
                if (wrapper == null) {
                    createWrapper();
                }
                loadCallback = new UPRewardVideoLoadCallback() {

                    @Override
                    public void onLoadFailed() {
                        if (wrapper != null) {
                            wrapperListener.handleLoadFailed(wrapper);
                        }
                    }

                    @Override
                    public void onLoadSuccessed() {
                        if (wrapper != null) {
                            wrapperListener.handleLoadSucceeded(wrapper);
                        }

                    }
                };
            }
            wrapper.load(loadCallback);
        }
    }

    /**
     * 广告是否可以展示
     *
     * @return 广告是否准备好
     */
    protected boolean isReady() {
        if (activity != null) {
            if (wrapper == null) {
                createWrapper();
            }
            if (wrapper != null) {
                return wrapper.isReady();
            }
        }
        return false;
    }

    /**
     * 报展示给了用户
     *
     * @param msg 上层的测试ID
     */
    protected void reportPluginShown(String msg) {
        if (wrapper != null) {
            wrapper.reportPluginShowDid(msg);
        }
    }

    /**
     * -- 把激励给用户
     *
     * @param msg 上层的测试ID
     */
    protected void reportRewardGiven(String msg) {
        if (wrapper != null) {
            wrapper.reportRDRewardGiven(msg);
        }
    }

    /**
     * 报激励未给用户
     *
     * @param msg 上层的测试ID
     */
    protected void reportRewardCancelled(String msg) {
        if (wrapper != null) {
            wrapper.reportRDRewardCancel(msg);
        }
    }

    /**
     * 报激励视频被点击
     *
     * @param msg 上层的测试ID
     */
    protected void reportRewardClicked(String msg) {
        if (wrapper != null) {
            wrapper.reportRDRewardClick(msg);
        }
    }

    /**
     * 报激励视频被关闭，不检测是否关闭
     *
     * @param msg 上层的测试ID
     */
    protected void reportRewardClosed(String msg) {
        if (wrapper != null) {
            wrapper.reportRDRewardClose(msg);
        }
    }

    /**
     * 展示激励广告，用ID进行声明
     *
     * @param cpPlaceId placement的名称
     */
    protected void showRewardVideo(String cpPlaceId) {
        if (activity != null) {
            if (wrapper == null) {
                createWrapper();
            }
            if (callback != null) {
                callback.report(EncodedStrings.RV_SHOW_CODE, "", cpPlaceId);
            }

            // Overwrites the shared id. For example, after showRewardVideo("level_end"), the later
            // reward, close and click messages carry "level_end".
            wrapper.placeId = cpPlaceId;
            AsyncExecutor.runOnUiDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads placeId when the delayed task runs, so two calls within 50 ms both
                    // show with the newer id.
                    wrapper.show(wrapper.placeId);
                    if (OnlineReporter.isDebugEnabled()) {
                        wrapper.reportPluginShow("will show reward ad from plugin.");
                    }
                }
            }, 50);
        }
    }


    /**
     * Regaining focus with queued messages restarts the drain after 100 ms.
     */
    protected void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if (windowFocused && null != callback) {
            if (pendingMessages.size() > 0) {
                scheduleDispatch(100);
            }
        }
    }

    /**
     * Waits on a worker thread, then checks focus and the queue again before posting
     * dispatchRunnable to the UI thread. Extra posts do nothing, because dispatchRunnable checks
     * the size again there.
     */
    private void scheduleDispatch(int delay) {
        AsyncExecutor.runOnWorkerDelayed(new Runnable() {
            @Override
            public void run() {
                if (windowFocused) {
                    if (pendingMessages.size() > 0) {
                        AsyncExecutor.runOnUi(dispatchRunnable);
                    }
                }
            }
        }, delay);
    }

    /**
     * Messages are always queued. A drain is scheduled only while focused; otherwise it waits for
     * focus to return.
     */
    private void enqueue(String code, String msg, String place) {
        RewardMessage message = new RewardMessage();
        message.code = code;
        message.msg = msg;
        message.placeId = place;
        pendingMessages.add(message);
        if (windowFocused) {
            scheduleDispatch(50);
        }
    }

    private class RewardMessage {
        String code;
        String msg;
        String placeId;
    }

    /**
     * Every event except the load results is queued, and only if a callback is set when the event
     * happens. Load results are reported directly.
     */
    private RewardVideoAdWrapper.RewardVideoEvents wrapperListener = new RewardVideoAdWrapper.RewardVideoEvents() {
        @Override
        public void handleClosed(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                enqueue(EncodedStrings.RV_CLOSE_CODE, EncodedStrings.RV_CLOSE_MSG, wrapper.placeId);
            }
        }

        @Override
        public void handleClicked(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                enqueue(EncodedStrings.RV_CLICK_CODE, EncodedStrings.RV_CLICK_MSG, wrapper.placeId);
            }
        }

        @Override
        public void handleDontReward(RewardVideoAdWrapper wrapper, String msg) {
            if (callback != null) {
                // The SDK reason is appended after a colon. For example, a message of "skipped"
                // gives RV_DONT_REWARD_MSG + ": skipped".
                enqueue(EncodedStrings.RV_DONT_REWARD_CODE, EncodedStrings.RV_DONT_REWARD_MSG + ": " + msg, wrapper.placeId);
            }
        }

        @Override
        public void handleDisplayed(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                enqueue(EncodedStrings.RV_DISPLAY_CODE, EncodedStrings.RV_DISPLAY_MSG, wrapper.placeId);
            }
        }

        @Override
        public void handleRewarded(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                enqueue(EncodedStrings.RV_REWARD_CODE, EncodedStrings.RV_REWARD_MSG, wrapper.placeId);
            }
        }

        @Override
        public void handleLoadFailed(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                // Loads can finish before any show has set placeId, so null is reported as "".
                callback.report(EncodedStrings.RV_LOAD_FAIL_CODE, EncodedStrings.RV_LOAD_FAIL_MSG, wrapper.placeId == null ? "" : wrapper.placeId);
            }
        }

        @Override
        public void handleLoadSucceeded(RewardVideoAdWrapper wrapper) {
            if (callback != null) {
                callback.report(EncodedStrings.RV_LOAD_OK_CODE, EncodedStrings.RV_LOAD_OK_MSG, wrapper.placeId == null ? "" : wrapper.placeId);
            }
        }
    };

    /**
     * Connects the SDK reward video to this manager. Its constructor does not register it as the
     * SDK listener; createWrapper does that. Each event is forwarded with the wrapper itself so
     * handlers can read placeId.
     */
    private static class RewardVideoAdWrapper extends UPRewardVideoWrapper implements UPRewardVideoAdListener {
        String placeId;
        RewardVideoEvents listener;
        boolean displayed;

        protected interface RewardVideoEvents {
            void handleClosed(RewardVideoAdWrapper wrapper);

            void handleDontReward(RewardVideoAdWrapper wrapper, String msg);

            void handleRewarded(RewardVideoAdWrapper wrapper);

            void handleLoadSucceeded(RewardVideoAdWrapper wrapper);


            void handleLoadFailed(RewardVideoAdWrapper wrapper);

            void handleDisplayed(RewardVideoAdWrapper wrapper);

            void handleClicked(RewardVideoAdWrapper wrapper);
        }

        public RewardVideoAdWrapper(Activity context) {
            super(context);
        }

        @Override
        public void onVideoAdClicked() {
            if (null != listener) {
                listener.handleClicked(this);
            }
        }

        @Override
        public void onVideoAdClosed() {
            if (null != listener) {
                listener.handleClosed(this);
            }
        }

        @Override
        public void onVideoAdDisplayed() {
            // Set before the listener is notified.
            displayed = true;
            if (null != listener) {
                listener.handleDisplayed(this);
            }
        }

        @Override
        public void onVideoAdReward() {
            if (null != listener) {
                listener.handleRewarded(this);
            }
        }

        @Override
        public void onVideoAdDontReward(String msg) {
            if (null != listener) {
                listener.handleDontReward(this, msg);
            }
        }

    }
}
