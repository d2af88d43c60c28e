package com.ts.coresdk.crypto.util;

import android.content.Context;

import com.ts.coresdk.ITSModuleInfo;
import com.ts.coresdk.TSLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hex and hash helpers of the crypto layer.
 */
public final class Util {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private Util() {
    }

    /** Lower-case hex of the bytes, two digits per byte. */
    public static String hexStringFromByteArray(byte[] bytes) {
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            out[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(out);
    }

    /** The bytes of a hex string (upper or lower case); an odd length or a non-hex digit throws. */
    public static byte[] byteArrayFromHexString(String hex) {
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException("Hex string of odd length");
        }
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(hex.charAt(i * 2), 16);
            int lo = Character.digit(hex.charAt(i * 2 + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (i * 2));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Hex of the UTF-8 bytes of the text. */
    public static String asciiToHex(String text) {
        return hexStringFromByteArray(text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * SHA-256 of the bytes that the hex string encodes, as hex; null (and logged) when the digest
     * is not available.
     */
    public static String calcHexStringEncodedSha256Hash(Context context, ITSModuleInfo moduleInfo, String hexString) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hexStringFromByteArray(digest.digest(byteArrayFromHexString(hexString)));
        } catch (NoSuchAlgorithmException e) {
            TSLog.e(context, moduleInfo, "SHA-256 not available", e);
            return null;
        }
    }
}
