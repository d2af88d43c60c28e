package com.elrifen.d_entity.bean

/**
 * The result of submitting the current claim, as shown to the user: title and message, [force]
 * when the claim needs review, [closeUpload] when the upload is closed.
 */
class SubmitClaimResultEntity(
    val title: String?,
    val message: String?,
    val force: Boolean = false,
    val closeUpload: Boolean = false
)
