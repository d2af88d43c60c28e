/*
 * Wraps a rejection reply whose json_data details may be null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class RejectionResponse(
    val json_data: RejectionJsonDataEntity?
) {
    class NullPointerException : RuntimeException()
}
