/*
 * Manages interstitial ads for each placement id behind a singleton. Load, readiness, show and
 * manual report calls are forwarded to one wrapper per placement, and the wrapper is created on
 * first use. Load results are reported to the EventCallback at once. Display, click and close
 * events are queued and handed out on the UI thread one at a time, only while the window has
 * focus, and onWindowFocusChanged(true) resumes a stalled queue. setActivity must come first:
 * without it, isReady returns false, load reports a failure and showInterstitial does nothing.
 */
package com.up.ads.unity;

import android.app.Activity;
import android.text.TextUtils;

import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.interstitial.UPInterstitialWrapper;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 插屏广告封装，支持多插屏广告功能
 */
public class InterstitialManager {
    private static InterstitialManager instance = null;
	private Map<String, InterstitialAdWrapper> wrappers;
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
    private Vector<InterstitialMessage> pendingMessages = new Vector<InterstitialMessage>(12);
    /**
     * Takes the oldest message, reports it and re-posts itself while more remain, so the queue
     * drains in order, one message per UI-loop pass. If focus is lost or no callback is set, it
     * stops and leaves the rest queued.
     */
    private Runnable dispatchRunnable = new Runnable() {
        @Override
        public void run() {
            if (windowFocused && pendingMessages.size() > 0 && callback != null) {
                InterstitialMessage message = pendingMessages.remove(0);
                        callback.report(message.code, message.msg, message.placeId);
                        if (pendingMessages.size() > 0) {
                            AsyncExecutor.runOnUi(this);
                        }
            }

        }
    };

    public static InterstitialManager getInstance() {
        synchronized (InterstitialManager.class) {
            if (instance == null) {
                instance = new InterstitialManager();
            }
        }
        return instance;
    }

    /**
     * 设置activity。
     *
     * @param act the activity
     */
    protected void setActivity(Activity act) {
        activity = act;
    }

    /**
     * 设置事件回调
     *
     * @param cb 回调对象
     */
    protected void setCallback(EventCallback cb) {
        callback = cb;
    }

	/**
     * get the wrapper instance to a Map
	 * create an interstitial ad wrapper
	 */
	private InterstitialAdWrapper getOrCreateWrapper(String cpPlaceId) {
        InterstitialAdWrapper wrapper = null;
        if(null == wrappers) {
            wrappers = new ConcurrentHashMap<String, InterstitialAdWrapper>(4);
        }
        synchronized (wrappers) {
            if(wrappers.containsKey(cpPlaceId)) {
                wrapper = wrappers.get(cpPlaceId);
            }
        }
		if(null == wrapper) {
			wrapper = new InterstitialAdWrapper(activity, cpPlaceId);
			//set listner for interstitial ad once wrapper created
			wrapper.setUpInterstitialAdListener(wrapper);
			wrapper.placeId = cpPlaceId;
			wrapper.listener = wrapperListener;
            synchronized (wrappers) {
                wrappers.put(cpPlaceId, wrapper);
            }
	    }
		return wrapper;
	}

    /**
     * 判断某个位置的广告是否已经准备好。
     * @param cpPlaceId the placement id
     * @return true if the ad is ready to show, false otherwise.
     */
	protected boolean isReady(String cpPlaceId) {
		if (activity != null) {
			InterstitialAdWrapper wrapper = getOrCreateWrapper(cpPlaceId);
			if (wrapper != null) {
				return wrapper.isReady();
			}
		}
		return false;
	}

	/**
	 * Each rejected case reports IL_LOAD_FAIL_CODE with a plain-text reason. For example, load("")
	 * with an activity set reports "the cpPlaceId is empty" with placement "".
	 */
	protected void load(String cpPlaceId) {
		if(activity==null){
            if (callback != null) {
                callback.report(EncodedStrings.IL_LOAD_FAIL_CODE, "activity is null", cpPlaceId);
            }
		}else if(TextUtils.isEmpty(cpPlaceId)){
            if (callback != null) {
                callback.report(EncodedStrings.IL_LOAD_FAIL_CODE, "the cpPlaceId is empty", cpPlaceId);
            }
		}else{
			InterstitialAdWrapper wrapper = getOrCreateWrapper(cpPlaceId);
			if(wrapper!=null){
				wrapper.loadAd();
		  }else {
              if (callback != null) {
                  callback.report(EncodedStrings.IL_LOAD_FAIL_CODE, "Interstitial Wrapper is not created", cpPlaceId);
              }
          }
		}
	}

    /**
     * 显示插屏广告，参数为placement的name值
     * @param cpPlaceId the placement to show
     */
	protected void showInterstitial(final String cpPlaceId) {
        // Skipped while displayed is true, which runs from onDisplayed until the close event, so a
        // second show during an open ad is ignored. IL_SHOW_CODE is reported at once with an empty
        // message, and the actual show runs on the UI thread after 50 ms.
        if(activity != null) {
            final InterstitialAdWrapper wrapper = getOrCreateWrapper(cpPlaceId);
            if(!wrapper.displayed) {
                if (callback != null) {
                    callback.report(EncodedStrings.IL_SHOW_CODE, "", cpPlaceId);
                }
                AsyncExecutor.runOnUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        wrapper.show();
                    }
                }, 50);

            }
        }

	}

    /**
     * 调用了指定广告的显示，该方法会报一次do显示
     * @param cpPlaceId the place id
     * @param tag the tag defined by user.
     */
    protected void reportShown(final String cpPlaceId, String tag) {
        // The report methods only look up existing wrappers and never create one, so an unknown
        // placement id does nothing.
        InterstitialAdWrapper wrapper = null;
        if(wrappers != null && wrappers.containsKey(cpPlaceId)) {
            wrapper =  wrappers.get(cpPlaceId);
        }
        if(null != wrapper) wrapper.reportILDidShow(tag);
    }

    /**
     * 报一次点击，由上层进行控制点击
     * @param cpPlaceId the placement id
     * @param tag the tags defined by user
     */
    protected void reportClick(final String cpPlaceId, String tag) {
        InterstitialAdWrapper wrapper = null;
        if(wrappers != null && wrappers.containsKey(cpPlaceId)) {
            wrapper =  wrappers.get(cpPlaceId);
        }
        if(null != wrapper) wrapper.reportILDidClick(tag);
    }

    /**
     * 报一次关闭
     * @param cpPlaceId the placeid
     * @param tag the tags
     */
    protected void reportClose(final String cpPlaceId, String tag) {
        InterstitialAdWrapper wrapper = null;
        if(wrappers != null && wrappers.containsKey(cpPlaceId)) {
            wrapper =  wrappers.get(cpPlaceId);
        }
        if(null != wrapper) wrapper.reportILDidClose(tag);
    }

    /**
     * Regaining focus with queued messages restarts the drain after 100 ms. Losing focus only
     * stops the next dispatch.
     */
    protected void onWindowFocusChanged(boolean hasFocus) {
        windowFocused = hasFocus;
        if(windowFocused && null != callback) {
            if(pendingMessages.size() > 0) {
                scheduleDispatch(100);
            }
        }
    }

    /**
     * Waits on a worker thread, then checks the focus and the queue again before posting
     * dispatchRunnable to the UI thread. Extra posts are harmless, because dispatchRunnable checks
     * the size again on the UI thread before it removes anything.
     */
    private void scheduleDispatch(int delay) {
        AsyncExecutor.runOnWorkerDelayed(new Runnable() {
            @Override
            public void run() {
                if(windowFocused) {
                    if(pendingMessages.size() > 0) {
                        AsyncExecutor.runOnUi(dispatchRunnable);
                    }
                }
            }
        }, delay);
    }

    /**
     * Messages are always queued, even without focus. A drain is scheduled only while focused;
     * otherwise it waits for onWindowFocusChanged(true).
     */
    private void enqueue(String code, String msg, String place) {
        InterstitialMessage message = new InterstitialMessage();
        message.code = code;
        message.msg = msg;
        message.placeId = place;
        pendingMessages.add(message);
        if(windowFocused) {
            scheduleDispatch(50);
        }
    }


    private class InterstitialMessage {
        String code;
        String msg;
        String placeId;
    }

    /**
     * Display, click and close go through the focus-gated queue, while load results go straight to
     * the callback. Events are queued only if a callback is set when they happen.
     */
    private InterstitialAdWrapper.InterstitialEvents wrapperListener = new InterstitialAdWrapper.InterstitialEvents() {
        @Override
        public void handleClosed(InterstitialAdWrapper wrapper) {
        	if (callback != null) {
                enqueue(EncodedStrings.IL_CLOSE_CODE, EncodedStrings.IL_CLOSE_MSG, wrapper.placeId);
            }
            // Clears displayed so that showInterstitial will show this placement again. The lock
            // is shared with getOrCreateWrapper's map access.
            synchronized (wrappers) {
                if(wrappers.containsKey(wrapper.placeId)) {
                    wrapper.displayed = false;
                }
            }
        }

		@Override
		public void handleDisplayed(InterstitialAdWrapper wrapper) {
        	 if(callback!=null){
                 enqueue(EncodedStrings.IL_DISPLAY_CODE, EncodedStrings.IL_DISPLAY_MSG, wrapper.placeId);
        	 }
		}

		   @Override
		public void handleClicked(InterstitialAdWrapper wrapper) {
			   if(callback!=null){
                   enqueue(EncodedStrings.IL_CLICK_CODE, EncodedStrings.IL_CLICK_MSG, wrapper.placeId);
				}
		}

		   	@Override
		public void handleLoadFailed(InterstitialAdWrapper wrapper) {
				if(callback!=null){
                    callback.report(EncodedStrings.IL_LOAD_FAIL_CODE, EncodedStrings.IL_LOAD_FAIL_MSG, wrapper.placeId);
				}
		}

		    @Override
		public void handleLoadSucceeded(InterstitialAdWrapper wrapper) {
				    if(callback!=null){
                        callback.report( EncodedStrings.IL_LOAD_OK_CODE,EncodedStrings.IL_LOAD_OK_MSG, wrapper.placeId);
				    }
		}
    };

    /**
     * Connects the SDK interstitial to this manager. getOrCreateWrapper registers it as its own
     * SDK listener, and it forwards each event with itself so handlers can read placeId.
     */
    private static class InterstitialAdWrapper extends UPInterstitialWrapper implements UPInterstitialAdListener {
    	String placeId;
    	UPInterstitialLoadCallback loadCallback;
    	InterstitialEvents listener;
        boolean displayed;

		protected interface InterstitialEvents{
    		void handleClosed(InterstitialAdWrapper wrapper);
    		void handleLoadFailed(InterstitialAdWrapper wrapper);
    		void handleLoadSucceeded(InterstitialAdWrapper wrapper);
    		void handleClicked(InterstitialAdWrapper wrapper);
    		void handleDisplayed(InterstitialAdWrapper wrapper);
    	}
    	
		public InterstitialAdWrapper(Activity context, String placement) {
			super(context, placement);
		}
		@Override
		public void onClicked() {
			if(listener!=null){
				listener.handleClicked(this);
			}
		}
		@Override
		public void onClosed() {
			if(listener!=null){
				listener.handleClosed(this);
			}
		}
		@Override
		public void onDisplayed() {
            // Set before the listener runs, so showInterstitial sees it even if the handler does
            // not return at once.
            displayed = true;
			if(listener!=null){
				listener.handleDisplayed(this);
			}
		}
		/**
		 * Builds one load callback on the first call and reuses it for later loads. Each result is
		 * forwarded to listener as a load success or failure for this wrapper.
		 */
		public void loadAd(){
			if(loadCallback==null){
				 loadCallback = new UPInterstitialLoadCallback() {
					@Override
					public void onLoadFailed(String placement) {
						 if(listener!=null){
							 listener.handleLoadFailed(InterstitialAdWrapper.this);
						 }
					}
					@Override
					public void onLoadSuccessed(String placement) {
						if(listener!=null){
							listener.handleLoadSucceeded(InterstitialAdWrapper.this);
						 }
					}
				};
			}
			load(loadCallback);
		}
    }
}
