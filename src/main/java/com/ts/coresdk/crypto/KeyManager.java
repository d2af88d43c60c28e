/*
 * Creates, reads and deletes key pairs held in the Android Keystore and derives password-based
 * secret keys. generateKeys posts a KeyGenerationTask to the main looper. The task builds a
 * configured KeyPairGenerator in onPreExecute, generates the pair in doInBackground, and in
 * onPostExecute passes either the Base64 public key or the recorded error to the listener.
 * Failures while building or generating are wrapped with a note on whether the keystore itself
 * loads, and each lookup reloads the keystore instead of keeping one.
 */
package com.ts.coresdk.crypto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.ts.coresdk.ITSModuleInfo;
import com.ts.coresdk.TSLog;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.security.auth.x500.X500Principal;

import tasks.BackgroundTask;

public abstract class KeyManager implements Encryptor {

    private class KeyGenerationTask extends BackgroundTask<Void, Void, KeyPair> {

        private String alias;
        private KeyPairGenerator generator;
        private boolean requiresAuth;
        private String algorithm;
        /**
         * Set by onPreExecute or doInBackground on failure, and handed to the listener when no key
         * pair results.
         */
        private KeyGenerationError error;
        private GenerateKeysListener listener;
        private Context context;
        private ITSModuleInfo moduleInfo;

        public KeyGenerationTask(Context context, ITSModuleInfo moduleInfo, String alias, GenerateKeysListener listener,
                                 boolean requiresAuth, String algorithm) {
            this.alias = alias;
            this.listener = listener;
            this.requiresAuth = requiresAuth;
            this.algorithm = algorithm;

            this.moduleInfo = moduleInfo;
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            try {
                this.generator = KeyManager.this.createKeyPairGenerator(KeyManager.this, this.alias, this.algorithm, this.requiresAuth);
            } catch (Exception e) {
                TSLog.e(this.context, this.moduleInfo, "Failed to initialize encryption key pair generator", e);

                this.error = new KeyGenerationError.KeyStoreError("Failed to initialize encryption key pair generator", e);
            }
        }

        @Override
        protected KeyPair doInBackground(Void... args) {
            // A null generator means onPreExecute already failed and recorded the error, so
            // generation is skipped.
            if (this.generator == null) {
                return null;
            }
            try {
                return KeyManager.this.generateKeyPair(this.generator, this.alias);
            } catch (Exception e) {
                TSLog.e(this.context, this.moduleInfo, "Failed to generate key pair", e);

                this.error = new KeyGenerationError.KeyStoreError("Failed to generate key pair", e);

                return null;
            }
        }

        @Override
        protected void onPostExecute(KeyPair keyPair) {
            if (keyPair != null) {
                // getEncoded yields the standard X.509 encoding of the public key; NO_WRAP keeps
                // the Base64 text on one line.
                String encodedPublicKey = Base64.encodeToString(keyPair.getPublic().getEncoded(), Base64.NO_WRAP);


                PublicKeyData publicKeyData = new PublicKeyData(encodedPublicKey, keyPair.getPublic().getAlgorithm());

                listener.onKeyGenerated(publicKeyData);

            } else {
                this.listener.onKeyGenerationFailure(error);
            }
        }
    }

    /**
     * Static bridge to the private builder; the task passes its enclosing manager as keyManager.
     */
    static KeyPairGenerator createKeyPairGenerator(KeyManager keyManager, String alias,
                                                    String algorithm, boolean requiresAuth) {

        return keyManager.buildKeyPairGenerator(alias, algorithm, requiresAuth);
    }

    /**
     * Builds a generator for alias. RSA gets 2048 bits, the encrypt, decrypt, sign and verify
     * purposes, SHA-256, ECB, CBC and GCM modes, PKCS1 and OAEP encryption padding, PSS signature
     * padding and set certificate fields. EC gets 256 bits, signing only and SHA-256. Any other
     * algorithm string, compared case-sensitively, throws.
     */
    private KeyPairGenerator buildKeyPairGenerator(String alias, String algorithm, boolean requiresAuth) {
        try {
            // Naming this provider makes the pair be created and stored in the Android Keystore
            // under alias.
            KeyPairGenerator generator = KeyPairGenerator.getInstance(algorithm, "AndroidKeyStore");

            List<String> digests = new ArrayList<>(1);
            int keystorePurposes;
            int size;

            if (algorithm.equals(KeyProperties.KEY_ALGORITHM_RSA)) {
                digests.add(KeyProperties.DIGEST_SHA256);

                // Purpose flags are bits, so OR-ing four of them lets one RSA key serve both
                // encryption and signing.
                keystorePurposes = KeyProperties.PURPOSE_ENCRYPT
                                | KeyProperties.PURPOSE_DECRYPT
                                | KeyProperties.PURPOSE_SIGN
                                | KeyProperties.PURPOSE_VERIFY;
                size = 2048;

            } else if (algorithm.equals(KeyProperties.KEY_ALGORITHM_EC)) {
                digests.add(KeyProperties.DIGEST_SHA256);

                keystorePurposes = KeyProperties.PURPOSE_SIGN;
                size = 256;

            } else {
                // Caught by the handler below and rethrown wrapped, with the keystore status
                // appended.
                throw new RuntimeException("Unsupported key algorithm: " + algorithm);
            }

            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias, keystorePurposes);
            builder.setDigests(digests.toArray(new String[0]));
            // With requiresAuth true, using the key needs user authentication and, on the next
            // lines, a new biometric enrollment invalidates it; false leaves both off.
            builder.setKeySize(size).setUserAuthenticationRequired(requiresAuth);

            builder.setInvalidatedByBiometricEnrollment(requiresAuth);
            builder.setInvalidatedByBiometricEnrollment(requiresAuth);

            if (algorithm.equals(KeyProperties.KEY_ALGORITHM_RSA)) {
                builder.setBlockModes(KeyProperties.BLOCK_MODE_ECB,
                                KeyProperties.BLOCK_MODE_CBC,
                                KeyProperties.BLOCK_MODE_GCM);

                builder.setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1, KeyProperties.ENCRYPTION_PADDING_RSA_OAEP);
                // This call replaces the digest list set above; for RSA both hold only SHA-256.
                builder.setDigests(KeyProperties.DIGEST_SHA256);

                builder.setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PSS);

                // These set the serial and subject of the certificate the keystore creates for the
                // pair, which getKeyPair later reads the public key from.
                builder.setCertificateSerialNumber(BigInteger.valueOf(1));
                builder.setCertificateSubject(new X500Principal("CN=TransmitSecurity"));
            }
            generator.initialize(builder.build());

            return generator;
        } catch (Exception e) {
            // Every failure, including an unsupported algorithm, leaves as an unchecked exception
            // carrying the original cause.
            throw new RuntimeException("Could not initialize keys generator; " + this.describeKeyStoreError(), e);
        }
    }

    /**
     * Overridable hook; a failure is rethrown unchecked with the keystore status appended.
     */
    protected KeyPair generateKeyPair(KeyPairGenerator generator, String alias) {
        try {
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new RuntimeException("Could not generate keys; " + this.describeKeyStoreError(), e);
        }
    }

    protected PrivateKey getPrivateKey(Context context, ITSModuleInfo moduleInfo, String alias) throws GeneralSecurityException, IOException {
        KeyStore.PrivateKeyEntry privateKeyEntry = getPrivateKeyEntry(context, moduleInfo, alias);

        return privateKeyEntry.getPrivateKey();
    }

    /**
     * Loads a fresh keystore and reads alias without a protection parameter. An absent alias
     * yields null, which fails the instanceof check, so a missing key and a wrong entry type both
     * log a warning and throw.
     */
    protected KeyStore.PrivateKeyEntry getPrivateKeyEntry(Context context, ITSModuleInfo moduleInfo, String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = this.loadKeyStore();
        KeyStore.Entry entry = keyStore.getEntry(alias, null);

        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            TSLog.w(context, moduleInfo, "Not an instance of a PrivateKeyEntry");
            throw new RuntimeException("Could not get private key entry");
        }

        return (KeyStore.PrivateKeyEntry) entry;
    }

    /**
     * Maps a key algorithm name, ignoring case, to the signature scheme that fits how
     * buildKeyPairGenerator set it up: "ec" gives SHA256withECDSA and "RSA" gives
     * SHA256withRSA/PSS, in line with the PSS padding set on RSA keys.
     */
    protected String getSignatureAlgorithm(String algorithm) {
        if (KeyProperties.KEY_ALGORITHM_EC.equalsIgnoreCase(algorithm)) {
            return "SHA256withECDSA";
        } else if (KeyProperties.KEY_ALGORITHM_RSA.equalsIgnoreCase(algorithm)) {
            return "SHA256withRSA/PSS";
        } else {
            throw new IllegalArgumentException("Unknown key algorithm");
        }
    }

    @Override
    public void clearKey(String alias) {
        try {
            KeyStore keyStore = this.loadKeyStore();
            keyStore.deleteEntry(alias);
        } catch (GeneralSecurityException|IOException e) {
            throw new RuntimeException("Failed clearing key", e);
        }
    }

    protected KeyStore loadKeyStore() throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android Keystore must be loaded before use and takes no input stream, hence null.
        keyStore.load(null);

        return keyStore;
    }

    /**
     * Returns a message suffix telling whether the keystore can be loaded, so generation errors
     * show if the keystore itself is failing.
     */
    protected String describeKeyStoreError() {
        try {
            this.loadKeyStore();

            return "Could load keystore";
        } catch (Exception e) {
            return "Could not load keystore; " + e.toString();
        }
    }

    @Override
    public final void generateKeys(final Context context, final ITSModuleInfo moduleInfo, final String alias,
                    final boolean requiresAuth, final String algorithm,
                    final GenerateKeysListener listener) {
        // Posting to the main looper makes the task start on the main thread whatever thread calls
        // this; the method returns before any key exists, and results come only through listener.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                new KeyGenerationTask(context, moduleInfo, alias, listener, requiresAuth, algorithm).execute();
            }
        });
    }

    @Override
    public SecretKey generateSecretKey(char[] passwordChars, byte[] salt, int iterations, int keyLength, String algorithm) {
        // PBEKeySpec takes keyLength in bits, so 256 gives a 32-byte key. The spec is built
        // outside the try, so invalid salt, iteration or length arguments surface as their own
        // exceptions, not wrapped.
        PBEKeySpec keySpec = new PBEKeySpec(passwordChars, salt, iterations, keyLength);

        try {
            // The algorithm name selects the derivation, for example PBKDF2WithHmacSHA256; an
            // unknown name lands in the catch.
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(algorithm);
            SecretKey pbeKey = secretKeyFactory.generateSecret(keySpec);

            return pbeKey;
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Could not extend auth data", e);
        }
    }

    @Override
    public KeyPair getKeyPair(Context context, ITSModuleInfo moduleInfo, String alias) throws GeneralSecurityException,
            IOException {
         KeyStore keyStore = this.loadKeyStore();

         PrivateKey privateKey = (PrivateKey) keyStore.getKey(alias, null);

         KeyStore.Entry entry = keyStore.getEntry(alias, null);

        // No entry under alias returns null rather than throwing.
        if (entry == null) {
            return null;
        }

        if (!(entry instanceof KeyStore.PrivateKeyEntry)) {
            TSLog.w(context, moduleInfo, "Not an instance of a PrivateKeyEntry");
            throw new RuntimeException("Could not get private key");
        }

        KeyStore.PrivateKeyEntry entry2 = (KeyStore.PrivateKeyEntry) entry;

        Certificate certificate = entry2.getCertificate();

        // The public key comes from the certificate stored with the private key entry.
        PublicKey publicKey = certificate.getPublicKey();

        return new KeyPair(publicKey, privateKey);
    }
}
