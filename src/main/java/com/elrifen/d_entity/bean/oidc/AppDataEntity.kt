/*
 * Bundles optional details, a form-schema list and JSON data; json_data defaults to null.
 */
package com.elrifen.d_entity.bean.oidc

import androidx.annotation.Keep

@Keep
data class AppDataEntity(
    val app_data: AppDataDetailsEntity?,
    val form_schema: List<FormSchemaDetailsEntity>?,
    val json_data: AppDataJsonDataEntity? = null
)
