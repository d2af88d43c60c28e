package com.ts.coresdk

/**
 * Receives the outcome of [TSCall.enqueue]: [success] for a response that was read, [error] for
 * a failure to get one.
 */
interface TSCallback<T> {
    fun success(response: TSNetworkResponse<T>)

    fun error(response: TSNetworkResponse<*>)
}
