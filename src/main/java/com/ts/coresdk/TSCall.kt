package com.ts.coresdk

import okhttp3.Request

/**
 * A network call whose outcome comes as a [TSNetworkResponse] instead of an exception.
 */
interface TSCall<T> {
    fun request(): Request

    fun execute(): TSNetworkResponse<T>

    fun enqueue(callback: TSCallback<T>)

    fun cancel()

    fun isExecuted(): Boolean

    fun isCanceled(): Boolean

    fun clone(): TSCall<T>
}
