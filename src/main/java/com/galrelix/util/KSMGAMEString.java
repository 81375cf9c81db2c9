/*
 * String helpers: typing config keys by suffix, null and empty checks, splitting comparison
 * expressions, a digit check, and MD5 hex digests.
 */
package com.galrelix.util;

import com.galrelix.constant.KSMGAMEDataType;
import com.galrelix.util.debug.KSMGAMEDebug;

import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KSMGAMEString {

    /**
     * Shared static builder handed out by StringBuilder(); nothing here clears it, so callers see
     * each other's contents.
     */
    static StringBuilder mStringBuilder = new StringBuilder();
    /**
     * With matches, accepts only ASCII digits and also the empty string; "-1" and "1.5" fail.
     */
    private static final Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * The suffix decides the type, so "score_long" gives Long; a key with none of these suffixes
     * is String, and a null key throws.
     */
    public static int CheckDataType(String sKey) {
        if(sKey.endsWith("_int")) {
            return KSMGAMEDataType.Int;
        } else if(sKey.endsWith("_long")) {
            return KSMGAMEDataType.Long;
        } else if(sKey.endsWith("_double")) {
            return KSMGAMEDataType.Double;
        } else if(sKey.endsWith("_bool")) {
            return KSMGAMEDataType.Bool;
        } else if(sKey.endsWith("_json")) {
            return KSMGAMEDataType.Json;
        }

        return KSMGAMEDataType.String;
    }

    public static boolean Equals(String sStr1, String sStr2) {

        return Equals(sStr1, sStr2, true);
    }

    /**
     * sStr1 must be non-null; a null sStr2 gives false.
     */
    public static boolean Equals(String sStr1, String sStr2, boolean bIgnoreCase) {

        return bIgnoreCase ? sStr1.equalsIgnoreCase(sStr2) : sStr1.equals(sStr2);
    }

    public static boolean IsNullOrEmpty(String sStr) {
        return null == sStr || sStr.isEmpty();
    }

    /**
     * Also true for any text containing the literal marker "NullOrEmpty".
     */
    public static boolean IsNullOrEmpty2(String sStr) {
        if(IsNullOrEmpty(sStr)) {
            return true;
        } else {
            return sStr.contains("NullOrEmpty");
        }
    }

    public static boolean IsNullOrEmptyList(String sStr) {
        return IsNullOrEmpty(sStr) || sStr.equals("[]");
    }

    public static boolean IsNumeric(String sStr) {
        Matcher matcher = pattern.matcher(sStr);
        return matcher.matches();
    }

    /**
     * Splits on comparison and logical operators, with the two-char ones listed before the
     * one-char ones, so "a>=1&&b<2" gives [a, 1, b, 2]; "!=" is not a separator.
     */
    public static String[] SplitStr(String sExp) {
        return sExp.split("(<=)|(>=)|(>)|(<)|(==)|(&&)|(\\|\\|)");
    }

    public static StringBuilder StringBuilder() {
        return mStringBuilder;
    }

    /**
     * Two hex digits per byte, high nibble first, as the do-while runs twice. For byte 0xAF,
     * (b>>>4)&0x0F is 10, giving 'a', then b&0x0F is 15, giving 'f', uppercased to "AF".
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte b : data) {
            int halfByte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                buf.append((0 <= halfByte) && (halfByte <= 9) ? (char) ('0' + halfByte) : (char) ('a' + (halfByte - 10)));
                halfByte = b & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString().toUpperCase();
    }

    /**
     * Hashes the bytes in the platform default charset and returns 32 uppercase hex chars, or ""
     * after logging a failure.
     */
    public static String getMD5(String string) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            result = bytesToHex(digest.digest(string.getBytes()));
        } catch (Exception e) {
            KSMGAMEDebug.LogE("ksm_common", e);
        }
        return result;
    }
}
