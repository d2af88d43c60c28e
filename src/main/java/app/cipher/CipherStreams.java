package app.cipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Opens encrypted asset content. The stored form is a 16-byte IV followed by the AES ciphertext
 * of the content; the 128-bit key is the first 16 bytes of the SHA-256 digest of the key text
 * (UTF-8).
 */
public final class CipherStreams {

    private static final int IV_LENGTH = 16;
    private static final int KEY_LENGTH = 16;

    private CipherStreams() {
    }

    /**
     * Reads the IV from the head of the stream and returns a stream of the decrypted content.
     * Failures are thrown unchecked: IllegalStateException for a cipher set-up error,
     * UncheckedIOException when the IV cannot be read.
     */
    public static InputStream wrap(InputStream stream, String transformation, String keyText) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            int read = 0;
            while (read < IV_LENGTH) {
                int n = stream.read(iv, read, IV_LENGTH - read);
                if (n < 0) {
                    throw new IOException("Encrypted content is shorter than its IV");
                }
                read += n;
            }
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(keyText.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(digest, KEY_LENGTH), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return new CipherInputStream(stream, cipher);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
