package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * A postal address (of a contact profile or a provider); every part starts empty.
 */
class AddressEntity2(
    var street1: String = "",
    var street2: String = "",
    var city: String = "",
    var stateCode: String = "",
    var zip: String = "",
    var zip4: String = "",
    var countryCode: String = ""
) : Serializable
