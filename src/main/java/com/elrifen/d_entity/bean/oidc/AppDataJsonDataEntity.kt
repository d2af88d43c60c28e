/*
 * Holds one optional primary phone string, which is null when not supplied.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class AppDataJsonDataEntity(
    val primaryPhone: String? = null
)
