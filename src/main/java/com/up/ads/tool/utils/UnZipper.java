package com.up.ads.tool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UnZipper {

    private static final int ERROR_NO_FILE = 1;
    private static final int ERROR_BAD_ENTRY = 2;
    public static final int SUCCESS = 3;
    private static final int ERROR_IO = 4;

    /**
     * 解压 zipPath 到目录 dirPath; 返回 3 表示成功, 1 压缩包不存在, 2 条目路径越出目标目录, 4 读写失败
     */
    public static int unzip(String zipPath, String dirPath) {
        File zipFile = new File(zipPath);
        if (!zipFile.isFile()) {
            return ERROR_NO_FILE;
        }
        ZipInputStream zin = null;
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String root = dir.getCanonicalPath() + File.separator;
            zin = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // zip-slip: every entry must stay inside the target directory
                if (!target.getCanonicalPath().startsWith(root)) {
                    return ERROR_BAD_ENTRY;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int read;
                    while ((read = zin.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    out.close();
                }
            }
            return SUCCESS;
        } catch (Throwable e) {
            e.printStackTrace();
            return ERROR_IO;
        } finally {
            if (zin != null) {
                try {
                    zin.close();
                } catch (Throwable e) {
                }
            }
        }
    }
}
