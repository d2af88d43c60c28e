/*
 * Mutable name, address and phone record for a service provider; every field defaults to empty.
 */
package com.elrifen.d_entity.bean

class RolloverClaimServiceProviderEntity {
    var name: String = ""
    var street: String = ""
    var city: String = ""
    var state: String = ""
    var zip: String = ""
    var phone: String = ""
}
