/*
 * Single-action contract: implementers supply commit, and @Keep keeps the type from being removed
 * by code shrinking.
 */
package com.obridex.authentication.gen

import androidx.annotation.Keep

@Keep
interface TSRegistrationContext {
    fun commit()

    class IOException : RuntimeException()
}
