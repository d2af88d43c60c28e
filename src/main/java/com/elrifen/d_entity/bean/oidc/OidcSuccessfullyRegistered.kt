/*
 * A plain, non-data class that holds one nullable JsonData payload named json_data.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
class OidcSuccessfullyRegistered(
    val json_data: JsonData?
) {
    class Exception : RuntimeException()
}
