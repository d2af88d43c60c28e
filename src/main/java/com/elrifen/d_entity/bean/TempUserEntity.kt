/*
 * Immutable value holding a username and password as plain strings.
 */
package com.elrifen.d_entity.bean

data class TempUserEntity (
    val username: String,
    val password: String
)
