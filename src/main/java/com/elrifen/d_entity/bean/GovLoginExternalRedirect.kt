/*
 * Immutable pair of a nullable URL and a new-account-creation flag.
 */
package com.elrifen.d_entity.bean

data class GovLoginExternalRedirect(
    val url: String?,
    val isNewAccountCreation: Boolean,
)
