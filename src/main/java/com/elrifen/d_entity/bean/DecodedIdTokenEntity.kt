/*
 * Immutable holder for the claims of a decoded ID token, with the three time claims kept as Long
 * values.
 */
package com.elrifen.d_entity.bean

data class DecodedIdTokenEntity(
    val sub: String,
    val iss: String,
    val acr: String,
    val nonce: String,
    val aud: String,
    val jti: String,
    val atHash: String,
    val cHash: String,
    val exp: Long,
    val iat: Long,
    val nbf: Long
){
    class IOException : RuntimeException()

}
