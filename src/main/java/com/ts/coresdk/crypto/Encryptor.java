package com.ts.coresdk.crypto;

import android.content.Context;

import com.ts.coresdk.ITSModuleInfo;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;

import javax.crypto.SecretKey;

/**
 * Keys kept by the platform key store: generated under an alias, read back, deleted, and keys
 * derived from a passphrase.
 */
public interface Encryptor {

    void clearKey(String alias);

    void generateKeys(Context context, ITSModuleInfo moduleInfo, String alias, boolean requiresAuth,
                      String algorithm, GenerateKeysListener listener);

    SecretKey generateSecretKey(char[] passwordChars, byte[] salt, int iterations, int keyLength,
                                String algorithm);

    KeyPair getKeyPair(Context context, ITSModuleInfo moduleInfo, String alias)
            throws GeneralSecurityException, IOException;

    /** Reports the end of {@link #generateKeys}. */
    interface GenerateKeysListener {
        void onKeyGenerated(PublicKeyData publicKeyData);

        void onKeyGenerationFailure(KeyGenerationError error);
    }

    /** A public key: its Base64 X.509 encoding ({@code data}) and its algorithm ({@code type}). */
    final class PublicKeyData {
        public final String data;
        public final String type;

        public PublicKeyData(String data, String type) {
            this.data = data;
            this.type = type;
        }

        @Override
        public String toString() {
            return "PublicKeyData(type=" + type + ", data=" + data + ")";
        }
    }
}
