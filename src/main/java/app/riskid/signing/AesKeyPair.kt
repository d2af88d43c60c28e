/*
 * Builds one AES SecretKeySpec from the raw key bytes in init and passes that same spec to
 * CryptographyManager for both encryption and decryption.
 */
package app.riskid.signing

import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.crypto.BaseKeyPair
import com.ts.coresdk.crypto.api.CryptographyManager
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts data via AES with the given key
 */
class AesKeyPair(keyData: ByteArray) : BaseKeyPair {
    private val keySpec: SecretKeySpec

    override fun getKeyId(): String = ""

    override fun getKeyType(): String = "AES"

    override fun getPublicKeyData(): String = ""

    /**
     * Needs AuthSDKModule's context and module as well as the key; being suspend, it can only be
     * called from a coroutine or another suspend function.
     */
    suspend fun encryptData(data: ByteArray) = CryptographyManager.encryptAES(
        AuthSDKModule.context, AuthSDKModule, data, keySpec
    )

    /**
     * Takes the encrypted data as a String, not bytes.
     */
    suspend fun decryptData(encryptedData: String) = CryptographyManager.decryptAES(encryptedData, keySpec)

    init {
        // SecretKeySpec throws IllegalArgumentException when keyData is empty.
        keySpec = SecretKeySpec(
            keyData, "AES"
        )
    }

    companion object

}
