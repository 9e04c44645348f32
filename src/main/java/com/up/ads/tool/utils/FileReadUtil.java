package com.up.ads.tool.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileReadUtil {

    /**
     * 复制文件, 需要时创建目标目录; 失败时删除不完整的目标文件
     */
    public static boolean copyFile(String srcPath, String destPath) {
        File dest = new File(destPath);
        InputStream in = null;
        OutputStream out = null;
        boolean copied = false;
        try {
            File parent = dest.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = new FileInputStream(srcPath);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            copied = true;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                    copied = false;
                }
            }
            if (!copied) {
                dest.delete();
            }
        }
        return copied;
    }
}
