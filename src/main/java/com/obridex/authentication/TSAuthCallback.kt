/*
 * Generic callback delivering either a nullable success result T or an error Y.
 */
package com.obridex.authentication

import androidx.annotation.Keep

@Keep
interface TSAuthCallback<T, Y> {

    fun success(result: T?)

    fun error(error: Y)

    class ParseException : RuntimeException() {

    }

}
