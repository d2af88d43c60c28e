/*
 * Holds a reassignable response string and a read-only path, both nullable.
 */
package com.elrifen.d_entity.bean

data class AppRatingInvitationStatusEntity(
    var response: String?,
    val path: String?
) {
    companion object{
    }
}
