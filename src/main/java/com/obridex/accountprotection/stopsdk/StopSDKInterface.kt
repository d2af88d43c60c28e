/*
 * Interface with a single stopSDK operation, plus a nested runtime exception type.
 */
package com.obridex.accountprotection.stopsdk

import android.content.Context

interface StopSDKInterface {

    fun stopSDK()

    class NullPointerException : RuntimeException() {

    }
}
