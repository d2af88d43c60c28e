package com.obridex.accountprotection.api

import androidx.annotation.Keep

@Keep
class ActionEventOptions(
    val correlationId: String? = null,
    val claimUserId: String? = null,
    val referenceUserId: String? = null,
) {
    /**
     * Extends RuntimeException, so it is unchecked and unrelated to java.io.IOException.
     */
    class IOException : RuntimeException()
}
