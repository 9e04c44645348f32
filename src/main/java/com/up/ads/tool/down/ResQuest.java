package com.up.ads.tool.down;

/**
 * 一个文件的下载请求 (下载进度记录在 DownRecord)
 */
public class ResQuest {
    public String url;
    public String savepath;
    public String md5;
    public long fileSize;
    public int retryTimes;
    public DownQueue.DownCallback processCallback;
}
