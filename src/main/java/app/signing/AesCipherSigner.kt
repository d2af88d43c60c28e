/*
 * Implements the signing key manager's crypto hooks: AES encryption and decryption with a
 * caller-supplied key, and signing data with the private key found for a key alias. Both AES paths
 * build an AES/CBC/NoPadding cipher through createCipher and pass the bytes through
 * processInChunks. The encrypted text carries its own IV, so decryptAES needs only the key and
 * encryptAES's output. Signing can route the initialized Signature through an optional
 * authenticator before it signs anything.
 */
package app.signing

import android.content.Context
import android.util.Base64
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.SignatureAuthenticator
import com.ts.coresdk.crypto.SignatureAuthenticatorResult
import com.ts.coresdk.crypto.SigningKeyManager
import com.ts.coresdk.crypto.logic.CryptographyActionError
import com.ts.coresdk.crypto.logic.SignWithKeyResult
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.PrivateKey
import java.security.Signature
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object AesCipherSigner : SigningKeyManager() {

    // Output format: Base64(IV) + "]" + Base64(ciphertext)
    override suspend fun encryptAES(context: Context, moduleInfo: ITSModuleInfo, data: ByteArray, key: SecretKey): String {
        try {
            val res = arrayOf<Any?>(null, "]", null) as Array<Any?>

            // A null IV makes the cipher generate a random IV in encrypt mode, and that IV is read
            // back from cipher.iv below, so the read must come after this init.
            val cipher = createCipher(Cipher.ENCRYPT_MODE, key, null)

            val encryptedData = processInChunks(cipher, data)

            // Flag 2 is Base64.NO_WRAP, so neither encoded part contains line breaks.
            res[0] = Base64.encodeToString(cipher.iv, 2)
            res[1] = "]"
            res[2] = Base64.encodeToString(encryptedData, 2)

            // The standard Base64 alphabet never contains "]", which is why decryptAES can split
            // on it without ambiguity.
            return String.format("%s%s%s", *res)
        } catch (e: GeneralSecurityException) {
            // Failures are logged first and then rethrown as an unchecked RuntimeException that
            // keeps the original cause, and decryptAES wraps errors the same way but without
            // logging.
            TSLog.e(context, moduleInfo, "Failed encrypting data with AES", e)
            throw RuntimeException("Failed encrypting data with AES", e)
        } catch (e: IOException) {
            TSLog.e(context, moduleInfo, "Failed encrypting data with AES", e)
            throw RuntimeException("Failed encrypting data with AES", e)
        }
    }

    override suspend fun decryptAES(encryptedText: String, key: SecretKey): ByteArray {
        try {
            // Example: "AAA]BBB" gives two parts, and a trailing "]" only adds an empty part that
            // dropLastWhile removes. A missing separator or an extra one between the parts leaves
            // a count other than two.
            val parts = Regex("]").split(encryptedText, 0).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (parts.size != 2) {
                // IllegalArgumentException is not among the caught types, so it reaches the caller
                // unwrapped, as does a Base64 decoding error on either part.
                throw IllegalArgumentException("Invalid encrypted text format")
            }

            val iv = Base64.decode(parts[0], 2)
            val encryptedData = Base64.decode(parts[1], 2)

            // The decrypting cipher must be given the IV explicitly, and here it comes from the
            // first part of the text.
            val cipher = createCipher(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv))

            return processInChunks(cipher, encryptedData)
        } catch (e: GeneralSecurityException) {
            throw RuntimeException("Failed decrypting data with AES", e)
        } catch (e: IOException) {
            throw RuntimeException("Failed decrypting data with AES", e)
        }
    }

    private fun createCipher(mode: Int, key: SecretKey, iv: IvParameterSpec?): Cipher {
        // With NoPadding the cipher neither adds nor strips padding, so the total input length
        // must be a multiple of the 16-byte AES block, or doFinal throws a
        // GeneralSecurityException.
        val cipher = Cipher.getInstance("AES/CBC/NoPadding")
        cipher.init(mode, key, iv)
        return cipher
    }

    private fun processInChunks(cipher: Cipher, data: ByteArray): ByteArray {
        // Example: 2500 bytes gives fullChunks 2 and remainingBytes 500, so update consumes
        // offsets 0 and 1000, then doFinal takes 500 bytes from offset 2000. CBC carries partial
        // blocks across update calls, so the chunk size need not be a block multiple.
        val fullChunks: Int = data.size / 1000
        val remainingBytes: Int = data.size % 1000
        val outputStream = ByteArrayOutputStream()


        var i = 0
        while (i < fullChunks) {
            outputStream.write(cipher.update(data, i * 1000, 1000))
            i++
        }


        // doFinal runs even when remainingBytes is zero, because it flushes any block still held
        // back by update and resets the cipher.
        val finalChunk: ByteArray = cipher.doFinal(data, fullChunks * 1000, remainingBytes)
        outputStream.write(finalChunk)


        return outputStream.toByteArray()
    }


    override suspend fun signWithKey(
        context: Context,
        moduleInfo: ITSModuleInfo,
        signatureAuthenticator: SignatureAuthenticator?,
        keyAlias: String,
        data: ByteArray
    ): SignWithKeyResult {
        try {
            // getPrivateKey and getSignatureAlgorithm are inherited from SigningKeyManager, and
            // the signature algorithm is picked from the key's own algorithm name.
            val privateKey: PrivateKey = getPrivateKey(context, moduleInfo, keyAlias)
            val signature: Signature = Signature.getInstance(getSignatureAlgorithm(privateKey.algorithm))
            signature.initSign(privateKey)

            // Without an authenticator, the Signature initialized above is wrapped as a Success
            // and used as it is.
            val authenticatorResult: SignatureAuthenticatorResult =
                signatureAuthenticator?.authenticateSignature(context, signature)?: SignatureAuthenticatorResult.Success(signature)

            if (authenticatorResult is SignatureAuthenticatorResult.Failure) {
                // A failed authentication returns its own error and no signing happens.
                return SignWithKeyResult.Failure(authenticatorResult.error)
            }

            // Any result that is not a Failure is cast to Success, and its Signature, which may be
            // a different object from the one initialized above, is the one that signs.
            val authenticatedSignature: Signature = (authenticatorResult as SignatureAuthenticatorResult.Success).authenticatedSignature
            authenticatedSignature.update(data)

            // The result is the NO_WRAP Base64 encoding of the signature over the whole data
            // array.
            val signedString: String = Base64.encodeToString(authenticatedSignature.sign(), 2)
            return SignWithKeyResult.Success(signedString)

        } catch (e: GeneralSecurityException) {
            // Unlike the AES methods, signing reports security and I/O errors through the returned
            // result instead of throwing them.
            return SignWithKeyResult.Failure(
                CryptographyActionError.Other(
                    "Could not sign data!" + e.message,
                    e
                )
            )
        } catch (e: IOException) {
            return SignWithKeyResult.Failure(
                CryptographyActionError.Other(
                    e.message.toString(),
                    e
                )
            )
        }
    }


}
