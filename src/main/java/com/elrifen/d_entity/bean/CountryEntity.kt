/*
 * Immutable country record; equality and hashing compare both codes and the name.
 */
package com.elrifen.d_entity.bean

data class CountryEntity(
    val countryCode2: String,
    val countryCode3: String,
    val countryName: String
)
