/*
 * Downloads the resource package named in AdsConfig, plus each inner ad's icon, vertical image and
 * image, tracking in-flight requests by URL in pendingTasks and failed ones in retryTasks.
 * syncTasks rebuilds the task set from the current config and keeps only pending requests whose
 * URLs still appear there. It passes the package request to DownQueue.start(task) and then starts
 * the queue for the images. DownQueue reports back through the DownCallback methods: a finished
 * package is MD5-checked and unzipped, and a finished image is checked and copied into the cache
 * directory. Failed or mismatched downloads are re-queued in one batch by a delayed worker
 * runnable, bounded by the configured retry count.
 */
package com.up.ads.resource;

import com.up.ads.UPAdsSdk;
import com.up.ads.adapter.adtype.InnerAdInfo;
import com.up.ads.config.settings.AdsConfig;
import com.up.ads.identifier.AsyncExecutor;
import com.up.ads.identifier.EventReporter;
import com.up.ads.identifier.PrefsStore;
import com.up.ads.strings2.EncodedStrings;
import com.up.ads.tool.down.DownQueue;
import com.up.ads.tool.down.ResQuest;
import com.up.ads.tool.utils.FileReadUtil;
import com.up.ads.tool.utils.Md5Utils;
import com.up.ads.tool.utils.UnZipper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ResDownloader implements DownQueue.DownCallback {
    private static ResDownloader instance;

    private DownQueue downQueue;
    private boolean finished;
    private int retryLimit = 1;
    /**
     * The package request. onDownSuccess compares results to it by identity to tell the package
     * apart from images.
     */
    private ResQuest currentTask;
    /**
     * Requests keyed by URL that were added to the queue and have not yet succeeded or failed.
     * Retries start from onDownSuccess only once this is empty.
     */
    private Map<String, ResQuest> pendingTasks;
    private Map<String, ResQuest> retryTasks;
    /**
     * Non-null while a retry batch is scheduled, so postRetry schedules at most one at a time.
     */
    private Runnable retryRunnable;
    private int taskCount;
    private long lastSuccessTime;

    public static ResDownloader getInstance(){
        if(instance == null){
            instance = new ResDownloader();
        }
        return instance;
    }

    public void syncTasks(){
        AdsConfig globalSettings = AdsConfig.getInstance();
        if(globalSettings == null){
            return;
        }
        // The task set is rebuilt below, so a scheduled retry batch would work from stale entries.
        if(retryRunnable != null){
            AsyncExecutor.cancelWorker(retryRunnable);
            retryRunnable = null;
        }
        if(retryTasks == null){
            retryTasks = new HashMap<String, ResQuest>();
        }
        // Collects pending requests for URLs still in the config, so they survive the clear below.
        Map<String, ResQuest> leftTasks = new HashMap<String, ResQuest>();

        String resUrl = globalSettings.getInnerAdsResourceUrl();
        transferTask(leftTasks, resUrl);
        ArrayList<InnerAdInfo> adsList = globalSettings.getInnerAdInfos();

        // On the first call pendingTasks is null, so there is nothing to carry over for ads.
        if(null != adsList && null != pendingTasks){
            for(InnerAdInfo item : adsList) {
                transferTask(leftTasks, item.iconUrl);
                transferTask(leftTasks, item.imageVUrl);
                transferTask(leftTasks, item.imageUrl);
            }
        }
        // 移除其他待下载的图片资源
        if(pendingTasks != null && pendingTasks.size() > 0){
            Set<String> keys;
            synchronized (pendingTasks){
                keys = new HashSet<String>(pendingTasks.keySet());
            }
            // Each stale URL is dropped from the retry set and from the queue.
            for(String key : keys){
                synchronized (retryTasks){
                    retryTasks.remove(key);
                }
                if(downQueue != null) {
                    downQueue.deleteDownResquest(key);
                }
            }
            synchronized (pendingTasks){
                pendingTasks.clear();
            }
        }
        // 续传原有下载资源、广告图片资源
        if(pendingTasks == null){
            pendingTasks = new HashMap<String, ResQuest>();
        }
        if(leftTasks.size() > 0){
            synchronized (pendingTasks){
                pendingTasks.putAll(leftTasks);
            }
            leftTasks.clear();
        }
        // 续传、添加资源包的下载
        if(downQueue == null){
            downQueue = new DownQueue();
        }
        // A carried-over package request is reused and restarted. Otherwise a new one is made only
        // if the URL stored after the last successful unzip differs; if it equals resUrl,
        // newResTask stays null and no package download starts.
        ResQuest newResTask = findPendingTask(resUrl);
        if(newResTask == null){
            taskCount = 0;
            String finishedUrl = PrefsStore.getString(UPAdsSdk.getContext(), EncodedStrings.KEY_FINISHED_RES_URL);
            if(finishedUrl == null || !finishedUrl.equals(resUrl)){
                File dir = ResourceFiles.getDownloadDir();
                // Prefix + current millis + suffix gives every new package download its own file.
                File saveFile = new File(dir, EncodedStrings.RES_FILE_PREFIX + System.currentTimeMillis() + EncodedStrings.RES_FILE_SUFFIX);
                String md5 = globalSettings.getInnerAdsResourceMd5();
                long filesize = globalSettings.getInnerAdsResourceSize();
                newResTask = createTask(resUrl, filesize, md5, saveFile.getAbsolutePath());
                downQueue.addDownResQuest(newResTask);
            }
        }
        // This is set even when null, so every later success is then handled as an image.
        currentTask = newResTask;
        if(currentTask != null) {
            EventReporter.create().setEventName(EncodedStrings.EVENT_RES_DOWNLOAD_START).reportIfEnabled();
            downQueue.start(currentTask);
        }
        // 添加其他待下载的图片资源
        if(null != adsList){
            for(InnerAdInfo item : adsList) {
                // createTask overwrites any carried-over pendingTasks entry for the same URL.
                queueAdDownload(item.iconUrl, item.iconSize, item.iconMd5);
                queueAdDownload(item.imageVUrl, item.imageVSize, item.imageVMd5);
                queueAdDownload(item.imageUrl, item.imageSize, item.imageMd5);
            }
        }
        // 启动下载
        downQueue.start();
    }

    /**
     * Saves to the download dir under the local name plus "tmp". onDownSuccess later copies it to
     * the cache dir without the suffix, which is the path isCached checks.
     */
    private void queueAdDownload(final String url, final long size, final String md5){
        if(!ResourceFiles.isCached(url)){
            String name = ResourceFiles.toLocalName(url);
            File dir = ResourceFiles.getDownloadDir();
            File saveFile = new File(dir, name + "tmp");
            ResQuest res = createTask(url, size, md5, saveFile.getAbsolutePath());
            downQueue.addDownResQuest(res);
        }
    }

    /**
     * Registers the request in pendingTasks by URL, with this object as its callback. pendingTasks
     * must already exist; syncTasks creates it before any call.
     */
    private ResQuest createTask(String url, long fileSize, String md5, String savepath){
        ResQuest res = new ResQuest();
        res.fileSize = fileSize;
        res.md5 = md5;
        res.processCallback = this;
        res.savepath = savepath;
        res.url = url;
        pendingTasks.put(url, res);
        return res;
    }

    private ResQuest findPendingTask(String url){
        if(pendingTasks != null && pendingTasks.containsKey(url)){
            return pendingTasks.get(url);
        }
        return null;
    }

    /**
     * Moves a pending request for url from pendingTasks into leftDic. It does nothing if url is
     * not pending.
     */
    private void transferTask(Map<String, ResQuest> leftDic, String url){
        ResQuest resQuest = findPendingTask(url);
        if(resQuest != null){
            leftDic.put(url, resQuest);
            if(pendingTasks != null) {
                pendingTasks.remove(url);
            }
        }
    }

    @Override
    public void onReceive(long progress, long total, long networkspeed) {

    }

    @Override
    public void onDownSuccess(ResQuest res) {
        // Both maps drop the URL first; a retry re-adds it only on MD5 mismatch.
        synchronized (pendingTasks){
            pendingTasks.remove(res.url);
        }
        synchronized (retryTasks) {
            if (retryTasks.containsKey(res.url)) {
                retryTasks.remove(res.url);
            }
        }
        if(currentTask == res){
            EventReporter.create().setEventName(EncodedStrings.EVENT_RES_DOWNLOAD_SUCCESS).reportIfEnabled();
            try{
                String md5 = Md5Utils.fileMd5(res.savepath);
                // A null expected MD5 skips the check. On mismatch currentTask is kept, so a
                // successful retry comes back through this branch.
                if(res.md5 != null && !res.md5.equals(md5)){
                    File srcFile = new File(res.savepath);
                    srcFile.delete();
                    scheduleRetry(res);
                }else{
                    currentTask = null;
                    boolean unzipped = true;
                    lastSuccessTime = System.currentTimeMillis();
                    finished = true;
                    File file = ResourceFiles.getUnzipDir();
                    String unzippath = file.getAbsolutePath();
                    // The URL is recorded only when unzip returns SUCCESS. A failed unzip
                    // therefore makes the next syncTasks download the package again.
                    unzipped = UnZipper.unzip(res.savepath, unzippath) == UnZipper.SUCCESS;
                    if(unzipped) {
                        PrefsStore.putString(UPAdsSdk.getContext(), EncodedStrings.KEY_FINISHED_RES_URL, res.url);
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
        }else{
            try {
                File srcFile = new File(res.savepath);
                // An image goes from its temp file into the cache under its local name, and the
                // temp file is then deleted.
                if(res.md5 != null && !res.md5.equals(Md5Utils.fileMd5(res.savepath))){
                    srcFile.delete();
                    scheduleRetry(res);
                }else{
                    File destFile = new File(ResourceFiles.getCacheDir(), ResourceFiles.toLocalName(res.url));
                    FileReadUtil.copyFile(srcFile.getAbsolutePath(), destFile.getAbsolutePath());
                    srcFile.delete();
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            // After the last pending image finishes, any queued retries are scheduled.
            if(pendingTasks.size() == 0 && retryTasks.size() > 0){
                postRetry();
            }
        }
    }

    @Override
    public void onDownFail(Exception e, int error, ResQuest res) {
        synchronized (pendingTasks){
            pendingTasks.remove(res.url);
        }
        EventReporter.create().setEventName(EncodedStrings.EVENT_RES_DOWNLOAD_FAIL).reportIfEnabled();
        synchronized (retryTasks){
            // The first failure of a URL enters the retry set. Later failures increment retryTimes
            // until it reaches the configured count. For example, with a count of 2 and retryTimes
            // at 0: fail 1 queues a retry, fail 2 makes it 1 and retries, and fail 3 makes it 2,
            // so the request is given up.
            if (!retryTasks.containsKey(res.url)) {
                retryTasks.put(res.url, res);
                postRetry();
            }else{
                res.retryTimes++;
                if(res.retryTimes >= AdsConfig.getInstance().getRetryTimes()){
                    retryTasks.remove(res.url);
                    synchronized (pendingTasks){
                        // A request that is given up goes back into pendingTasks and stays counted
                        // as pending.
                        pendingTasks.put(res.url, res);
                    }
                }else{
                    postRetry();
                }
            }
        }
    }

    /**
     * Used for MD5 mismatches. It increments before comparing, so with a count of 3 and retryTimes
     * at 0, mismatches one and two are retried and the third is dropped from both maps.
     */
    private void scheduleRetry(ResQuest res){
        res.retryTimes++;
        if(res.retryTimes < AdsConfig.getInstance().getRetryTimes()){
            synchronized (retryTasks) {
                if (!retryTasks.containsKey(res.url)) {
                    retryTasks.put(res.url, res);
                }
            }
            postRetry();
        }
    }

    /**
     * Runs once after 5000 ms, re-adds every request in retryTasks and starts the queue. Entries
     * stay in retryTasks, which is how onDownFail recognizes repeat failures.
     */
    private void postRetry(){
        if(retryRunnable == null){
            // 稍微延时一下下载任务吧
            retryRunnable = new Runnable() {
                @Override
                public void run() {
                    // Cleared first, so failures during this batch can schedule the next one.
                    retryRunnable = null;
                    synchronized (retryTasks) {
                        Set<String> keys = retryTasks.keySet();
                        for (String key : keys) {
                            downQueue.addDownResQuest(retryTasks.get(key));
                        }
                    }
                    downQueue.start();
                }
            };
            AsyncExecutor.runOnWorkerDelayed(retryRunnable, 5000L);
        }
    }

}
