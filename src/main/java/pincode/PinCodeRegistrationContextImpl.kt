/*
 * Persists a pending PIN registration when the app commits it. commit writes the held enrollment
 * record through addOrUpdateEnrollment for userId and then drops the reference, so a second commit
 * throws. A store failure is logged and rethrown wrapped, and because the reference is cleared
 * only after success, commit can be called again.
 */
package pincode

import app.passkey.LocalEnrollmentRecord
import app.passkey.LocalEnrollmentStore
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.pincode.TSPinCodeRegistrationContext
import com.obridex.authentication.pincode.TSPinCodeRegistrationResultImpl
import com.ts.coresdk.TSLog

class PinCodeRegistrationContextImpl (
    private val result: TSPinCodeRegistrationResultImpl,
    private val userId: String,
    private var enrollmentRecord: LocalEnrollmentRecord?
) : TSPinCodeRegistrationContext {
    override fun commit() {
        enrollmentRecord?.run {
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "Commit pin code registration context + ${this.keyId}")
            try {
                LocalEnrollmentStore().addOrUpdateEnrollment(userId, this)
                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Pin code registration committed successfully")
            } catch (e : Exception) {
                TSLog.e(AuthSDKModule.context, AuthSDKModule, "Commit pin code registration context failed", e)
                throw Exception("Commit pin code registration failed", e)
            }
            // Cleared only after the store call returns, which marks the registration as
            // committed.
            enrollmentRecord = null
        } ?: run {
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "@@@ commit pin code registration context enrollmentRecord is null")
            throw Exception("App implementation - registration already committed")
        }
    }
}
