/*
 * Wraps a rewarded-video strategy for one config placement, picked by whether local config is in
 * use. It resolves config, asks the strategy for a ready adapter, plays it, and turns the
 * adapter's callbacks into calls on the app's listener and into reported events. load polls
 * readiness on the main looper. show debounces taps, can grant the reward with no ad at all,
 * otherwise re-checks readiness, reports, may open a privacy prompt activity, then plays. The
 * adapter, info snapshot and request id set during show are read later by the shared listener and
 * the report methods. A 2000 ms watchdog raises a failure unless a shown, failed or closed
 * callback cancels it first.
 */
package com.up.ads.wrapper.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.rewardvideo2.BaseRewardVideoAdapter;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.strings3.IdCache;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.RewardVideoConfig;
import com.up.ads.config.strategy.Strategy;
import com.up.ads.config.strategy.StrategyFactory;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.config.frequency.FrequencyChecker;
import com.up.ads.config.frequency.ShowLimiter;
import com.up.ads.lifecycle2.ActivityLifecycleHub;
import com.up.ads.report.EventReporter;
import com.up.ads.report.OnlineReporter;
import com.up.ads.tool.AccessPrivacyInfoManager;
import com.up.ads.tool.LogHelper;
import com.up.ads.tracking.ClickTracker;
import com.up.ads.wrapper.activity.UPAccessPrivacyInfoNotifyActivity;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONObject;

public class UPRewardVideoWrapper {
	/**
	 * mPlacement is set by initConfig to the config placement; mCpPlacement holds the string the
	 * app passed to show and is used in events and for the reward-mode lookup.
	 */
	private String mPlacement, mCpPlacement;

	/**
	 * Rebuilt from mConfig on each isReady call, so it follows the most recent config; it may be
	 * null until the first successful isReady if the constructor's lookup failed.
	 */
	private Strategy<BaseRewardVideoAdapter> mRequest;
	/**
	 * The adapter chosen by the most recent isReady call; show, playAd and the listener callbacks
	 * all act on whatever it holds at that moment, so any later isReady can replace it mid-play.
	 */
	private BaseRewardVideoAdapter mRewardVideoAdapter;
	
	/**
	 * Non-null only while a load poll is running; load treats it as the "already polling" flag, so
	 * a second load during a poll only swaps the callback.
	 */
	private Handler mHandler;
	protected UPRewardVideoLoadCallback mAdsCallback;
	private UPRewardVideoAdListener mAdListener;
	/**
	 * Info snapshot taken when show finds a ready ad, reused by every event of that play.
	 */
	protected AdInfo mTempAffInfo;
	/**
	 * Request id snapshot from the same moment as mTempAffInfo, attached to every event of the
	 * play.
	 */
	private String mTempRequestId;
	private RewardVideoConfig mConfig;
	private BaseAdListener mBaseAdListener;
	/**
	 * Time of the last accepted show call, compared against a 15000 ms debounce window.
	 */
	private long mLastShowClickTime;
	/**
	 * True from an accepted show until the ad opens, fails, or the show path ends without playing;
	 * while true and within 15000 ms of mLastShowClickTime, further show calls are dropped.
	 */
	private boolean mWaitingShown;
	/**
	 * Set by playAd and cleared by the first shown or failed callback, so the opened or
	 * open-failed event is sent at most once per play even if the watchdog also calls onAdFailed.
	 */
	private boolean mLogShowOk;
    /**
     * Wall-clock millis when the adapter's show was called; zero means no play is being timed.
     * onAdClosed converts it to whole seconds and resets it.
     */
    private long videoStartTime = 0;
	
	/**
	 * A null activity throws at once; every other setup error is swallowed, leaving mConfig or
	 * mRequest null until isReady runs.
	 */
	protected UPRewardVideoWrapper(Activity activity) {
		if(activity == null){
			throw new IllegalArgumentException("activity is null");
		}
		
		try {
			// Uses the same placement key that initConfig builds, so the config found here matches
			// the one later calls re-read.
			mConfig = AdConfigManager.getInstance().getVideoConfig(AdType.REWARDVIDEO+"_"+(AdConfigManager.localConfigUsed ? EncodedStrings.LOCAL_VIDEO_PLACEMENT : EncodedStrings.DEFAULT_VIDEO_PLACEMENT));
			if(mConfig != null){
				mRequest = StrategyFactory.getStrategy(mConfig);
			}
			
			// Activity lifecycle callbacks on Application exist only from API 14, hence the
			// version check before registering.
			if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH){
				ActivityLifecycleHub.register(activity.getApplication());
				ActivityLifecycleHub.addListener(new ActivityLifecycleHub.ActivityResumeListener() {
					
					@Override
					public void onResumed(String activityName) {
					}
				});
			}
			
		} catch (Throwable e) {
		}

		
	}

	/**
	 * Does nothing unless one of the two preload flags is on and both context and strategy are
	 * present.
	 */
	protected void preloadAd(){
		if(AdConfigManager.getInstance().preloadEnabled || AdConfigManager.getInstance().preloadOnShow){
			Context context = UPAdsSdk.getContext();
			if(context != null && mRequest != null){
				mRequest.preload(context);
			}
		}
	}
	
	/**
	 * A null callback is logged and ignored. If an ad is ready now, success is reported
	 * synchronously; otherwise readiness is polled every 5000 ms on the main looper.
	 */
	public void load(UPRewardVideoLoadCallback callback){
		mAdsCallback = callback;
		if(mAdsCallback == null){
			LogHelper.cpLogE("UPRewardVideoLoadCallback, 不要传入null");
			return;
		}
		
		// local=true skips the frequency cap and the readiness event; fillup=true is passed
		// through to createAdapter.
		if(isReady(true, true)){
			if(mAdsCallback != null){
				mAdsCallback.onLoadSuccessed();
			}
			return;
		}
		
		// Trace: checks run at 5, 10, … 65 s; retryCount reaches 12 after the twelfth miss, so the
		// thirteenth miss at about 65 s reports onLoadFailed.
		if(mHandler == null){
			mHandler = new Handler(Looper.getMainLooper()){
				int retryCount = 0;
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Polling passes fillup=false. If the ad is ready but a later load(null)
					// cleared the callback, the poll falls through and keeps retrying.
					if(isReady(true, false)){
						if(mAdsCallback != null){
							LogHelper.cpLogI("UPRewardVideoLoadCallback, onLoadSuccessed");
							mAdsCallback.onLoadSuccessed();
							// Clearing mHandler ends the poll and lets the next load start a fresh
							// handler with retryCount back at zero.
							mHandler = null;
							return;
						}
					}
					
					if(retryCount < 12){
						retryCount ++;
						// Re-posts only while the poll has not been cleared.
						if(mHandler != null){
							mHandler.sendEmptyMessageDelayed(0, 5000);
						}
					} else {
						if(mAdsCallback != null){
							LogHelper.cpLogW("UPRewardVideoLoadCallback, onLoadFailed");
							mAdsCallback.onLoadFailed();
						}
						mHandler = null;
					}
				}
			};
			
			// The first poll is delayed, because the immediate check above has already failed.
			mHandler.sendEmptyMessageDelayed(0, 5000);
		}
	}
	
	/**
	 * Re-reads config on every call so later config updates are seen. When none is found it sends
	 * a missing-config event and, in debug, a load failure, then returns false so callers abort.
	 */
	private boolean initConfig(){
		if(AdConfigManager.localConfigUsed){
			mConfig = AdConfigManager.getInstance().getVideoConfig(AdType.REWARDVIDEO+"_"+EncodedStrings.LOCAL_VIDEO_PLACEMENT);
			mPlacement = EncodedStrings.LOCAL_VIDEO_PLACEMENT;
		} else {
			mConfig = AdConfigManager.getInstance().getVideoConfig(AdType.REWARDVIDEO+"_"+EncodedStrings.DEFAULT_VIDEO_PLACEMENT);
			mPlacement = EncodedStrings.DEFAULT_VIDEO_PLACEMENT;
		}
		
		if(mConfig == null){
			// 上报没有获取到配置
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put(EncodedStrings.KEY_ERROR, EncodedStrings.VALUE_NO_PLACEMENT);
			paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
			com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_CONFIG_MISSING).addParams(paramsMap).reportIfEnabled();
			
			LogHelper.cpLogE("视频广告位"+mPlacement+"没有查询到有效配置，请稍后重试");
			if (OnlineReporter.isDebugEnabled()) {
				EventReporter.reportAdLoadNok(true, mPlacement, null, mPlacement+" is not exist, can't load any ad.", mTempRequestId);
			}
			return false;
		}
		
		return true;
	}
	
	/**
	 * 检测是否已经准备好
	 */
	public boolean isReady() {
		// Public check: runs as a non-local call, so it applies the frequency cap and sends the
		// readiness event.
		return isReady(false, true);
	}
	
	/**
	 * Steps run in this order: config, show_ad switch, strategy rebuild, early initialize, trigger
	 * delay gate, adapter creation, frequency cap. Any exception returns false and is reported as
	 * such.
	 */
	public boolean isReady(boolean local, boolean fillup) {
		boolean ready = false;
		
		try {
			Context context = UPAdsSdk.getContext();
			if(!initConfig()){
				logIsReadyResult(local, false, "config init failed");
				return false;
			}
			
			// With ad display switched off, readiness is true with no adapter; show relies on this
			// to reach its reward-without-ad branch.
			if(!mConfig.isShowAd()){
				LogHelper.cpLogI("视频广告 isReady return true");
				logIsReadyResult(local, true, "config show_ad is false");
				return true;
			}
			
			mRequest = StrategyFactory.getStrategy(mConfig);
			
			// 延迟多少毫秒加载一次，单位毫秒
			if(System.currentTimeMillis() - UPAdsSdk.getInitTimestamp() < AdsConfig.getInstance().getAdTypeDelay(AdType.REWARDVIDEO)){
				mRequest.initialize(context);
			}
			
			ShowLimiter triggerParam = mConfig.getTriggerParam();
			// Example: a show delay of 60000 ms and 20000 ms since init returns false before any
			// adapter is created, so mRewardVideoAdapter keeps its previous value.
			if(triggerParam != null && System.currentTimeMillis() - UPAdsSdk.getInitTimestamp() < triggerParam.getDelayShow()){
				// 延迟多少毫秒展示一次
				LogHelper.cpLogI("视频广告 isReady return false, not time to show");
				logIsReadyResult(local, false, "trigger not time to show");
				return false;
			}
			
			String stage = null;
			if (triggerParam != null) {
				stage = triggerParam.getStageParam();
			}
			// Replaces the adapter on every call; a null adapter counts as not ready.
			mRewardVideoAdapter = mRequest.createAdapter(context, stage, fillup);
			ready = mRewardVideoAdapter != null && mRewardVideoAdapter.isAvailable() && mRewardVideoAdapter.isReady();
			
			// Only non-local calls apply the frequency cap, so load and show's own re-check ignore
			// it.
			if(!local){
				ready = ready && FrequencyChecker.canShow(mConfig);
			}
			
			LogHelper.cpLogI("视频广告 isReady return "+ready);
			
			logIsReadyResult(local, ready, "load result");
			
			return ready;
		} catch (Throwable e) {
			LogHelper.cpLogI("视频广告 isReady return false, exception happened");
			logIsReadyResult(local, false, "exception happened");
		}
		return false;
	}
	
	/**
	 * Sends an event only for non-local calls with readiness reporting enabled. The aff name and
	 * request id are added only for a positive result, and errors are swallowed so reporting never
	 * changes what isReady returns.
	 */
	private void logIsReadyResult(boolean local, boolean isReady, String extra){
		if(!local){
			boolean logOpen = AdsConfig.getInstance().isReadyReportEnabled();
			try {
				if(logOpen){
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put(EncodedStrings.KEY_READY, isReady ? "1" : "0");
					
					if(isReady && mRewardVideoAdapter != null){
						
						if(mRewardVideoAdapter != null && mRewardVideoAdapter.getAffInfo() != null && mRewardVideoAdapter.getAffInfo().affInfo != null){
							paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mRewardVideoAdapter.getAffInfo().affInfo, IdCache.CHARSET_NAME));
						}
						
						paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mRewardVideoAdapter.getRequestId());
					}
					
					paramsMap.put(IdCache.KEY_MESSAGE, extra);
					com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_IS_READY).addParams(paramsMap).reportIfEnabled();
				}
			} catch (Throwable e) {
			}
		}
	}
	
	public void setUpVideoAdListener(UPRewardVideoAdListener listener){
		mAdListener = listener;
	}
	

	/**
	 * Empty placement or a debounced tap returns with no callback. The real work is posted to the
	 * UI thread. mWaitingShown is set before posting, so a second tap that arrives during the post
	 * is also dropped.
	 */
	public void show(final String placement){
		if(!initConfig()) return;
		
		if(TextUtils.isEmpty(placement)){
			LogHelper.cpLogW("请传入有效的广告位信息，用来以后统计用户行为");
			return;
		} else if(mWaitingShown && System.currentTimeMillis() - mLastShowClickTime < 15000){
			// 防止出现快速点击两次时重复展示
			LogHelper.cpLogW("UPRewardVideoWrapper 连续点击播放，忽略此次点击");
			return;
		}
		
		mWaitingShown = true;
		mLastShowClickTime = System.currentTimeMillis();
		
		Runnable runnable = new Runnable() {
			
			@Override
			public void run() {
				try {
					
					// The app's placement is kept for events, click tracking and the reward-mode
					// lookup.
					mCpPlacement = placement;
					
					// 实验数据：不广告直接发奖励
					if(!mConfig.isShowAd()){
						// Reward without an ad: the listener gets reward then closed, no adapter
						// is involved, and the request id may be null.
						LogHelper.cpLogI("根据配置，不播放视频直接向用户发奖励");
						HashMap<String, String> paramsMap = new HashMap<String, String>();
						paramsMap.put(EncodedStrings.KEY_AFF_NAME, "");
						paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
						paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
						paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mRewardVideoAdapter == null ? null : mRewardVideoAdapter.getRequestId());
						com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_REWARD_WITHOUT_AD).addParams(paramsMap).reportIfEnabled();
						
						if(mAdListener != null) {
							mAdListener.onVideoAdReward();
							mAdListener.onVideoAdClosed();
						}
						
						if(OnlineReporter.isDebugEnabled()){
							EventReporter.reportRewardGiven(placement, getAffinfoJson(), EncodedStrings.MSG_REWARD_WITHOUT_AD, mRewardVideoAdapter == null ? null : mRewardVideoAdapter.getRequestId());
						}
						
						mWaitingShown = false;
						return;
					}
					
					// A local re-check, so neither the frequency cap nor the readiness event
					// applies here, and a fresh adapter may be chosen.
					boolean ret = isReady(true, false);
					if(ret && mRewardVideoAdapter != null){
						
						mTempRequestId = mRewardVideoAdapter.getRequestId();
						mTempAffInfo = mRewardVideoAdapter.getAffInfo();
						if(mTempAffInfo != null){
							// Puts the app placement into adId on the adapter's info object;
							// onAdClicked later passes this adId to click tracking.
							mTempAffInfo.adId = mCpPlacement;
						}
						
						// 尝试上报给cp视频广告展示
						try {
							if(mTempAffInfo != null){
								LogHelper.cpLogI("视频广告展示,联盟："+mTempAffInfo.networkName);
								HashMap<String, String> paramsMap = new HashMap<String, String>();
								if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
									paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
								}
								paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
								paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
								paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
								
								// Relies on mRequest being set, which the isReady call just above
								// guarantees when it returns true.
								String affNames = getReadyAffNames();
								paramsMap.put(EncodedStrings.KEY_READY_AFFS, affNames);
								com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_SHOW).addParams(paramsMap).reportIfEnabled();
							}
						} catch (Throwable e1) {
						}
						
						
						// 尝试上报给cp视频广告类型
						try {
							if(mTempAffInfo != null){
								HashMap<String, String> paramsMap = new HashMap<String, String>();
								if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
									paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
								}
								paramsMap.put(EncodedStrings.KEY_RES_TYPE, mRewardVideoAdapter.getResType()+"");
								paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
								com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_RES_TYPE).addParams(paramsMap).reportIfEnabled();
							}
						} catch (Throwable e) {
						}
						
						final Context context = UPAdsSdk.getContext();
						
						// When the privacy prompt is needed, playback waits for the user's answer.
						// If no answer comes, mWaitingShown stays set, but the 15000 ms window
						// still lets a later show through.
						if (AccessPrivacyInfoManager.isPrivacyInfoNeedAsk(context)) {
							// 在这里加个页面让用户去决定是否可以访问隐私信息，如果用户拒绝了，就给他设置全局的访问权限。
							UPAdsSdk.UPAccessPrivacyInfoStatusCallBack statusCallBack = new UPAdsSdk.UPAccessPrivacyInfoStatusCallBack() {
								
								@Override
								public void onAccessPrivacyInfoAccepted() {
									// Both answers play the ad first and then store the chosen
									// status.
									playAd();
									UPAdsSdk.updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusAccepted);
								}
								
								@Override
								public void onAccessPrivacyInfoDefined() {
									playAd();
									UPAdsSdk.updateAccessPrivacyInfoStatus(context, AccessPrivacyInfoManager.UPAccessPrivacyInfoStatusEnum.UPAccessPrivacyInfoStatusDefined);
								}
							};
							
							UPAccessPrivacyInfoNotifyActivity.setStatusCallback(statusCallBack);
							Intent intent = new Intent(context, UPAccessPrivacyInfoNotifyActivity.class);
							// This flag lets startActivity work from a context that is not an
							// Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						} else {
							playAd();
						}
					} else {
						LogHelper.cpLogW("视频广告没有达到显示条件");
						mWaitingShown = false;
					}
				} catch (Throwable e) {
					mWaitingShown = false;
				}
			}
		};
		
		AsyncExecutor.runOnUi(runnable);
	}
	
	/**
	 * Sets the listener before show so the adapter's callbacks reach this wrapper. The frequency
	 * record, clearing mWaitingShown and the bind happen even when the adapter is null.
	 */
	private void playAd(){
		if(mRewardVideoAdapter != null){
			mRewardVideoAdapter.markShowStart();
			mLogShowOk = true;
			mRewardVideoAdapter.setAdListener(getBaseAdListener());
			mRewardVideoAdapter.show();
			// Timing starts after show returns; the watchdog posted next is cancelled by the
			// shown, failed or closed callback.
			videoStartTime = System.currentTimeMillis();
			
			// 下面是监控视频没有成功弹出形成的黑屏
			AsyncExecutor.runOnUiDelayed(mOpenFailRunnable, 2000);
			
			if(OnlineReporter.isDebugEnabled()){
				EventReporter.reportRewardShowWill(mPlacement, getAffinfoJson(), EncodedStrings.MSG_PLAY, mTempRequestId);
			}
		}
		
		// Counts toward the frequency cap as soon as playback is attempted, not when the ad opens.
		FrequencyChecker.recordShow(mConfig);
		
		mWaitingShown = false;
		
		if (mRequest != null) {
			// Binds the played adapter and its request id back to the strategy.
			mRequest.bindAdapter(mRewardVideoAdapter, mTempRequestId);
		}
	}
	
	/**
	 * Joins the strategy's ready names with "|||". Example: {a, b} builds "|||a|||b" and returns
	 * "a|||b"; an empty set returns "". Order follows HashSet iteration.
	 */
	private String getReadyAffNames(){
		HashSet<String> set = mRequest.getReadyAffNames();
		StringBuffer sb = new StringBuffer();
		String key = "|||";
		for (String affKey : set) {
			sb.append(key);
			sb.append(affKey);
		}
		
		if(sb.length() < 3){
			return "";
		} else {
			return sb.substring(3);
		}
	}
	
	/**
	 * 用来注销广告
	 */
	public void destroy(){
		// Releases only the current adapter; the wrapper itself stays usable because isReady
		// creates a new one.
		if(mRewardVideoAdapter != null){
			mRewardVideoAdapter.destroy();
		}
	}
	
	/**
	 * These report methods read the snapshot and placement from the last show, so they carry data
	 * only after show has run.
	 */
	public void reportPluginShow(String msg){
		EventReporter.reportRewardPluginShowWill(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	
	public void reportPluginShowDid(String msg){
		EventReporter.reportRewardPluginShowDid(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	public void reportRDRewardGiven(String msg){
		EventReporter.reportRewardPluginGiven(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	
	public void reportRDRewardCancel(String msg){
		EventReporter.reportRewardPluginNoReward(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	
	public void reportRDRewardClick(String msg){
		EventReporter.reportRewardPluginClick(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	
	public void reportRDRewardClose(String msg){
		EventReporter.reportRewardPluginClose(mCpPlacement, getAffinfoJson(), msg, mTempRequestId);
	}
	
    /**
     * Returns the adapter info's affInfo, which can itself be null, or "" when there is no adapter
     * or info.
     */
    private String getAffinfoJson(){
        if(mRewardVideoAdapter != null && mRewardVideoAdapter.getAffInfo() != null){
        	return mRewardVideoAdapter.getAffInfo().affInfo;
        }
        return "";
    }
	 
	
	/**
	 * 获取基础的ad listener
	 */
	private BaseAdListener getBaseAdListener(){
		// Created once and reused for every play and by the watchdog, so the per-play flags below
		// must be reset when each ad opens.
		if(mBaseAdListener == null){
			mBaseAdListener = new BaseAdListener() {
				
				private boolean rewarded = false;
				private boolean clickRewardMode = false;
				private boolean clicked = false;

				// Click mode is on only when the per-placement JSON has reward_mode 1; empty
				// config, bad JSON or a missing key all give false.
				private boolean readClickRewardConfig(){
					try {
						String abtString = UPAdsSdk.getAbtConfigString(mCpPlacement);
						if(!TextUtils.isEmpty(abtString)){
							JSONObject config = new JSONObject(abtString);
							int reward_mode = config.optInt(EncodedStrings.KEY_REWARD_MODE);
							if(reward_mode == 1) return true;
						}					
					} catch (Throwable e) {
					}
					
					return false;
				}
				
				@Override
				public void onAdLoaded() {
				}
				
				// Cancelling the watchdog here stops a late open-failed from firing after a
				// successful open.
				@Override
				public void onAdShown() {
					LogHelper.i("UPRewardVideoWrapper onAdOpened");
					
					// 取消掉
					AsyncExecutor.cancelUi(mOpenFailRunnable);
					
					// Per-play flags are reset on open, since this listener instance outlives a
					// single play.
					rewarded = false;
					clickRewardMode = readClickRewardConfig();
					clicked = false;
					
					if(mAdListener != null){
						mAdListener.onVideoAdDisplayed();
					}
					
					if(OnlineReporter.isDebugEnabled()){
						EventReporter.reportRewardShowDid(mPlacement, getAffinfoJson(), EncodedStrings.MSG_OPENED, mTempRequestId);
					}
					
					// 尝试给cp上报视频广告展示
					try {
						// Sends the opened event at most once per play.
						if(mTempAffInfo != null && mLogShowOk){
							mLogShowOk = false;
							HashMap<String, String> paramsMap = new HashMap<String, String>();
							if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
								paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
							}
							paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
							paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
							paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
							
							com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_OPENED).addParams(paramsMap).reportIfEnabled();
						}
					} catch (Throwable ex) {
					} finally {
						// Clears the debounce whether or not reporting succeeded.
						mWaitingShown = false;
					}
				}

				@Override
				public void onRewarded() {
					LogHelper.i("UPRewardVideoWrapper onAdRewarded");
					rewarded = true;
				}

				// Reached from the adapter or from the 2000 ms watchdog. It only reports; the app
				// listener gets no call here.
				@Override
				public void onAdFailed(String callbackReason) {
					LogHelper.i("UPRewardVideoWrapper onAdOpenFail");
					
					// 取消掉
					AsyncExecutor.cancelUi(mOpenFailRunnable);

					rewarded = false;
					clicked = false;
					
					if(OnlineReporter.isDebugEnabled()){
						EventReporter.reportRewardShowDid(mPlacement, getAffinfoJson(), EncodedStrings.MSG_OPEN_FAILED, mTempRequestId);
					}
					
					// 尝试给cp上报视频广告展示失败
					try {
						// Shares the once-per-play gate with onAdShown, so only the first of the
						// opened and open-failed events is sent.
						if(mTempAffInfo != null && mLogShowOk){
							mLogShowOk = false;
							HashMap<String, String> paramsMap = new HashMap<String, String>();
							if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
								paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
							}
							paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
							paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
							paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
							paramsMap.put(EncodedStrings.KEY_FAIL_REASON, callbackReason);
							
							com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_OPEN_FAILED).addParams(paramsMap).reportIfEnabled();
						}
					} catch (Throwable ex) {
					} finally {
						mWaitingShown = false;
					}
				}

				@Override
				public void onAdClosed() {
					LogHelper.i("UPRewardVideoWrapper onAdClosed");
					
					// 取消掉
					AsyncExecutor.cancelUi(mOpenFailRunnable);
					
					// The finished adapter is destroyed first; its info stays available through
					// the mTemp snapshots.
					if(mRewardVideoAdapter != null){
						try {
							mRewardVideoAdapter.destroy();
						} catch (Throwable e) {
						}
					}
					// 预加载
					if (mRequest != null) {
						// Re-initializes the strategy on a worker thread 60000 ms after close to
						// prepare the next ad.
						final Context context = UPAdsSdk.getContext();
						if (context != null) {
							AsyncExecutor.runOnWorkerDelayed(new Runnable() {
								@Override
								public void run() {
									mRequest.initialize(context);
								}
							}, 1 * 60 * 1000);
						}
					}

					// The reward decision and the close events run on the UI thread, after the
					// adapter has been destroyed.
					AsyncExecutor.runOnUi(new Runnable() {
						
						@Override
						public void run() {
							try {
								long videoTime = 0;
								if (videoStartTime > 0) {
									// Truncates to whole seconds: 12999 ms gives 12.999, which
									// becomes 12. The reset stops a second close from reusing the
									// start time.
									videoTime = (long) ((System.currentTimeMillis() - videoStartTime) * 0.001);
									videoStartTime = 0;
								}

								String networkName = mTempAffInfo != null ? mTempAffInfo.networkName : "";
								// Decision order: networks in the first check use the reward
								// callback even in click mode; then click mode pays only on a
								// click; then the second network list uses the reward callback;
								// all others need the configured minimum seconds. Example: a
								// minimum of 15 and 14999 ms watched gives 14, so no reward.
								boolean realRewarded = false;
                                // 这些联盟以奖励回调为准
                                if (networkName.equals(AdNetwork.ADMOB_NEW.getValue()) ||
                                    networkName.equals(AdNetwork.CHARTBOOST_N.getValue())) {
                                    realRewarded = rewarded;
                                } else if(clickRewardMode){
									LogHelper.i("UPRewardVideoWrapper 按照click事件发奖励");
                                    realRewarded = clicked;
                                } else if (networkName.equals(AdNetwork.ADMOB.getValue())
										|| networkName.equals(AdNetwork.MAIO.getValue())
										|| networkName.equals(AdNetwork.NEND.getValue())
										|| networkName.equals(AdNetwork.PLAYABLEADS.getValue())
										|| networkName.equals(AdNetwork.PLAYABLEADS_INNER.getValue())){
                                    realRewarded = rewarded;
                                } else {
                                    LogHelper.i("UPRewardVideoWrapper 观看时间："+videoTime+", 发奖励的最小观看时间："+mConfig.getMinRewardSeconds());
									if(videoTime >= mConfig.getMinRewardSeconds()){
										realRewarded = true;
									}
                                }

                                // The listener's reward callback fires before the closed callback.
                                if (realRewarded) {
                                	LogHelper.i("UPRewardVideoWrapper 发奖励, 联盟："+networkName);
                                	if (mAdListener != null) {
                                		mAdListener.onVideoAdReward();
                                	}

                                	if(OnlineReporter.isDebugEnabled()){
                                		EventReporter.reportRewardGiven(mPlacement, getAffinfoJson(), EncodedStrings.MSG_REWARDED+(mAdListener != null ? "YES" : "NO"), mTempRequestId);
                                	}
                                	
                                	// 尝试上报给cp视频广告播放完成
                                	try {
                                		if(mTempAffInfo != null){
                                			HashMap<String, String> paramsMap = new HashMap<String, String>();
                                			if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
                                				paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
                                			}
                                			paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                                			paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
                                			paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
                                			
                                			com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_REWARDED).addParams(paramsMap).reportIfEnabled();
                                		}
                                	} catch (Throwable e1) {
                                	}
                                } else {
                                	LogHelper.i("UPRewardVideoWrapper 不发奖励, 联盟："+networkName);
                                	
                                	if (mAdListener != null) {
                                		mAdListener.onVideoAdDontReward("Video watched time too short, videoTime : "+videoTime);
                                	}
                                	if(OnlineReporter.isDebugEnabled()){
                                		EventReporter.reportRewardNoReward(mPlacement, getAffinfoJson(), EncodedStrings.MSG_NOT_REWARDED+videoTime+", limited time: "+mConfig.getMinRewardSeconds(), mTempRequestId);
                                	}
                                	
                                	// 尝试给cp上报视频广告播放完成没有发奖励
                                	try {
                                		if(mTempAffInfo != null){
                                			HashMap<String, String> paramsMap = new HashMap<String, String>();
                                			if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
                                				paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
                                			}
                                			paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                                			paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
                                			paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mRewardVideoAdapter.getRequestId());
                                			
                                			com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_NOT_REWARDED).addParams(paramsMap).reportIfEnabled();
                                		}
                                	} catch (Throwable exception) {
                                	}
                                }

                                // The closed callback follows reward or no-reward in both cases.
                                if (mAdListener != null) {
                                	mAdListener.onVideoAdClosed();
                                }

                                if(OnlineReporter.isDebugEnabled()){
                                	EventReporter.reportRewardShowClose(mPlacement, getAffinfoJson(), EncodedStrings.MSG_CLOSED+(mAdListener != null ? "YES" : "NO"), mTempRequestId);
                                }
                                
                                // The closed event is sent only when show took a snapshot.
                                if(mTempAffInfo != null){
                                	HashMap<String, String> paramsMap = new HashMap<String, String>();
                                	if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
                                		paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
                                	}
                                	paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
                                	paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
                                	paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);

                                	com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_CLOSED).addParams(paramsMap).reportIfEnabled();
                                }
							} catch (Throwable e) {
							}
						}
					});
				}

				// Sets the flag that click mode reads on close. Click tracking uses the adId that
				// show wrote into the snapshot.
				@Override
				public void onAdClicked() {
					LogHelper.i("UPRewardVideoWrapper onAdClicked");
					clicked = true;
					if(mAdListener != null) mAdListener.onVideoAdClicked();
					
					if(AdConfigManager.getInstance().clickTrackEnabled && mTempAffInfo != null){
						ClickTracker.getInstance().reportClick(mTempAffInfo.adId, mTempRequestId, mTempAffInfo.affInfo);
					}
					if(OnlineReporter.isDebugEnabled()){
						EventReporter.reportRewardShowClick(mPlacement, getAffinfoJson(), EncodedStrings.MSG_CLICKED+(mAdListener != null ? "YES" : "NO"), mTempRequestId);
					}
					
					// 尝试给cp上报视频广告被点击
					try {
						if(mTempAffInfo != null){
							HashMap<String, String> paramsMap = new HashMap<String, String>();
							if(mTempAffInfo != null && mTempAffInfo.affInfo != null){
								paramsMap.put(EncodedStrings.KEY_AFF_NAME, URLEncoder.encode(mTempAffInfo.affInfo, IdCache.CHARSET_NAME));
							}
							paramsMap.put(EncodedStrings.KEY_PLACEMENT, mPlacement);
							paramsMap.put(EncodedStrings.KEY_CP_PLACEMENT, mCpPlacement);
							paramsMap.put(EncodedStrings.KEY_REQUEST_ID, mTempRequestId);
							
							com.up.ads.identifier.EventReporter.create().setEventName(EncodedStrings.EVENT_CLICKED).addParams(paramsMap).reportIfEnabled();
						}
					} catch (Throwable e1) {
					}
				}
			};
		}
		
		return mBaseAdListener;
	}
	
	/**
	 * 播放黑屏的monitor
	 */
	private Runnable mOpenFailRunnable = new Runnable() {
		
		// A single shared instance, so cancelUi can remove it by identity. If no callback cancels
		// it within 2000 ms of playAd, it reports an open failure through the shared listener.
		@Override
		public void run() {
			// 播放失败，两秒还没有弹出
            BaseAdListener baseAdListener = getBaseAdListener();
            // getBaseAdListener never returns null, so this check always passes.
            if (baseAdListener != null){
                baseAdListener.onAdFailed("No ad activity showed in past 2 seconds");
            }
		}
	};
}
