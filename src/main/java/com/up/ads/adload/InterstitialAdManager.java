package com.up.ads.adload;

import com.up.ads.config.AdConfigManager;
import com.up.ads.config.InitCallback;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.resource.ResDownloader;

/**
 * 插屏广告的启动工作: 同步内置 (inner) 广告用到的资源文件
 */
public class InterstitialAdManager {

    /**
     * SDK 启动时调用 (UPAdsSdk.initSdk): 在工作线程上开始下载配置里的内置广告资源,
     * 已有本地缓存的配置时现在一次, 服务器的配置就绪后再一次 (首次启动时还没有配置, 只等就绪)
     */
    public static void init() {
        final Runnable sync = new Runnable() {
            @Override
            public void run() {
                try {
                    ResDownloader.getInstance().syncTasks();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        };
        if (AdConfigManager.getInstance().isLocalConfigReady()) {
            AsyncExecutor.postToWorker(sync);
        }
        AdConfigManager.getInstance().addInterstitialListener(new InitCallback() {
            @Override
            public void onInit() {
                AsyncExecutor.postToWorker(sync);
            }
        });
    }
}
