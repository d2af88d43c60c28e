/*
 * Mutable record of a username with old, new and confirmation passwords.
 */
package com.elrifen.d_entity.bean

data class NewPasswordEntity(
    var username: String,
    var oldPassword: String,
    var newPassword: String,
    var confirmPassword: String
)
