/*
 * Builds a PIN registration result and links it to a PinCodeRegistrationContextImpl that points
 * back at it. The private constructor forces callers through create, which first builds the
 * result, then builds the context from that result, the user id and the enrollment record, and
 * stores the context on the result. The accessors only return the stored values.
 */
package com.obridex.authentication.pincode

import androidx.annotation.Keep
import app.passkey.LocalEnrollmentRecord
import pincode.PinCodeRegistrationContextImpl

@Keep
class TSPinCodeRegistrationResultImpl private constructor(
    private val keyId: String,
    private val publicKey: String,
    private val keyType: String,
    private val aliasDeviceName: String,
) : TSPinCodeRegistrationResult {
    class ParseException : RuntimeException()

    /**
     * Set only inside create, so calling registrationContext() on an instance whose field was
     * never assigned would throw UninitializedPropertyAccessException.
     */
    private lateinit var registrationContext: PinCodeRegistrationContextImpl

    companion object PinCodeRegistrationResultFactory {
        fun create(
            userId: String,
            keyId: String,
            publicKey: String,
            keyType: String,
            aliasDeviceName: String,
            enrollmentRecord: LocalEnrollmentRecord,
        ): TSPinCodeRegistrationResultImpl {
            return TSPinCodeRegistrationResultImpl(keyId, publicKey, keyType, aliasDeviceName)
                .also {
                    // Assigned in also, after construction, because the context needs the finished
                    // result object as its result argument.
                    it.registrationContext = PinCodeRegistrationContextImpl(
                        result = it,
                        userId = userId,
                        enrollmentRecord = enrollmentRecord,
                    )
                }
        }
    }

    override fun registrationContext(): PinCodeRegistrationContextImpl {
        return registrationContext
    }

    override fun aliasDeviceName(): String {
        return aliasDeviceName
    }

    override fun keyId(): String {
        return keyId
    }

    override fun keyType(): String {
        return keyType
    }

    override fun publicKey(): String {
        return publicKey
    }
}
