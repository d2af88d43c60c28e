/*
 * Pairs a key with a value; toString labels them ApiKeyEntity.
 */
package com.elrifen.d_entity.bean

data class ApiKey2(
    val key: String,
    val value: String
) {
    override fun toString(): String = "ApiKeyEntity(key=$key, value=$value)"
}
