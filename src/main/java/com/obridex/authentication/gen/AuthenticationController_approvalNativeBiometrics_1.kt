/*
 * Adapts a biometric authentication callback into a native-biometrics approval callback held with
 * a controller. Each outcome is passed on inside a coroutine launched on the main dispatcher.
 * Errors are converted by the controller's mapNativeBiometricsError before reaching the approval
 * callback. Successes are rebuilt as an approval result from the key id and signature.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalError
import com.obridex.authentication.biometrics.TSNativeBiometricsApprovalResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Forwards biometric authentication outcomes to the approval callback on the main thread.
class `AuthenticationController$approvalNativeBiometrics$1` internal constructor(
    private val callback: TSAuthCallback<TSNativeBiometricsApprovalResult,
            TSNativeBiometricsApprovalError>,
    private val controller: AuthenticationController
) :
    TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError> {

    /**
     * Only the mapping runs through the controller; this class keeps no state between calls.
     */
    override fun error(error: TSBiometricsAuthError) {
        // A new scope is made on every call and is not stored, so nothing here can cancel the
        // launched job.
        val coroutinesExpansionScope = CoroutineScope(Dispatchers.Main)
        coroutinesExpansionScope.launch {
            callback.error(controller.mapNativeBiometricsError(error))
        }
    }

    /**
     * Success and error each post their own coroutine, so they are independent of each other.
     */
    override fun success(result: TSBiometricsAuthResult?) {
        val coroutinesExpansionScope = CoroutineScope(Dispatchers.Main)
        coroutinesExpansionScope.launch {
            // A null result makes the !! throw a NullPointerException inside the coroutine, so
            // callback.success is not reached for it.
            callback.success(
                TSNativeBiometricsApprovalResult(
                    result!!.keyId(),
                    result.signature()
                )
            )
        }
    }
}
