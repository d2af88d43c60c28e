/*
 * Immutable holder of six required strings: client id, redirect URI and endpoint URLs.
 */
package com.elrifen.d_entity.bean

data class GovSettingsEntity(
    val authorizeEndpoint: String,
    val clientId: String,
    val redirectUri: String,
    val editAccountUrl: String,
    val logoutUrl: String,
    val signInUrl: String,
)
