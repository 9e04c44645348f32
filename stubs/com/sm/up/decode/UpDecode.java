// Stand-in for the vendor's (UPLTV) text codec com.sm.up.decode.UpDecode, not the real one: XOR with a key, then URL-safe Base64.
package com.sm.up.decode;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class UpDecode {

    /** The key used when a caller passes null (the SDK always does). */
    private static final String DEFAULT_KEY = "up_ads_codec";

    public static void initWithContext(Context context) {
    }

    /** XORs the UTF-8 bytes of text with key (default key when null or empty), then URL-safe Base64 (RFC 4648 §5, padded, no line breaks: safe in a form body or a URL). */
    public static String encodeTextForString(String text, String key) {
        if (text == null) {
            return null;
        }
        return Base64.getUrlEncoder().encodeToString(xor(text.getBytes(StandardCharsets.UTF_8), key));
    }

    /** Reverses encodeTextForString; returns null when text is not such Base64. */
    public static String decodeTextForString(String text, String key) {
        if (text == null) {
            return null;
        }
        try {
            return new String(xor(Base64.getUrlDecoder().decode(text.trim()), key), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static byte[] xor(byte[] data, String key) {
        byte[] k = (key == null || key.isEmpty() ? DEFAULT_KEY : key).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
