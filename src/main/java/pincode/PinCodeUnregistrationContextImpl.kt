/*
 * Removes the PIN enrollment from local storage when the app commits an unregistration. commit
 * deletes by userId and the record's authenticatorID, then clears the record so later calls do
 * nothing. A store failure is logged and rethrown wrapped, leaving the record in place for a
 * retry.
 */
package pincode

import app.passkey.LocalEnrollmentRecord
import app.passkey.LocalEnrollmentStore
import com.obridex.authentication.gen.AuthSDKModule
import com.obridex.authentication.pincode.TSPinCodeUnregistrationContext
import com.ts.coresdk.TSLog

class PinCodeUnregistrationContextImpl (
    private val result: PinCodeUnregistrationResultImpl,
    private val userId: String,
    private var enrollmentRecord: LocalEnrollmentRecord?
) : TSPinCodeUnregistrationContext {

    override fun commit() {
        enrollmentRecord?.run {
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "Commit pin code unregister context for user ${userId}")
            try {
                LocalEnrollmentStore().removeEnrollment(userId, this.authenticatorID)
                TSLog.d(AuthSDKModule.context, AuthSDKModule, "Pin code unregistration committed successfully")
            } catch (e : Exception) {
                TSLog.e(AuthSDKModule.context, AuthSDKModule, "Commit pin code unregistration context failed", e)
                throw Exception("Commit pin code unregistration failed", e)
            }
            enrollmentRecord = null
        } ?: run {
            // Unlike registration, a missing record is only logged, so repeated commits do not
            // throw.
            TSLog.d(AuthSDKModule.context, AuthSDKModule, "commit pin code unregistation context enrollmentRecord is null, probably because either PIN hasn't been registered on this device")
        }
    }
}
