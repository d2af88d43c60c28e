/*
 * Exposes the crypto API as a singleton that forwards every call, with its arguments unchanged, to
 * the implementation object and hands back whatever that returns. It holds no state of its own, so
 * any order of calls or setup is whatever the implementation requires. Methods that return values
 * (string encrypt/decrypt, AES, key derivation, delete) give their result directly. Key generation
 * and loading return nothing and report only through the callback passed in.
 */
package com.ts.coresdk.crypto.api

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.TSCryptographyManager
import com.ts.coresdk.crypto.TSCryptographyManagerImp
import javax.crypto.SecretKey

/**
 * Public entry point for cryptographic operations.
 *
 * This object delegates all calls to the internal implementation [TSCryptographyManagerImp].
 *
 */
@Keep
object CryptographyManager : TSCryptographyManager {

    override fun decrypt(context: Context, dataToDecrypt: String, moduleInfo: ITSModuleInfo): String {
        return TSCryptographyManagerImp.decrypt(context, dataToDecrypt, moduleInfo)
    }

    /**
     * Being suspend, this and the other AES and key-derivation methods can only be called from a
     * coroutine or another suspend function.
     */
    override suspend fun decryptAES(encryptedData: String, key: SecretKey): ByteArray {
        return TSCryptographyManagerImp.decryptAES(encryptedData, key)
    }

    /**
     * The Boolean result and the null-alias case are both decided by the implementation, since a
     * null alias is forwarded as null.
     */
    override fun deletelKey(context: Context, alias: String?, moduleInfo: ITSModuleInfo, isBiometricKey: Boolean): Boolean {
        return TSCryptographyManagerImp.deletelKey(context, alias, moduleInfo, isBiometricKey)
    }

    override fun encrypt(context: Context, dataToEncrypt: String, moduleInfo: ITSModuleInfo): String {
        return TSCryptographyManagerImp.encrypt(context, dataToEncrypt, moduleInfo)
    }

    override suspend fun encryptAES(context: Context, moduleInfo: ITSModuleInfo, data: ByteArray, key: SecretKey): String {
        return TSCryptographyManagerImp.encryptAES(context, moduleInfo, data, key)
    }

    /**
     * Returns immediately with no value, so success or failure must be read from the callback.
     */
    override fun generateKeyPair(context: Context, alias: String?, withBiometricProtection: Boolean, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback) {
        TSCryptographyManagerImp.generateKeyPair(context, alias, withBiometricProtection, moduleInfo, callback)
    }

    override suspend fun generateSecretKey(passphraseOrPin: CharArray, salt: ByteArray, iterations: Int, outputKeyLength: Int, pbkdfAlgorithm: String): SecretKey {
        return TSCryptographyManagerImp.generateSecretKey(passphraseOrPin, salt, iterations, outputKeyLength, pbkdfAlgorithm)
    }

    override fun loadDeviceKey(context: Context, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback) {
        TSCryptographyManagerImp.loadDeviceKey(context, moduleInfo, callback)
    }

    override fun loadKeyForSign(context: Context, alias: String?, moduleInfo: ITSModuleInfo, callback: IKeyPairSCryptographyCallback) {
        TSCryptographyManagerImp.loadKeyForSign(context, alias, moduleInfo, callback)
    }

    /**
     * Takes a FragmentActivity instead of a Context, unlike loadKeyForSign, and reports through a
     * biometric-specific callback type.
     */
    override fun loadKeyForSignWithBiometric(activity: FragmentActivity, alias: String?, moduleInfo: ITSModuleInfo, callback: IBiometricKeyPairSCryptographyCallback) {
        TSCryptographyManagerImp.loadKeyForSignWithBiometric(activity, alias, moduleInfo, callback)
    }

    override fun loadKeyPair(context: Context, alias: String?, withBiometricProtection: Boolean, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback) {
        TSCryptographyManagerImp.loadKeyPair(context, alias, withBiometricProtection, moduleInfo, callback)
    }

    class NullPointerException : RuntimeException()
}
