package com.up.ads.sdk.util.codec;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 注册请求中设备详情的编码：UTF-8 字节的 Base64（标准字母表，有补位，不换行）
 */
public class StringCodec {

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }
}
