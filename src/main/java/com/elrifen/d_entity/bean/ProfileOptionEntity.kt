/*
 * Mutable display option that is visible by default, not required, not enabled, with an empty
 * label.
 */
package com.elrifen.d_entity.bean

class ProfileOptionEntity {

    var timestamp: Long = 0
    var isRequired = false
    var label: String = ""
    var visible = true
    var enabled = false
}
