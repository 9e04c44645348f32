package com.up.ads.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.up.ads.BuildConfig;
import com.up.ads.adapter.AbstractAdapter;
import com.up.ads.adapter.BaseAdListener;
import com.up.ads.adapter.adtype.AdInfo;
import com.up.ads.adapter.adtype.AdNetwork;
import com.up.ads.adapter.adtype.AdType;
import com.up.ads.adapter.rewardvideo2.BaseRewardVideoAdapter;
import com.up.ads.config.AdConfig;
import com.up.ads.config.AdConfigManager;
import com.up.ads.dexload.SdkAvailability;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.loader.LoadManager;
import com.up.ads.tool.LogHelper;
import com.up.channel.UpAnalysis;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * 广告调试界面：左右滑动查看
 * 第一页：每个联盟的SDK是否集成、服务器是否为广告位配置了该联盟、是否已加载；
 * 第二页：每个广告位的联盟及状态，点击已加载的联盟播放广告。
 */
abstract class AdDebugActivity extends Activity {

    private LinearLayout mSdkLayout;
    private LinearLayout mPlayLayout;

    /**
     * 调试的广告类型
     */
    protected abstract AdType getAdType();

    /**
     * 界面布局名称
     */
    protected abstract String getLayoutName();

    protected abstract String getDebugTitle();

    /**
     * 该广告类型支持的联盟
     */
    protected abstract AdNetwork[] getNetworks();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getResId("layout", getLayoutName()));
        setText(getWindow().getDecorView(), "ad_debug_title", getDebugTitle());
        setText(getWindow().getDecorView(), "ad_version", "SDK version: " + BuildConfig.VERSION_NAME);
        setText(getWindow().getDecorView(), "ad_debug_token", "Token: " + UpAnalysis.getUserId(this));

        LayoutInflater inflater = LayoutInflater.from(this);
        final View sdkPage = inflater.inflate(getResId("layout", "ad_sdk_fragment_debug"), null);
        final View playPage = inflater.inflate(getResId("layout", "ad_play_fragment_debug"), null);
        mSdkLayout = (LinearLayout) sdkPage.findViewById(getResId("id", "ad_debug_layout"));
        mPlayLayout = (LinearLayout) playPage.findViewById(getResId("id", "ad_debug_layout"));

        ViewPager viewPager = (ViewPager) findViewById(getResId("id", "ad_debug_viewpager"));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = position == 0 ? sdkPage : playPage;
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "SDK" : "Play";
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * 重新读取配置和加载状态，刷新两页
     */
    private void refresh() {
        ArrayList<AdConfig> configs = getConfigs();
        fillSdkPage(configs);
        fillPlayPage(configs);
    }

    /**
     * 服务器配置的该类型广告位，按名称排序
     */
    private ArrayList<AdConfig> getConfigs() {
        ArrayList<AdConfig> configs = AdConfigManager.getInstance().getConfigs(getAdType());
        Collections.sort(configs, new Comparator<AdConfig>() {
            @Override
            public int compare(AdConfig a, AdConfig b) {
                return a.getUpPlacement().compareTo(b.getUpPlacement());
            }
        });
        return configs;
    }

    private void fillSdkPage(ArrayList<AdConfig> configs) {
        mSdkLayout.removeAllViews();
        LinkedHashSet<String> names = new LinkedHashSet<String>();
        for (AdNetwork network : getNetworks()) {
            names.add(network.getValue());
        }
        for (AdConfig config : configs) {
            for (AdInfo info : config.getAffInfos()) {
                if (info.networkName != null) {
                    names.add(info.networkName);
                }
            }
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String name : names) {
            View row = inflater.inflate(getResId("layout", "ad_sdk_fragment_debug_item"), mSdkLayout, false);
            setText(row, "ad_name", name);
            setText(row, "ad_debug_sdk", SdkAvailability.isAdapterAvailable(name)
                    ? "SDK: integrated, " + SdkAvailability.getAdapterVersion(this, name) : "SDK: missing");
            StringBuilder placements = new StringBuilder();
            for (AdConfig config : configs) {
                for (AdInfo info : config.getAffInfos()) {
                    if (name.equals(info.networkName)) {
                        placements.append(placements.length() > 0 ? ", " : "").append(config.getUpPlacement());
                        break;
                    }
                }
            }
            setText(row, "ad_debug_server", "Server: " + (placements.length() > 0 ? "configured for " + placements : "not configured"));
            setText(row, "ad_debug_ready", "Loaded: " + (isNetworkLoaded(name) ? "yes" : "no"));
            mSdkLayout.addView(row);
        }
    }

    private boolean isNetworkLoaded(String name) {
        for (AbstractAdapter adapter : LoadManager.getInstance().getLoadedAdapters().values()) {
            AdInfo info = adapter.getAffInfo();
            if (info != null && info.adType == getAdType() && name.equals(info.networkName) && isLoaded(adapter)) {
                return true;
            }
        }
        return false;
    }

    private void fillPlayPage(ArrayList<AdConfig> configs) {
        mPlayLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (configs.isEmpty()) {
            View item = inflater.inflate(getResId("layout", "ad_play_fragment_debug_item"), mPlayLayout, false);
            setText(item, "ad_debug_placement", "No placement configured");
            mPlayLayout.addView(item);
        }
        for (AdConfig config : configs) {
            View item = inflater.inflate(getResId("layout", "ad_play_fragment_debug_item"), mPlayLayout, false);
            setText(item, "ad_debug_placement", "Placement: " + config.getUpPlacement());
            LinearLayout unionLayout = (LinearLayout) item.findViewById(getResId("id", "ad_union_layout"));
            for (AdInfo info : config.getAffInfos()) {
                try {
                    View row = inflater.inflate(getResId("layout", "ad_item_debug_ad_union"), unionLayout, false);
                    String key = info.getKey();
                    setText(row, "ad_debug_union", info.networkName + " (" + key + ")");
                    final TextView status = (TextView) row.findViewById(getResId("id", "ad_debug_status"));
                    final AbstractAdapter adapter = LoadManager.getInstance().getLoadedAdapter(key);
                    if (isLoaded(adapter)) {
                        status.setText("loaded, tap to play");
                        row.findViewById(getResId("id", "layout_ad_play")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                play(adapter, status);
                            }
                        });
                    } else if (!SdkAvailability.isAdapterAvailable(info.networkName)) {
                        status.setText("SDK missing");
                    } else {
                        status.setText("not loaded");
                    }
                    unionLayout.addView(row);
                } catch (Throwable e) {
                    LogHelper.e("AdDebugActivity bad aff info: " + info.networkName, e);
                }
            }
            mPlayLayout.addView(item);
        }
    }

    private boolean isLoaded(AbstractAdapter adapter) {
        try {
            return adapter != null && adapter.isReady();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 用已加载的适配器播放广告，回调依次显示在该行的状态上
     */
    private void play(final AbstractAdapter adapter, final TextView status) {
        final String name = adapter.getAffInfo() == null ? "" : adapter.getAffInfo().networkName;
        LogHelper.i("AdDebugActivity play " + name);
        adapter.setAdListener(new BaseAdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed(String msg) {
                showStatus("failed: " + msg);
            }

            @Override
            public void onAdShown() {
                showStatus("opened");
            }

            @Override
            public void onAdClosed() {
                showStatus("closed");
            }

            @Override
            public void onAdClicked() {
                showStatus("clicked");
            }

            @Override
            public void onRewarded() {
                showStatus("rewarded");
            }

            private void showStatus(final String text) {
                LogHelper.i("AdDebugActivity " + name + " " + text);
                AsyncExecutor.runOnUi(new Runnable() {
                    @Override
                    public void run() {
                        status.setText(status.getText() + " > " + text);
                    }
                });
            }
        });
        status.setText("play");
        try {
            adapter.generateRequestId();
            if (adapter instanceof BaseRewardVideoAdapter) {
                ((BaseRewardVideoAdapter) adapter).markShowStart();
            }
            adapter.show();
        } catch (Throwable e) {
            status.setText("failed: " + e);
        }
    }

    private int getResId(String type, String name) {
        return AsyncExecutor.getResourceId(this, type, name);
    }

    private void setText(View parent, String idName, String text) {
        TextView view = (TextView) parent.findViewById(getResId("id", idName));
        if (view != null) {
            view.setText(text);
        }
    }
}
