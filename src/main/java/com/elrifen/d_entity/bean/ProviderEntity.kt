/*
 * Holds a provider's number, name and two optional references.
 */
package com.elrifen.d_entity.bean

class ProviderEntity(): Cloneable {

    var providerNumber: Long = -1
    var name = ""
    var providerType: AddressEntity2? = null
    var location: PhoneNumber? = null

    /**
     * Shallow copy: the providerType and location objects stay shared with the original.
     */
    public override fun clone(): ProviderEntity {
        return super.clone() as ProviderEntity
    }

}
