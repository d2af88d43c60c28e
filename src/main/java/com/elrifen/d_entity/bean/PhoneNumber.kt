package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * A phone number in its parts (of a contact profile or a provider); every part starts empty.
 */
class PhoneNumber(
    var areaCode: String = "",
    var prefix: String = "",
    var suffix: String = "",
    var phoneExtension: String = ""
) : Serializable {

    var countryCode: String = ""

    constructor(areaCode: String, prefix: String, suffix: String, phoneExtension: String, countryCode: String?) :
        this(areaCode, prefix, suffix, phoneExtension) {
        this.countryCode = countryCode.orEmpty()
    }
}
