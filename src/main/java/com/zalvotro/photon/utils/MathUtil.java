/*
 * Static helpers for signing, validating and formatting: an HMAC-SHA1 hex digest, a mobile-number
 * pattern check, date formatting and one-decimal number formatting.
 */
package com.zalvotro.photon.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MathUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * HMAC-SHA1 of text keyed by key, both as UTF-8, returned as lowercase hex.
     */
    public static String HmacSHA1Encrypt(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(UTF_8), "HmacSHA1"));
            byte[] digest = mac.doFinal(text.getBytes(UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so %02x prints exactly
                // two digits; for example, byte -1 becomes "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            // Checked algorithm or key failures are rethrown unchecked, so callers need no try
            // block.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isPhoneNumber(String number) {
        // matches() requires the whole string to fit the pattern, so a number with spaces or a
        // leading +86 is rejected.
        return PHONE.matcher(number).matches();
    }

    /**
     * @param millis milliseconds since the epoch
     */
    public static String formatDate(double millis) {
        // The cast drops fractional milliseconds; the output uses the device's default time zone
        // and locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long) millis));
    }

    public static String formatValue(float value) {
        // Rounds to one decimal place; for example, 3.14159f gives "3.1".
        return String.format("%.1f", value);
    }
}
