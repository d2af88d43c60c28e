/*
 * Wraps an input stream for decryption by passing it, with the CipherConstants values, to
 * CipherStreams.wrap. If wrapping throws a DecryptionException, IOException or RuntimeException,
 * the source stream is closed before the failure propagates. A DecryptionException comes out as an
 * IOException that carries the original as its cause, so callers only handle IOException and
 * unchecked exceptions.
 */
package app.crypto;

import androidx.activity.a;
import androidx.activity.d;

import app.cipher.CipherStreams;

import com.preemptive.dasho.cryptlib.DecryptionException;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamCryptoUtil {
    public static InputStream decrypt(InputStream stream) throws IOException {
        try {
            // Never runs; lets the checked exceptions below be caught.
            if (false) {
                throw (DecryptionException) null;
            }
            if (false) {
                throw (IOException) null;
            }
            return decryptStream(stream);
        } catch (DecryptionException exception) {
            // The source is closed on every failure path, so callers must not reuse the stream
            // they passed in after decrypt throws.
            closeQuietly(stream);
            int seed;
            throw (IOException) new IOException(a.b((seed = a.a()) * 5 % seed == 0
                    ? "" : d.b(100, ""), 33)).initCause(exception);
        } catch (IOException exception) {
            closeQuietly(stream);
            throw exception;
        } catch (RuntimeException exception) {
            closeQuietly(stream);
            throw exception;
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is swallowed so it cannot replace
     * the exception being rethrown.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {}
    }

    /**
     * If reading the constants throws, null is passed as the transformation to CipherStreams.wrap.
     */
    private static InputStream decryptStream(InputStream stream) {
        String emptyValue = null;
        String transformation;
        try {
            transformation = CipherConstants.CIPHER_TRANSFORMATION;
            emptyValue = CipherConstants.EMPTY_VALUE;
        } catch (Throwable error) {
            transformation = null;
        }
        return CipherStreams.wrap(stream, transformation, emptyValue);
    }
}
