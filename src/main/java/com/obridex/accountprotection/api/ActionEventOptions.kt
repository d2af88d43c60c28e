/*
 * Declares a kept interface of three nullable string identifiers and a nested exception type.
 */
package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
interface ActionEventOptions {
    val correlationId: String?
    val claimUserId: String?
    val referenceUserId: String?

    class IOException : RuntimeException()
}
