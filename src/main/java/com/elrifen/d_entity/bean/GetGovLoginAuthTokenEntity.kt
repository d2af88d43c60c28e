/*
 * Immutable bundle of code, code verifier, nonce and grant type strings.
 */
package com.elrifen.d_entity.bean

data class GetGovLoginAuthTokenEntity(
    val code: String,
    val codeVerifier: String,
    val nonce: String,
    val grantType: String,
)
