/*
 * Immutable token holder in which every field has a default (empty strings, expiresIn -1, no
 * decoded token), so it can be built with no arguments.
 */
package com.elrifen.d_entity.bean

data class GovLoginAuthTokenEntity(
    val accessToken: String = "",
    val tokenType: String = "",
    val expiresIn: Long = -1,
    val idToken: String = "",
    val decodedIdToken: DecodedIdTokenEntity? = null
) {
    class ArrayOutOfBoundsException : RuntimeException()
}
