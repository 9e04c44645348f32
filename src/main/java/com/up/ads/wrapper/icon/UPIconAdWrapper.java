package com.up.ads.wrapper.icon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.up.ads.UPAdsSdk;
import com.up.ads.abtest.ServerRequests;
import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InitCallback;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.dexload.UiUtils;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.LogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Loads one weighted-random icon ad from the config, builds its view on the UI thread, and shows
 * it in or removes it from a container the caller gives. Results reach the caller only through the
 * listener.
 */
public class UPIconAdWrapper {

    private Context mContext;
    //UP的图标广告对象
    private IconAdInfo mIconAdInfo;
    //渲染好的广告view
    private View mAdView;
    //图标广告监听器
    private UPIconAdListener mUpIconAdListener;

    public UPIconAdWrapper(Context context) {
        this.mContext = context;
    }

    /**
     * Defers loading until AdConfigManager reports that the config is initialized.
     */
    private void createIconConfigListener() {
        AdConfigManager configManager = AdConfigManager.getInstance();
        configManager.addInterstitialListener(new InitCallback() {
            @Override
            public void onInit() {
                loadIconAdFromConfig();
            }
        });
    }

    public void setUpIconAdListener(UPIconAdListener iconAdListener) {
        this.mUpIconAdListener = iconAdListener;
    }

    /**
     * 加载图标广告
     */
    public void loadIconAd() {
        // The listener must be set first, because load results are reported only through it.
        if (mUpIconAdListener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        AdConfigManager configManager = AdConfigManager.getInstance();

        //检查配置是否加载成功
        if (configManager.localConfigReady) {
            loadIconAdFromConfig();
        } else {
            createIconConfigListener();
        }
    }

    /**
     * Failures call onLoadFailed and are never thrown. If no ad info is available, mAdView is left
     * as it was.
     */
    public void loadIconAdFromConfig() {
        mIconAdInfo = getRandomIconAdInfo();

        if (mIconAdInfo == null) {
            if (mUpIconAdListener != null) {
                mUpIconAdListener.onLoadFailed();
            }
            return;
        }

        // Inflating and binding views must happen on the UI thread, and this method can also be
        // reached from the config init callback.
        AsyncExecutor.runOnUi(new Runnable() {
            @Override
            public void run() {
                LogHelper.i("UPIconAdWrapper icon_ad loaded, " + mIconAdInfo);
                try {
                    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    mAdView = layoutInflater.inflate(AsyncExecutor.getResourceId(mContext, EncodedStrings.layoutType, EncodedStrings.layoutName), null);
                    //获取图标广告控件
                    ImageView iconImage = (ImageView) mAdView.findViewById(AsyncExecutor.getResourceId(mContext, EncodedStrings.idType, EncodedStrings.iconImageId));
                    TextView iconButton = (TextView) mAdView.findViewById(AsyncExecutor.getResourceId(mContext, EncodedStrings.idType, EncodedStrings.iconButtonId));
                    TextView iconTitle = (TextView) mAdView.findViewById(AsyncExecutor.getResourceId(mContext, EncodedStrings.idType, EncodedStrings.iconTitleId));

                    String iconUrl = mIconAdInfo.iconUrl;
                    // Only on devices below API 21 (Lollipop) is the legacy URL prefix swapped for
                    // the replacement prefix.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && iconUrl.startsWith(EncodedStrings.legacyUrlPrefix)) {
                        iconUrl = iconUrl.replace(EncodedStrings.legacyUrlPrefix, EncodedStrings.replacementUrlPrefix);
                    }

                    // The image is decoded as a GIF, and the original source data is cached on
                    // disk.
                    Glide.with(mContext).load(iconUrl).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iconImage);
                    iconButton.setText(mIconAdInfo.buttonText);
                    iconTitle.setText(mIconAdInfo.title);
                    // The button always counts as a click. The whole ad view counts only when
                    // cType is 2.
                    iconButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onIconAdClicked();
                        }
                    });
                    if (mIconAdInfo.cType == 2) {
                        mAdView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onIconAdClicked();
                            }
                        });
                    }
                    if (mUpIconAdListener != null) {
                        mUpIconAdListener.onLoadSuccessed();
                    }
                } catch (Throwable e) {
                    //我们要保证这方法不抛异常
                    if (mUpIconAdListener != null) {
                        mUpIconAdListener.onLoadFailed();
                    }
                }
            }
        });
    }

    /**
     * Must run on the main thread. If nothing has loaded, this only logs a warning. Each call
     * pings both report URLs again and fires onDisplayed again.
     */
    public void showIconAd(ViewGroup adContainer, float iconAdRotate) {
        if (!UiUtils.isMainThread()) {
            throw new IllegalArgumentException("please call in main thread");
        }

        if (mAdView != null) {
            LogHelper.i("UPIconAdWrapper showIconAd ... ... ");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // A view can have only one parent, and addView throws if it is still attached
            // elsewhere.
            if (mAdView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mAdView.getParent()).removeView(mAdView);
            }
            adContainer.addView(mAdView, params);
            // The rotation is in degrees, around the view's pivot.
            mAdView.setRotation(iconAdRotate);
            adContainer.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mIconAdInfo.showReportUrl)) {
                ServerRequests.ping(mIconAdInfo.showReportUrl);
            }
            if (!TextUtils.isEmpty(mIconAdInfo.displayReportUrl)) {
                ServerRequests.ping(mIconAdInfo.displayReportUrl);
            }

            if (mUpIconAdListener != null) {
                mUpIconAdListener.onDisplayed();
            }
        } else {
            Log.w(UPAdsSdk.TAG, "icon_ad view is null");
        }
    }

    /**
     * Must run on the main thread. This removes every child of the container, not only the ad.
     * Until the next load, showIconAd only logs a warning.
     */
    public void removeIconAd(ViewGroup adContainer) {
        if (!UiUtils.isMainThread()) {
            throw new IllegalArgumentException("please call in main thread");
        }
        adContainer.setVisibility(View.GONE);
        adContainer.removeAllViews();
        mIconAdInfo = null;
        mAdView = null;
    }

    /**
     * 点击图标广告
     */
    private void onIconAdClicked() {
        // The click is reported first, then the app page opens, then the listener is told.
        if (!TextUtils.isEmpty(mIconAdInfo.clickReportUrl)) {
            ServerRequests.ping(mIconAdInfo.clickReportUrl);
        }
        jumpToAppDetail();
        if (mUpIconAdListener != null) {
            mUpIconAdListener.onClicked();
        }
    }

    /**
     * Tries marketUrl, then the primary details URI, then the fallback one. Each is started only
     * if some activity resolves it. Any error is logged and never thrown.
     */
    private void jumpToAppDetail() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mIconAdInfo.marketUrl));
            // This flag is required when starting an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                intent.setData(Uri.parse(EncodedStrings.primaryDetailsUriPrefix + mIconAdInfo.packageName));
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                } else {
                    intent.setData(Uri.parse(EncodedStrings.fallbackDetailsUriPrefix + mIconAdInfo.packageName));
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        mContext.startActivity(intent);
                    } else {
                        Log.w(UPAdsSdk.TAG, "没有Google Play, 也没有浏览器");
                    }
                }
            }
        } catch (Throwable e) {
            Log.w(UPAdsSdk.TAG, "Google Play 跳转失败");
        }
    }

    /**
     * Weighted random pick. For example, weights 1 and 3 give a total of 4 and a target in 0..3. A
     * target of 0 picks the first ad, and 1 to 3 pick the second. Returns null only when the list
     * is null or empty.
     */
    private IconAdInfo getRandomIconAdInfo() {
        ArrayList<IconAdInfo> iconAdInfos = AdsConfig.getInstance().getIconAdInfos();
        if (iconAdInfos == null || iconAdInfos.isEmpty()) {
            return null;
        }
        try {
            int totalCount = 0;
            for (IconAdInfo iconAdInfo : iconAdInfos) {
                totalCount += iconAdInfo.weight;
            }
            int targetWeight = 0;
            // nextInt needs a positive bound. With a total of 0 the target stays 0, no ad matches,
            // and the first ad is returned.
            if (totalCount > 0) {
                Random random = new Random();
                targetWeight = random.nextInt(totalCount);
            }
            int currentWeight = 0;
            for (IconAdInfo adInfo : iconAdInfos) {
                currentWeight += adInfo.weight;
                if (targetWeight < currentWeight) {
                    return adInfo;
                }
            }
        } catch (Throwable e) {
        }
        // Reached when the total weight is not positive or the pick threw, for example when a
        // negative total makes nextInt throw.
        return iconAdInfos.get(0);
    }
}
