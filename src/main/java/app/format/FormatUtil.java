package app.format;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Formatting helpers for names built from other values.
 */
public final class FormatUtil {

    private FormatUtil() {
    }

    /**
     * A safe id for the given text, usable as a file name: the lower-case hex SHA-256 of its UTF-8
     * bytes. Equal texts give equal ids; the text itself (e.g. a path) cannot be read back from it.
     */
    public static String sid(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                builder.append(Character.forDigit((b >> 4) & 0xf, 16));
                builder.append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            // every Java platform has SHA-256
            throw new IllegalStateException(e);
        }
    }
}
