/*
 * Supplies module metadata through ITSModuleInfo: a fixed name and version, logging off, no
 * ignored endpoints, and AuthConfig.baseUrl as tenant ID. context is lateinit, so it must be set
 * before FormControlFlow's error logging reads it.
 */
package com.obridex.idosdk

import android.content.Context
import androidx.annotation.Keep
import auth.AuthConfig
import com.ts.coresdk.ITSModuleInfo

@Keep
object IdoSDKModule : ITSModuleInfo {

    /**
    Application's context
     */

    lateinit var context: Context

    class ParseException : RuntimeException()

    override fun isLoggerEnabled(context: Context): Boolean {
        return false
    }

    override fun subSystemName(): String {
        return "IdoSDK"
    }

    override fun endpointIgnoreList(context: Context): MutableList<String>? {
        return null
    }

    override fun version(): String {
        return "1.0.29"
    }

    override fun tenantID(): String {
        return AuthConfig.baseUrl
    }
}
