package com.up.ads.net.batch;

public interface BatchListener {
    /**
     * 一批事件上传结束：succ 为 true 时删除这些行，否则记为发送失败
     */
    void removeEvents(RequestBatch batch, boolean succ);

    boolean isConnected();
}
