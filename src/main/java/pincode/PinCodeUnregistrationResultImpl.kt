/*
 * Pairs the unregistered key ID with its unregistration context. The constructor is private, so
 * results come from createResult, which sets the lateinit context inside apply before returning;
 * unregistrationContext() therefore never reads it uninitialized on those instances.
 */
package pincode

import app.passkey.LocalEnrollmentRecord
import com.obridex.authentication.pincode.TSPinCodeUnregistrationResult

class PinCodeUnregistrationResultImpl private constructor(private val keyId: String) : TSPinCodeUnregistrationResult {
    private lateinit var unregistrationContext: PinCodeUnregistrationContextImpl

    override fun unregistrationContext(): PinCodeUnregistrationContextImpl {
        return unregistrationContext
    }

    override fun keyId(): String {
        return keyId
    }

    companion object {

        fun createResult(userId: String, keyId: String, enrollmentRecord: LocalEnrollmentRecord?): PinCodeUnregistrationResultImpl {
            return PinCodeUnregistrationResultImpl(keyId).apply {
                this.unregistrationContext = PinCodeUnregistrationContextImpl(this, userId, enrollmentRecord)
        }
    }
}
}
