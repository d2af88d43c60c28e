package com.ts.coresdk.crypto

import android.content.Context
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.api.IBiometricKeyPairSCryptographyCallback
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.IKeyPairSCryptographyCallback
import javax.crypto.SecretKey

/**
 * Sealed, so all implementations must be in this module and package; other code can call it but
 * not implement it. Key loading and generation report through callbacks, while encrypt, decrypt
 * and deletelKey return their result directly.
 */
@Keep
interface TSCryptographyManager {

    /**
     * Blocking call that returns the encrypted text directly rather than through a callback, so it
     * should not run where a long wait would block the caller.
     */
    fun encrypt(
        context         : Context,
        dataToEncrypt   : String,
        moduleInfo: ITSModuleInfo,
    ): String

    /**
     * The return type is non-null String, so a failed decryption cannot be reported as null; it
     * has to be thrown or returned as some string.
     */
    fun decrypt(
        context         : Context,
        dataToDecrypt   : String,
        moduleInfo: ITSModuleInfo,
    ): String

    /**
     * loads the device key
     *
     * @param context     : Context
     * @param moduleInfo  : ITSModuleInfo
     * @param callback    : ICryptographyCallback
     */
    fun loadDeviceKey(
        context         : Context,
        moduleInfo      : ITSModuleInfo,
        callback        : ICryptographyCallback
    )

    /**
     * generates a key pair under the given alias
     *
     * @param context                 : Context
     * @param alias                   : String
     * @param withBiometricProtection : Boolean
     * @param moduleInfo              : ITSModuleInfo
     * @param callback                : ICryptographyCallback
     */
    fun generateKeyPair(
        context                 : Context,
        alias                   : String?,
        withBiometricProtection : Boolean,
        moduleInfo              : ITSModuleInfo,
        callback                : ICryptographyCallback
    )

    /**
     * load a key that matches the alias
     *
     * @param context                 : Context
     * @param alias                   : String
     * @param withBiometricProtection : Boolean
     * @param moduleInfo              : ITSModuleInfo
     * @param callback                : ICryptographyCallback
     */
    fun loadKeyPair(
        context                 : Context,
        alias                   : String?,
        withBiometricProtection : Boolean,
        moduleInfo              : ITSModuleInfo,
        callback                : ICryptographyCallback
    )

    /**
     * loads the key that matches the alias for signing with biometric authentication
     *
     * @param activity  : FragmentActivity
     * @param alias     : String
     * @param moduleInfo: ITSModuleInfo
     * @param callback  : IBiometricKeyPairSCryptographyCallback
     */
    fun loadKeyForSignWithBiometric(
        activity        : FragmentActivity,
        alias           : String?,
        moduleInfo      : ITSModuleInfo,
        callback        : IBiometricKeyPairSCryptographyCallback,
    )

    /**
     * loads the key that matches the alias for signing
     *
     * @param context   : Context
     * @param alias     : String
     * @param moduleInfo: ITSModuleInfo
     * @param callback  : IKeyPairSCryptographyCallback
     */
    fun loadKeyForSign(
        context         : Context,
        alias           : String?,
        moduleInfo      : ITSModuleInfo,
        callback        : IKeyPairSCryptographyCallback,
    )

    /**
     * delete a [KeyPair]
     *
     * @param context         : Context
     * @param alias           : String
     * @param moduleInfo      : ITSModuleInfo
     * @param isBiometricKey  : Boolean
     */
    fun deletelKey(
        context         : Context,
        alias           : String?,
        moduleInfo      : ITSModuleInfo,
        isBiometricKey  : Boolean
    ) : Boolean

    /**
     * derives a secret key from [passphraseOrPin] and [salt] using [pbkdfAlgorithm]
     */
    suspend fun generateSecretKey(
        passphraseOrPin : CharArray,
        salt            : ByteArray,
        iterations      : Int,
        outputKeyLength : Int,
        pbkdfAlgorithm  : String,
    ): SecretKey

    /**
     * Unlike decryptAES, this also needs context and moduleInfo. Raw bytes go in and a String
     * comes out, which is the type decryptAES accepts.
     */
    suspend fun encryptAES(
        context         : Context,
        moduleInfo: ITSModuleInfo,
        data            : ByteArray,
        key             : SecretKey,
    ): String

    /**
     * decrypts [encryptedData] with [key]
     */
    suspend fun decryptAES(
        encryptedData   : String,
        key             : SecretKey,
    ): ByteArray

}
