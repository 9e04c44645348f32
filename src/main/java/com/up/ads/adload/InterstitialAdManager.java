package com.up.ads.adload;

import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.resource.ResDownloader;

/**
 * 插屏广告的启动工作: 同步内置 (inner) 广告用到的资源文件
 */
public class InterstitialAdManager {

    /**
     * SDK 启动时调用 (UPAdsSdk.initSdk): 在工作线程上开始下载配置里的内置广告资源
     */
    public static void init() {
        AsyncExecutor.postToWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    ResDownloader.getInstance().syncTasks();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
