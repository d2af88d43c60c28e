/*
 * Sets up an encrypted channel with a server: an ephemeral P-256 key pair is made, its public
 * point goes out in a key_exchange header, and the reply's header supplies a session id and the
 * server's point. ECDH over the two keys, hashed with SHA-256, gives the AES key held in aesKey.
 * After that, encryptRequest encrypts outgoing strings with AES-CBC under a fresh random IV, and
 * decryptResponse reverses this for replies carrying an encryption header. startCryptoSession must
 * run first, since it sets the lateinit context and moduleInfo that every method logs through.
 */
package com.ts.coresdk.crypto.session

import android.content.Context
import androidx.annotation.Keep
import com.google.gson.Gson
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.util.UUIDUtils
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject

@Keep
class CryptoSession {

    private lateinit var context: Context
    /**
     * Built only on the first startCryptoSession call; later calls reuse it, so their endpointUrl
     * and keys are not applied.
     */
    private var requestSender: AppRepository? = null
    private var cryptoSessionId: String? = null
    private var aesKey: ByteArray? = null
    /**
     * Ephemeral pair, created lazily by getExchangeRequestHeader and cleared once the shared
     * secret is derived, so each exchange uses a new pair.
     */
    private var keyPair: KeyPair? = null
    private lateinit var moduleInfo: ITSModuleInfo

    /**
     * Appends the key exchange header to the caller's items, sends them, then on success derives
     * the key and decrypts the reply before handing it to callback. Exceptions thrown while
     * processing a non-null reply leave onSuccess instead of reaching callback.onError.
     */
    fun startCryptoSession(context: Context, endpointUrl: String, clientKey: String, clientSecretKey: String?, module: ITSModuleInfo, items: List<Any>, callback: TSCryptoSessionCallback<String>) {
        TSLog.d(context, module, "Starting crypto session")
        this.context = context.applicationContext
        this.moduleInfo = module
        if (requestSender == null) {
            requestSender = AppRepository(this.context, endpointUrl, clientKey, clientSecretKey)
        }
        val keyExchangeHeader = getExchangeRequestHeader()
        // Copies the list so the caller's items are not modified.
        val mutableItems = items.toMutableList<Any>()
        mutableItems.add(keyExchangeHeader)
        val keyExchangePayload = KeyExchangePayload(ClientRequestBodyKeyExchange(), mutableItems)
        requestSender?.sendDataToServer(keyExchangePayload, object : AppRepository.KeyExchangeCallback {
            override fun onSuccess(response: String?) {
                TSLog.d(this@CryptoSession.context, module, "Crypto session key exchange response: $response")
                if (response != null) {
                    val header = getServerResponseHeaderKeyExchange(response)
                    // Must come before decryptResponse, which reads the aesKey set here.
                    processExchangeResponseHeader(this@CryptoSession.context, header)
                    val finalResponse = decryptResponse(response)
                    TSLog.d(this@CryptoSession.context, module, "Decrypted response: $finalResponse")
                    callback.onSuccess(finalResponse)
                    return
                } else {
                    callback.onError(TSCryptoSessionError(TSCryptoSessionErrorCode.FailedToParseKeyExchangeResponse, "Received empty key exchange response"))
                    return
                }
            }

            override fun onError(code: Int?, message: String?) {
                TSLog.e(this@CryptoSession.context, module, "Failed to perform key exchange: $message")
                callback.onError(TSCryptoSessionError(TSCryptoSessionErrorCode.KeyExchangeFailed, message ?: "Failed to perform key exchange"))
            }
        }, module)
    }

    /**
     * True once a key exchange has set both the session id and the AES key.
     */
    val isReady: Boolean
        get() {
            return (aesKey != null && cryptoSessionId != null)
        }

    /**
     * Reuses an existing key pair if a previous header was sent but its reply not yet processed.
     */
    fun getExchangeRequestHeader(): ClientRequestHeaderKeyExchange {
        if (keyPair == null) {
            keyPair = generateKeyPair()
        }
        val publicKey = keyPair!!.public as ECPublicKey
        val ecPoint = publicKey.w
        // toByteArray is two's complement, so a coordinate can be 33 bytes with a leading sign
        // byte or shorter than 32; the copyInto below drops the first byte of a 33-byte value and
        // right-aligns a 31-byte one at offset 1.
        val x = ecPoint.affineX.toByteArray()
        val y = ecPoint.affineY.toByteArray()
        // P-256 => 32 bytes, left-padded when the coordinate has leading zero bytes
        val xBytes = ByteArray(32).also { x.copyInto(it, maxOf(0, 32 - x.size), maxOf(0, x.size - 32)) }
        val yBytes = ByteArray(32).also { y.copyInto(it, maxOf(0, 32 - y.size), maxOf(0, y.size - 32)) }
        val encodedPoint = byteArrayOf(0x04) + xBytes + yBytes // Uncompressed point format (0x04 + X + Y)
        // Scheme 3 is the only value processExchangeResponseHeader accepts back.
        return ClientRequestHeaderKeyExchange(
            "key_exchange",
            3,
            UUIDUtils.byteArrayToBase64(encodedPoint)
        )
    }

    // Encrypting data
    fun encryptRequest(items: List<String>?, payload: String): RequestEnvelopEncryptedFormat {
        // Needs a completed exchange: cryptoSessionId and aesKey are force-unwrapped and throw if
        // still null.
        TSLog.d(context, moduleInfo, "Encrypting request")
        // One random IV per call, shared by every item and the payload, and sent in the header.
        val ivBytes = UUIDUtils.generateRandomBytes(32)

        // Prepare headers
        val headers = listOf(
            ClientRequestHeaderEncryption(
                type = "encryption",
                iv = hexToBase64(UUIDUtils.hexStringFromByteArray(ivBytes)),
                crypto_session_id = cryptoSessionId!!
            )
        )

        // Each item becomes its own Base64 ciphertext; null items give null encHeaders.
        val encryptedItems = items?.map { r -> encryptStringToBase64(r, ivBytes) }
        val data = encryptStringToBase64(payload, ivBytes)

        return RequestEnvelopEncryptedFormat(
                headers = headers,
                data = data,
                encHeaders = encryptedItems
        )
    }


    // Derives the session AES key from the server's key exchange header
    fun processExchangeResponseHeader(context: Context, serverHeader: ServerResponseHeaderKeyExchangeFormat) {
        TSLog.d(context, moduleInfo, "Processing key exchange response header")
        // Any scheme other than 3 is rejected before any state changes.
        if(serverHeader.scheme != 3) {
            TSLog.e(context, moduleInfo, "Unsupported crypto scheme ${serverHeader.scheme}")
            throw IllegalArgumentException("Unsupported crypto scheme ${serverHeader.scheme}")
        }
        cryptoSessionId = serverHeader.cryptoSessionId
        // y is expected to decode to a 65-byte uncompressed point, as decodePublicKey requires.
        val serverPublicKeyEncoded = UUIDUtils.base64ToByteArray(serverHeader.y)
        val serverPublicKey = decodePublicKey(serverPublicKeyEncoded)
        keyPair?.let {
            val sharedSecret = deriveSharedSecret(it.private, serverPublicKey)
            // After this, processing a second header without a new getExchangeRequestHeader call
            // reaches the null-pair error below.
            keyPair = null // Clear this request bound keypair.
            // SHA-256 output is 32 bytes, so the session uses AES-256.
            aesKey = MessageDigest.getInstance("SHA-256").digest(sharedSecret)
            return
        }
        TSLog.e(context, moduleInfo, "Encryption key pair is null")
        throw IllegalArgumentException("Encryption key pair is null")
    }

    /**
     * Returns the response re-serialized unchanged when it has no iv; otherwise decrypts data,
     * which must be a JSON object, and requires error_code and error_message to be present.
     */
    fun decryptResponse(response: String): String {
        TSLog.d(context, moduleInfo, "Decrypting response: $response")
        val serverResponse = JSONObject(response)
        val jsonHeaders = serverResponse.getJSONArray("headers")
        val encryptionHeader = getEncryptionHeaderJson(jsonHeaders)
        val dataBase64 = serverResponse.optString("data")

        encryptionHeader?.let {
            val ivHex = encryptionHeader.iv ?: return serverResponse.toString()
            val ivBytes = UUIDUtils.base64ToByteArray(ivHex)
            val dataBytes = UUIDUtils.base64ToByteArray(dataBase64)
            val decryptedBytes = decryptAES(dataBytes, aesKey!!, ivBytes)
            // trim strips whitespace around the plaintext before it is parsed as JSON.
            val decryptedData = String(decryptedBytes, Charsets.UTF_8).trim()
            //replace data in original response with decrypted data
            TSLog.d(context, moduleInfo, "Decrypted response data: $decryptedData")
            // Only these four fields are copied; other top-level fields of the server response are
            // dropped.
            val finalResponse = JSONObject()
            finalResponse.put("data", JSONObject(decryptedData))
            finalResponse.put("error_code", serverResponse.getString("error_code"))
            finalResponse.put("error_message", serverResponse.getString("error_message"))
            finalResponse.put("headers", serverResponse.getJSONArray("headers"))
            return finalResponse.toString()
        }
        return serverResponse.toString()
    }

    // Private functions
    private fun generateKeyPair(): KeyPair {
        // The SecureRandom gets extra seed material: the 192-character hex text of 96 random
        // bytes, mixed in through setSeed before the P-256 pair is generated.
        TSLog.d(context, moduleInfo, "Generating key pair")
        val secureRandom = SecureRandom()
        val seed = ByteArray(96)
        secureRandom.nextBytes(seed)
        val seedBytes = UUIDUtils.hexStringFromByteArray(seed).toByteArray()
        secureRandom.setSeed(seedBytes)
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        val ecSpec = ECGenParameterSpec("secp256r1") // P-256
        keyPairGenerator.initialize(ecSpec, secureRandom)
        return keyPairGenerator.generateKeyPair()
    }

    private fun encryptStringToBase64(str: String, ivBytes: ByteArray): String {
        val strBytes = str.toByteArray(Charsets.UTF_8)
        // Uses the session aesKey and throws if no exchange has completed.
        return UUIDUtils.byteArrayToBase64(encryptAES(strBytes, this.aesKey!!, ivBytes))
    }

    private fun decodePublicKey(encoded: ByteArray): PublicKey {
        // Accepts only the 65-byte uncompressed form 0x04, X, Y; a shorter array makes copyRange
        // throw.
        if (encoded[0].toInt() != 0x04) throw IllegalArgumentException("Invalid format, expected uncompressed key with 0x04 prefix")

        val x = BigInteger(1, encoded.copyOfRange(1, 33))
        val y = BigInteger(1, encoded.copyOfRange(33, 65))

        // A throwaway P-256 pair is generated only to read the curve parameters needed to rebuild
        // the server's key.
        val keyPairGenerator = KeyPairGenerator.getInstance("EC")
        val ecSpec = ECGenParameterSpec("secp256r1") // P-256 curve
        keyPairGenerator.initialize(ecSpec)
        val keyPair = keyPairGenerator.generateKeyPair()
        val ecParameterSpec = (keyPair.public as ECPublicKey).params
        val ecPoint = ECPoint(x, y)
        val pubKeySpec = ECPublicKeySpec(ecPoint, ecParameterSpec)

        return KeyFactory.getInstance("EC").generatePublic(pubKeySpec)
    }

    /**
     * Single-phase ECDH; for P-256 the secret is the 32-byte x coordinate of the shared point.
     */
    private fun deriveSharedSecret(privateKey: PrivateKey, publicKey: PublicKey): ByteArray {
        val keyAgreement = KeyAgreement.getInstance("ECDH")
        keyAgreement.init(privateKey)
        keyAgreement.doPhase(publicKey, true)
        return keyAgreement.generateSecret()
    }

    // Encryption/Decryption utilities
    private fun encryptAES(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // PKCS5 padding rounds output up to a multiple of 16 bytes, e.g. 20 plaintext bytes give
        // 32.
        return cipher.doFinal(data)
    }

    private fun decryptAES(data: ByteArray, key: ByteArray, iv: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        // Throws on bad padding, which is how a wrong key or IV usually shows up.
        return cipher.doFinal(data)
    }    

    /**
     * Takes the first header whose type is key_exchange; a header without a type, or any other
     * parse error, is logged and rethrown, and no match gives IllegalArgumentException.
     */
    private fun getServerResponseHeaderKeyExchange(response: String): ServerResponseHeaderKeyExchangeFormat {
        TSLog.d(context, moduleInfo, "Parsing key exchange header")
        try {
            val jsonResponse = JSONObject(response)
            val jsonHeaders = jsonResponse.getJSONArray("headers")
            (0 until jsonHeaders.length()).asSequence().mapNotNull { i ->
                jsonHeaders.optJSONObject(i)?.takeIf { it.getString("type") == "key_exchange" }
            }.firstOrNull()?.let { obj ->
                val scheme = obj.getInt("scheme")
                val cryptoSessionId = obj.getString("crypto_session_id")
                val y = obj.getString("y")
                return ServerResponseHeaderKeyExchangeFormat(scheme, cryptoSessionId, y)
            }
        } catch (ex: Exception) {
            TSLog.e(context, moduleInfo, "Failed to parse key exchange response: $response", ex)
            throw ex
        }
        throw IllegalArgumentException("Key exchange header not found in response")
    }

    /**
     * Round-trips each element through Gson JSON into a TSHeader and returns the first with type
     * encryption; elements that fail to convert are skipped.
     */
    private fun <T> getEncryptionHeader(headers: List<T>): TSHeader? {
        for (headerObj in headers) {
            try {
                val jsonString = Gson().toJson(headerObj)
                val header = JsonStringConvertor.convertJsonStringToModel<TSHeader>(jsonString)
                if (header?.type == "encryption") {
                    return header // Found the first matching object
                }
            } catch (ex: Throwable) {
                // skip non-object
            }
        }
        return null // Return null if no matching object is found
    }

    private fun getEncryptionHeaderJson(headers: JSONArray): TSHeader? {
        // getString throws if a header object has no type field.
        val obj = (0 until headers.length()).mapNotNull { i ->
            headers.optJSONObject(i)?.takeIf { it.getString("type") == "encryption" }
        }.firstOrNull()

        return JsonStringConvertor.convertJsonStringToModel<TSHeader>(obj.toString())
    }

    /**
     * Regroups hex digits 4 bits at a time into 6-bit Base64 symbols. For "ff": after both digits
     * value is 255 with 8 bits, giving index 63 "/" and leaving 3 in 2 bits; the tail shifts that
     * to 48, "w", and padding yields "/w==".
     */
    private fun hexToBase64(hex: String): String {
        val charset = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
        val result = StringBuilder()
        var bits = 0
        var value = 0

        for (ch in hex) {
            // Any non-hex character throws NumberFormatException.
            value = (value shl 4) + ch.toString().toInt(16)
            bits += 4
            while (bits >= 6) {
                result.append(charset[(value shr (bits - 6)) and 0x3F])
                bits -= 6
                // Masking keeps only the bits not yet emitted, so value stays below 64 and cannot
                // overflow.
                value = value and ((1 shl bits) - 1)
            }
        }

        if (bits > 0) {
            result.append(charset[(value shl (6 - bits)) and 0x3F])
        }

        // Add padding if necessary
        while (result.length % 4 != 0) {
            // Pads to a multiple of 4 characters.
            result.append("=")
        }

        return result.toString()
    }

    open class IOException : RuntimeException()
}
