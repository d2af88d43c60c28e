package com.obridex.authentication.crpto.keypair.supplier

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.io.IOException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * Supplies a secret key based on passed alias
 **/
internal abstract class TSKeyPairSupplier {
    companion object {
        /**
         * Keys are kept by the Android keystore provider and reached only through their alias.
         */
        private const val ANDROID_KEYSTORE = "AndroidKeyStore"
        private const val ENCRYPTION_BLOCK_MODE = "GCM"
        private const val ENCRYPTION_PADDING = "NoPadding"
        private const val ENCRYPTION_ALGORITHM = "AES"
        /**
         * AES-256 in GCM mode; GCM needs no padding, hence NoPadding.
         */
        private const val KEY_SIZE = 256
    }

    /**
     * Generate a new secret key pair using the passed alias
     *
     * @param alias: Alias of the resulting key
     * @return SecretKey object of the generated key, null if generation failed
     *
     */
    fun generateKeyPair(alias: String): SecretKey? {
        return try {
            val builder = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
            )
                .setBlockModes(ENCRYPTION_BLOCK_MODE)
                .setEncryptionPaddings(ENCRYPTION_PADDING)
                .setKeySize(KEY_SIZE)
            // Subclass options must be applied before build(), which fixes the spec.
            builder.addParameters()

            val keySpec = builder.build()
            val keyGen = KeyGenerator.getInstance(
                ENCRYPTION_ALGORITHM,
                ANDROID_KEYSTORE
            )

            keyGen.init(keySpec)
            keyGen.generateKey()

        } catch (t: Throwable) {
            // Any failure, even an Error, becomes null, so callers get no cause.
            null
        }
    }

    /**
     * Load existing key pair from android keystore using the passed alias
     *
     * @param alias: Alias of the resulting key
     * @return SecretKey if found using the specified alias
     * @throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException,
     * CertificateException if loading failed
     */
    @Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    fun loadKeyPair(alias: String): SecretKey? {
        val keystore = KeyStore.getInstance(ANDROID_KEYSTORE)
        // The keystore must be loaded before use; AndroidKeyStore takes no stream or password,
        // hence null.
        keystore.load(null)
        // Null when nothing is stored under the alias; a non-secret entry under it makes the cast
        // throw.
        return keystore.getKey(alias, null) as SecretKey?
    }

    /**
     * Add implementation specific parameters to the receiving builder object
     */
    abstract fun KeyGenParameterSpec.Builder.addParameters()
}
