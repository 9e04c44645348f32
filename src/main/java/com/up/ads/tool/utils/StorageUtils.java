package com.up.ads.tool.utils;

import android.os.Environment;

import com.up.ads.tool.LogHelper;

public class StorageUtils {

    private static final long LOW_SPACE_BYTES = 10L * 1024 * 1024;

    /**
     * 检查数据分区的可用空间, 空间不足时输出警告; 返回可用字节数 (失败时 -1)
     */
    public static long checkAvailableSpaceOfDesk() {
        try {
            long available = Environment.getDataDirectory().getUsableSpace();
            if (available < LOW_SPACE_BYTES) {
                LogHelper.w("available storage is low: " + available + " bytes");
            }
            return available;
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }
}
