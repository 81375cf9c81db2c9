/*
 * Converts between strings, byte arrays and Base64 text using Android's Base64 with NO_WRAP, so
 * encoded output has no line breaks. String inputs become bytes through the platform default
 * charset, while decoded bytes are read as UTF-8.
 */
package com.galrelix.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class KSMGAMEAESUtil {
    public static String Base64Decode(String s) {
        return Base64Decode(s.getBytes());
    }

    public static String Base64Decode(byte[] bytes) {
        try {
            // If decoding fails, Base64DecodeToByte returns null and the String constructor then
            // throws, which the catch turns into a null result.
            return new String(Base64DecodeToByte(bytes), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] Base64DecodeToByte(String s) {
        try {
            return Base64.decode(s, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] Base64DecodeToByte(byte[] bytes) {
        try {
            return Base64.decode(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String Base64Encode(String s) {
        return Base64Encode(s.getBytes());
    }

    public static String Base64Encode(byte[] bytes) {
        try {
            return new String(Base64.encode(bytes, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
