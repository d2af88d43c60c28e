/*
 * Describes this module to the core SDK through ITSModuleInfo, with a fixed version and subsystem
 * name and logging turned off.
 */
package com.obridex.authentication.gen

import android.content.Context
import androidx.annotation.Keep
import app.passkey.WebAuthnConfig
import com.ts.coresdk.ITSModuleInfo

@Keep
object AuthSDKModule : ITSModuleInfo {
    override fun version(): String {
        return "1.0.28"
    }

    override fun subSystemName(): String {
        return "AuthenticationSDK"
    }

    override fun tenantID(): String {
        // Read on each call, so the result follows the current authDomain value.
        return WebAuthnConfig.authDomain
    }

    override fun endpointIgnoreList(context: Context): List<String> {
        TODO("Not yet implemented")
    }

    override fun isLoggerEnabled(context: Context): Boolean {
        return false
    }

    class NullPointerException : RuntimeException()

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
