/*
 * Implements PIN-based local authentication by keeping a signing key encrypted under a key derived
 * from the PIN. Registration draws 64 random bytes as EC key data and a 32-byte salt. It then
 * derives a 256-bit AES key from the PIN with PBKDF2WithHmacSHA512 at 10000 iterations, encrypts
 * the key data, and returns the encrypted record and public key inside a registration result
 * without storing anything. Authentication looks up the user's stored record, re-derives the AES
 * key from the entered PIN and the record's own salt and settings, decrypts the key data and signs
 * the challenge. Unregistration finds the record and returns a result whose context removes it on
 * commit, and each entry point runs its work on Dispatchers.IO.
 */
package pincode

import app.passkey.ClientCryptoSettings
import app.passkey.LocalEnrollmentRecord
import app.passkey.LocalEnrollmentStore
import app.passkey.PendingEnrollment
import app.passkey.PinCodeAuthenticatorBase
import app.riskid.signing.AesKeyPair
import app.riskid.signing.EcKeyPair
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.pincode.PinCodeAuthenticationInput
import com.obridex.authentication.pincode.PinCodeRegistrationInput
import com.obridex.authentication.pincode.PinCodeUnregistrationInput
import com.obridex.authentication.pincode.TSPinCodeAuthenticationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationResult
import com.obridex.authentication.pincode.TSPinCodeRegistrationResultImpl
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.CryptographyManager
import com.ts.coresdk.crypto.util.UUIDUtils
import com.ts.coresdk.crypto.util.Util
import com.obridex.authentication.exceptions.TSAuthenticationNotInitializedException
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tracking.DeviceInfo2

class PinCodeAuthenticator : PinCodeAuthenticatorBase() {

    /**
     * Returns null when the user has no enrollment under AUTHENTICATOR_ID. The PIN is never
     * compared with anything; it only acts through the AES key derived from it in deriveEcKey.
     */
    override suspend fun authenticate(input: PinCodeAuthenticationInput): TSPinCodeAuthenticationResult? {
        return withContext(Dispatchers.IO) {
            val userId = input.userId
            val store = LocalEnrollmentStore()
            val enrollment = store.findEnrollment(userId, AUTHENTICATOR_ID)
                ?: return@withContext null

            val ecKey = deriveEcKey(input.pinCode, enrollment)

            // The challenge is signed as UTF-8 bytes, and the signature comes back as hex and is
            // re-encoded to base64 for the result.
            val signData = UUIDUtils.hexToBase64(
                ecKey.signToHex(AuthSDKModule.context, AuthSDKModule, input.challenge.toByteArray(Charsets.UTF_8))
            )
            TSPinCodeAuthenticationResult(
                ecKey.keyId,
                input.challenge,
                signData
            )
        }
    }

    /**
     * Builds the enrollment in memory only; the LocalEnrollmentRecord made from it is handed to
     * the result, and nothing reaches LocalEnrollmentStore in this method.
     */
    override suspend fun register(input: PinCodeRegistrationInput): TSPinCodeRegistrationResult {
        return withContext(Dispatchers.IO) {
            val enrollment = createEnrollmentRecord(input.pinCode)
            TSPinCodeRegistrationResultImpl.create(
                input.userId,
                enrollment.keyId,
                enrollment.publicKey,
                enrollment.keyType,
                DeviceInfo2.getDescription(),
                enrollment.toLocalEnrollmentRecord()
            )
        }
    }

    override suspend fun unregister(input: PinCodeUnregistrationInput): TSPinCodeUnregistrationResult {
        return withContext(Dispatchers.IO) {
            val store = LocalEnrollmentStore()
            val userId = input.userId
            // Only the first enrollment with this authenticator ID is used; a null list or no
            // match ends in the exception below rather than a result.
            val enrollment = store.loadEnrollments(userId)
                ?.firstOrNull { it.authenticatorID == AUTHENTICATOR_ID }
            if (enrollment != null) {
                PinCodeUnregistrationResultImpl.createResult(userId, enrollment.keyId, enrollment)
            } else {
                throw TSAuthenticationNotInitializedException("TSAuthentication SDK was not initialized.")
            }
        }
    }

    /**
     * Uses the salt, key size, iteration count and algorithm saved in the record, not the
     * constants in createEnrollmentRecord, so the key matches the one used when this record was
     * written.
     */
    private suspend fun deriveEcKey(pinCode: String, enrollment: LocalEnrollmentRecord): EcKeyPair {
        val pinCodeString = pinCode.toHex()
        val salt = Util.byteArrayFromHexString(enrollment.salt)

        val aesKeyMaterial: AesKeyPair =
            deriveKey(
                salt,
                pinCodeString,
                enrollment.cryptoSettings.pbkdfKeySize,
                enrollment.cryptoSettings.pbkdfIterationsCount,
                enrollment.cryptoSettings.pbkdfAlgorithm
            )

        val keyMaterial = enrollment.keyMaterial

        val ecKeyData = aesKeyMaterial.decryptData(keyMaterial)
        return createEcKey(ecKeyData, enrollment.keyId)
    }

    private suspend fun createEnrollmentRecord(pinCode: String): PendingEnrollment {
        TSLog.d(AuthSDKModule.context, AuthSDKModule, "Generating enrollment record for pin code authenticator")

        // Together with the 32-byte key size, this count is written into ClientCryptoSettings so
        // that authenticate repeats the same derivation.
        val NUMBER_OF_PBKDF_ITERATIONS = 10000

        val salt = UUIDUtils.generateRandomBytes(32)
        // These 64 random bytes are the raw EC key data; only their encrypted form leaves this
        // method.
        val ecKeyData = UUIDUtils.generateRandomBytes(64)

        val pinCodeString = pinCode.toHex()

        val ecKey = createEcKey(ecKeyData, null)

        val keyBytes = deriveKey(
            salt = salt,
            pinCodeString = pinCodeString,
            numberOfPbkdfIterations = NUMBER_OF_PBKDF_ITERATIONS,
            pbkdfKeySize = 32,
            pbkdfAlgorithm = kdfAlgorithm
        )
        val encryptedKeyMaterial = keyBytes.encryptData(ecKeyData)

        // Stored as hex; deriveEcKey turns it back into bytes with byteArrayFromHexString.
        val saltHex: String = Util.hexStringFromByteArray(salt)
        val cryptoSettings = ClientCryptoSettings(
            pbkdfIterationsCount = NUMBER_OF_PBKDF_ITERATIONS,
            pbkdfKeySize = 32,
            pbkdfAlgorithm = kdfAlgorithm
        )

        return PendingEnrollment(
            salt = saltHex,
            authenticatorID = AUTHENTICATOR_ID,
            cryptoSettings = cryptoSettings,
            keyMaterial = encryptedKeyMaterial,
            publicKey = ecKey.publicKeyData,
            keyId = ecKey.keyId,
            keyType = ecKey.keyType
        )
    }

    private suspend fun deriveSecretKey(
        salt: ByteArray,
        pinCodeString: String,
        pbkdfKeySize: Int,
        numberOfPbkdfIterations: Int,
        pbkdfAlgorithm: String
    ): ByteArray {
        // The PIN arrives hex-encoded from toHex and is decoded back to text here, so "1234"
        // becomes "31323334" and then "1234" again. The key size is in bytes and is converted to
        // bits, so 32 gives 256.
        val secretKey: SecretKey = CryptographyManager.generateSecretKey(
            passphraseOrPin = Util.byteArrayFromHexString(pinCodeString).toString(Charsets.UTF_8).toCharArray(),
            salt = salt,
            iterations = numberOfPbkdfIterations,
            outputKeyLength = pbkdfKeySize * 8,
            pbkdfAlgorithm = pbkdfAlgorithm
        )
        return secretKey.encoded
    }

    private suspend fun deriveKey(
        salt: ByteArray,
        pinCodeString: String,
        pbkdfKeySize: Int,
        numberOfPbkdfIterations: Int,
        pbkdfAlgorithm: String
    ): AesKeyPair {
        val aesKeyData = deriveSecretKey(
            salt = salt,
            pinCodeString = pinCodeString,
            pbkdfKeySize = pbkdfKeySize,
            numberOfPbkdfIterations = numberOfPbkdfIterations,
            pbkdfAlgorithm = pbkdfAlgorithm
        )
        return AesKeyPair(aesKeyData)
    }

    private val kdfAlgorithm: String
        get() = "PBKDF2WithHmacSHA512"

    private fun String.toHex(): String {
        return UUIDUtils.asciiToHex(this)
    }

    private fun createEcKey(rawKeyData: ByteArray, keyId: String?): EcKeyPair {
        return EcKeyPair(rawKeyData, keyId, false)
    }

    companion object {
        private const val AUTHENTICATOR_ID = "local_pin_code"
    }
}
