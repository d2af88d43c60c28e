/*
 * Mutable string-based login settings; the data class generates equality, copy and toString.
 */
package com.elrifen.d_entity.bean

data class OldLoginSettingsEntity(
    var isBiometricsEnabled: Boolean = false,
    var pin: String = "",
    var username: String = "",
    var password: String = ""
)
