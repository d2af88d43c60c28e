/*
 * Transforms a byte array under an int mode, possibly throwing GeneralSecurityException.
 */
package cipher;

import java.security.GeneralSecurityException;

public interface CipherTransform {
    byte[] transform(byte[] input, int mode) throws GeneralSecurityException;
}
