/*
 * Fails the callback with a NOT_REGISTERED error whose message says the user has no registered
 * biometrics; it never reports success.
 */
package com.obridex.authentication.gen

import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.biometrics.TSBiometricsAuthError
import com.obridex.authentication.biometrics.TSBiometricsAuthResult

internal fun AuthenticationController_authenticateWithBiometrics_2_onFetchKeyPair_2(
    callback: TSAuthCallback<TSBiometricsAuthResult, TSBiometricsAuthError>
) {
    callback.error(TSBiometricsAuthError.NOT_REGISTERED("No registered biometrics for this user."))
}
