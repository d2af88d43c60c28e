/*
 * Wraps one required ConfirmInfoJsonData payload stored under the field json_data.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class OidcConfirmContactInformationEntity(
    val json_data: ConfirmInfoJsonData,
) {
    class IOException : RuntimeException()
}
