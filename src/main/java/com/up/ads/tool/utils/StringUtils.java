package com.up.ads.tool.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

public class StringUtils {

    /**
     * 字符串 (UTF-8) 的 MD5, 小写十六进制; 失败时返回 null
     */
    public static String getMd5Value(String value) {
        if (value == null) {
            return null;
        }
        try {
            return Md5Utils.md5Hex(new ByteArrayInputStream(value.getBytes("UTF-8")));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Map 转为 JSON 字符串
     */
    public static String convertMapToJson(Map<String, ?> map) {
        if (map == null) {
            return new JSONObject().toString();
        }
        return new JSONObject(map).toString();
    }

    /**
     * 把字符串 (UTF-8) 写入应用私有目录下的文件 context.getFilesDir()/name, 覆盖原内容
     */
    public static boolean saveStringToFile(Context context, String name, String data) {
        if (context == null || name == null || data == null) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(context.getFilesDir(), name));
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable e) {
                }
            }
        }
    }
}
