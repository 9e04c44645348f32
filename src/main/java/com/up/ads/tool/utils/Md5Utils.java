package com.up.ads.tool.utils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 工具 (小写十六进制)
 */
public class Md5Utils {

    /**
     * 文件的 MD5, 读取失败时返回 null
     */
    public static String fileMd5(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            return md5Hex(in);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * 读完输入流, 返回其 MD5 的小写十六进制串 (StringUtils.getMd5Value 共用)
     */
    static String md5Hex(InputStream in) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            digest.update(buffer, 0, read);
        }
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest.digest()) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
