/*
 * Wraps one optional errorCode string, which is null when the argument is omitted.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class ErrorCode(
    val errorCode: String? = null,
)
