package com.up.ads.ident.device;

import android.content.Context;

import java.io.File;

public class CacheDirUtils {

    /**
     * 调试标记文件所在目录：外部缓存目录，取不到时用内部缓存目录
     */
    public static String getCacheDir(Context context) {
        File dir = null;
        try {
            dir = context.getExternalCacheDir();
        } catch (Throwable ignore) {
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir != null ? dir.getAbsolutePath() : "";
    }
}
