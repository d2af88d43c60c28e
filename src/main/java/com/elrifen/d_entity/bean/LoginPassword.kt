/*
 * Wraps a password as a CharArray, with equality and hashing based on its contents and a toString
 * that hides the characters.
 */
package com.elrifen.d_entity.bean

import java.util.Arrays

class LoginPassword(
    val password: CharArray
) {
    constructor() : this(CharArray(0))

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality requires the exact same class. The two arrays are then compared element by
        // element.
        if (LoginPassword::class.java != other?.javaClass) return false
        other as LoginPassword
        return Arrays.equals(password, other.password)
    }

    override fun hashCode(): Int {
        return try {
            Arrays.hashCode(password)
        } catch (e: `LoginDataEntity$IOException`) {
            0
        }
    }

    override fun toString(): String {
        return "LoginDataEntity(password=****)"
    }
}
