/*
 * Runs CryptoSession.startCryptoSession against an in-process HTTP server that performs the key
 * exchange, then checks the derived AES key in both directions. The handler reads the client's
 * uncompressed P-256 point from the key_exchange header and derives the shared secret with its own
 * key pair. It hashes that secret into serverAesKey and answers with its own point plus a greeting
 * encrypted under a fresh IV. The test polls the main looper until the session callback fires and
 * checks the decrypted greeting. It then decrypts a request the session encrypts, using the
 * server's copy of the key.
 */
package com.ts.coresdk.crypto.session

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.obridex.idosdk.IdoSDKModule
import com.sun.net.httpserver.HttpServer
import java.math.BigInteger
import java.net.InetSocketAddress
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The SDK crypto session that journey requests travel in: P-256 key exchange with the server at
 * api/v2/auth/key_exchange, SHA-256 of the ECDH secret as the AES key, AES-CBC both ways.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CryptoSessionKeyExchangeTest {

    /**
     * Encodes the key as an uncompressed point: 0x04, then X and Y as 32 big-endian bytes each, 65
     * bytes in all.
     */
    private fun point(key: ECPublicKey): ByteArray {
        // BigInteger.toByteArray gives 33 bytes when a leading sign zero is added, or fewer than
        // 32 when high bytes are zero. copyInto skips the extra byte or right-aligns the short
        // array; for example, 31 bytes land at offset 1 after one zero byte.
        fun fixed(v: BigInteger) = v.toByteArray().let { b -> ByteArray(32).also { b.copyInto(it, maxOf(0, 32 - b.size), maxOf(0, b.size - 32)) } }
        return byteArrayOf(4) + fixed(key.w.affineX) + fixed(key.w.affineY)
    }

    /**
     * Shared by the handler and the test for both directions; the IV must be 16 bytes.
     */
    private fun aes(mode: Int, key: ByteArray, iv: ByteArray, data: ByteArray): ByteArray =
        Cipher.getInstance("AES/CBC/PKCS5Padding").run {
            init(mode, SecretKeySpec(key, "AES"), IvParameterSpec(iv)); doFinal(data)
        }

    @Test
    fun keyExchangeAgreesOnTheKeyThatEncryptsBothWays() {
        val app = RuntimeEnvironment.getApplication()
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)

        val serverKeys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        val serverPublic = serverKeys.public as ECPublicKey
        var serverAesKey: ByteArray? = null
        val b64 = Base64.getEncoder()

        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/api/v2/auth/key_exchange") { exchange ->
            val request = JSONObject(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            val headers = request.getJSONArray("headers")
            // Takes the first header whose type is key_exchange; first throws if the request has
            // none.
            val y = (0 until headers.length()).map { headers.getJSONObject(it) }.first { it.getString("type") == "key_exchange" }.getString("y")
            val p = Base64.getDecoder().decode(y)
            // Bytes 1 to 32 are X and 33 to 64 are Y, after the 0x04 prefix. BigInteger(1, …)
            // reads them as unsigned, and the curve parameters come from the server key, so both
            // keys lie on P-256.
            val clientKey = KeyFactory.getInstance("EC").generatePublic(
                ECPublicKeySpec(ECPoint(BigInteger(1, p.copyOfRange(1, 33)), BigInteger(1, p.copyOfRange(33, 65))), serverPublic.params)
            )
            val agreement = KeyAgreement.getInstance("ECDH").apply { init(serverKeys.private); doPhase(clientKey, true) }
            // The server's copy of the key is kept for the later check of the request the session
            // encrypts.
            val key = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret()).also { serverAesKey = it }
            // A fresh random IV for this reply, sent in the encryption header so the client can
            // decrypt data.
            val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
            // Two headers, key_exchange with the server's point and encryption with the IV, both
            // naming session-1; data is the Base64 ciphertext of the greeting.
            val body = JSONObject()
                .put("error_code", 0).put("error_message", "")
                .put("headers", JSONArray()
                    .put(JSONObject().put("type", "key_exchange").put("scheme", 3).put("crypto_session_id", "session-1").put("y", b64.encodeToString(point(serverPublic))))
                    .put(JSONObject().put("type", "encryption").put("iv", b64.encodeToString(iv)).put("crypto_session_id", "session-1")))
                .put("data", b64.encodeToString(aes(Cipher.ENCRYPT_MODE, key, iv, """{"greeting":"hello"}""".toByteArray())))
                .toString().toByteArray()
            // The exact body length is declared before the body is written.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val session = CryptoSession()
            var answer: String? = null
            var failure: TSCryptoSessionError? = null
            // Plain HTTP on the port the server bound. The success result is JSON text whose data
            // field holds the decrypted greeting, as the assertion below reads it.
            session.startCryptoSession(app, "http://127.0.0.1:${server.address.port}/", "client-id", null, IdoSDKModule, emptyList(),
                object : TSCryptoSessionCallback<String> {
                    override fun onSuccess(result: String) { answer = result }
                    override fun onError(error: TSCryptoSessionError) { failure = error }
                })
            // The callback can arrive through the main looper, so the loop drains it every 20 ms
            // for up to 15 seconds.
            val deadline = System.currentTimeMillis() + 15_000
            while (answer == null && failure == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Checking failure first shows the session error itself instead of a
            // NullPointerException from answer!!.
            assertEquals(null, failure)
            assertEquals("hello", JSONObject(answer!!).getJSONObject("data").getString("greeting"))

            // A request encrypted on the session opens with the server's copy of the key.
            val envelope = session.encryptRequest(null, """{"step":"password"}""")
            // The envelope's first header carries the IV and session id, and data carries the
            // Base64 ciphertext.
            val iv = Base64.getDecoder().decode(envelope.headers[0].iv)
            assertEquals("session-1", envelope.headers[0].crypto_session_id)
            // Null here would mean the handler never reached the key derivation.
            assertNotNull(serverAesKey)
            val plain = aes(Cipher.DECRYPT_MODE, serverAesKey!!, iv, Base64.getDecoder().decode(envelope.data))
            assertEquals("""{"step":"password"}""", plain.toString(Charsets.UTF_8))
        } finally {
            // Stops with no delay whether or not the assertions passed, releasing the port.
            server.stop(0)
        }
    }
}
