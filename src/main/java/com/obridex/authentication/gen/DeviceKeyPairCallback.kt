/*
 * Reports the outcome of a device key-pair fetch to a TSAuthCallback, as DeviceInfo or a
 * TSDeviceInfoError. Each outcome is logged first, then the callback is posted to the main thread
 * in a new coroutine, so it fires after onFetchKeyPair has returned. Crypto errors go through the
 * controller's mapDeviceInfoError.
 */
package com.obridex.authentication.gen

import app.passkey.PasskeyAuthClient as AuthenticationController
import android.content.Context

import com.obridex.authentication.DeviceInfo
import com.obridex.authentication.TSAuthCallback
import com.obridex.authentication.TSDeviceInfoError
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import app.signing.RegularSignKeyPair as TSRegularKeyPair

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeviceKeyPairCallback(
    private val context: Context,
    private val callback: TSAuthCallback<DeviceInfo, TSDeviceInfoError>,
    private val controller: AuthenticationController
) : ICryptographyCallback {
    override fun onFetchKeyPair(result: KeyPairActionResult) {
        try {
            when (result) {
                is KeyPairActionResult.Error -> {
                    TSLog.e(context, AuthSDKModule, "Failed to load device key pair${result.error}")

                    // A fresh scope is made per call and no handle is kept, so the posted work
                    // cannot be cancelled from here.
                    CoroutineScope(Dispatchers.Main).launch {
                        callback.error(controller.mapDeviceInfoError(result.error))
                    }
                }

                is KeyPairActionResult.Success -> {
                    if (result.keyPair == null) {
                        TSLog.w(context, AuthSDKModule, "Couldn't load device key, key is null")
                        CoroutineScope(Dispatchers.Main).launch {
                            callback.error(TSDeviceInfoError.LoadDeviceKeyError("Couldn't load device key, key is null"))
                        }
                        // Stops here so the success path never handles a null key.
                        return
                    }

                    TSLog.d(context, AuthSDKModule, "Successfully loaded device key")

                    CoroutineScope(Dispatchers.Main).launch {
                        // The key pair is assumed to be a TSRegularKeyPair; the cast runs inside
                        // the launched coroutine, so a failure there is not caught by the
                        // surrounding try.
                        callback.success(DeviceInfo((result.keyPair as TSRegularKeyPair).keyId, (result.keyPair as TSRegularKeyPair).publicKeyData, (result.keyPair as TSRegularKeyPair).keyType))
                    }
                }
            }
        } catch (e: Throwable) {
            TSLog.e(context, AuthSDKModule, "Failed to load device key pair", e)
            // Unlike the other branches, this error is delivered directly on the calling thread,
            // not through Dispatchers.Main.
            callback.error(TSDeviceInfoError.InternalError("Internal error occurred during device key retrival.", e))
        }
    }
}
