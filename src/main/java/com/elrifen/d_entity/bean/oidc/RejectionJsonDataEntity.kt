/*
 * Carries a rejection's error code, general message and rejection message, each of which may be
 * null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class RejectionJsonDataEntity(
    val errorCode: String?,
    val message: String?,
    val rejection_message: String?
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
