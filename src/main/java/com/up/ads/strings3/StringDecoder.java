package com.up.ads.strings3;

/**
 * 字符串解码器
 */
public class StringDecoder {
    public static String decode(int[] lookupValues, int magicNumber) {
        if (lookupValues == null || lookupValues.length == 0) return "";
        byte[] result = new byte[lookupValues.length];
        int key1 = magicNumber;
        for (int i = 0; i < lookupValues.length; ++i) {
            int lo = lookupValues[i] % 10000;
            int h = lo / 1000;
            int l = lo % 1000;
            if (h == 0) {
                int m = l - key1;
                result[i] = (byte) m;
                continue;
            }
            result[i] = (byte) (l / h);
        }
        return new String(result);
    }
}
