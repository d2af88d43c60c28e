/*
 * Holds nullable type, name, label and format strings; none has a default, so callers must pass
 * all four.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class FormSchemaDetailsEntity(
    val type: String?,
    val name: String?,
    val label: String?,
    val format: String?,
)
