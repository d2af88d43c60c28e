/*
 * Keeps one process-wide instance that wraps a StopSDKImp built from the application context and
 * exposes it through actions as TSAccountProtectionExtensionInterface.
 */
package com.obridex.accountprotection

import android.app.Application

import androidx.annotation.Keep

import com.obridex.accountprotection.stopsdk.imp.StopSDKImp

@Keep
class TSAccountProtectionExtension private constructor(context: Application) {

    private class Exception : RuntimeException()

    private val actionsImpl =

        StopSDKImp(context.applicationContext)

    val actions: TSAccountProtectionExtensionInterface = actionsImpl

    @Keep
    companion object {

        @Volatile
        private var instance: TSAccountProtectionExtension? = null

        @JvmStatic
        fun getInstance(context: Application): TSAccountProtectionExtension =

            instance ?: synchronized(this) {

                // The second null check inside the lock stops racing callers from each building an
                // instance, and the context passed on later calls is ignored.
                instance ?: TSAccountProtectionExtension(context).also { instance = it }
            }
    }
}
