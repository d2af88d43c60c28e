/*
 * Converts provider lists between the ProviderEntity form used by callers and the Provider beans
 * held in the Session. The Session is looked up from ServiceLocator on each call, not stored here.
 * setProviders copies each entity into a Provider with an optional Address and Phone and stores
 * the list under the benefit type id widened to Long. get reads that list back and builds new
 * ProviderEntity objects, and clear removes stored providers through the Session. providerType
 * carries the address fields, and location carries the phone fields.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.ezreceipts.bean.registration.Address
import com.elrifen.ezreceipts.bean.registration.Phone
import com.elrifen.ezreceipts.bean.xml.userall.Provider
import com.elrifen.ezreceipts.comm.Session
import javax.inject.Inject
import locator.ServiceLocator
import storage.ProvidersVolatileStorage

class ProvidersRallaDexImpl @Inject constructor() : ProvidersVolatileStorage {
    override fun setProviders(benefitTypeId: Int, providers: List<ProviderEntity>) {
        val newProviders: MutableList<Provider?> = ArrayList()
        for (providerEntity in providers) {
            val newProvider = Provider()
            newProvider.id = providerEntity.providerNumber
            newProvider.name = providerEntity.name
            // An Address is built only when providerType is present; otherwise the Provider keeps
            // whatever address Provider() gave it.
            if (providerEntity.providerType != null) {
                val address = Address()
                // providerType is a mutable property, so Kotlin will not smart-cast it after the
                // null check. Each line re-reads it with !!.
                address.street1 = providerEntity.providerType!!.street1
                address.street2 = providerEntity.providerType!!.street2
                address.city = providerEntity.providerType!!.city
                address.state = providerEntity.providerType!!.stateCode
                address.zip = providerEntity.providerType!!.zip
                address.zip4 = providerEntity.providerType!!.zip4
                address.countryCode3 = providerEntity.providerType!!.countryCode
                newProvider.address = address
            }
            if (providerEntity.location != null) {
                val phone = Phone()
                phone.extension = providerEntity.location!!.phoneExtension
                // The Phone's phoneNumber field is filled from location.countryCode, and get later
                // passes it to PhoneNumber's fifth argument.
                phone.phoneNumber = providerEntity.location!!.countryCode
                phone.areaCode = providerEntity.location!!.areaCode
                phone.prefix = providerEntity.location!!.prefix
                phone.suffix = providerEntity.location!!.suffix
                newProvider.phone = phone
            }
            newProviders.add(newProvider)
        }
        // The Int benefit type id is widened to Long, so get must be called with the same id to
        // read this list back.
        ServiceLocator.get(Session::class.java).setProviders(benefitTypeId.toLong(), newProviders)
    }

    internal class StorageException : RuntimeException()

    override fun clear() {
        try {
            ServiceLocator.get(Session::class.java).clearProviders()
        } catch (e: StorageException) {
        }
    }

    override fun get(benefitTypeId: Int): List<ProviderEntity> {
        val providers: MutableList<ProviderEntity> = ArrayList()
        // A null result from the Session yields an empty list, not null.
        val providersFromSession = ServiceLocator.get(Session::class.java).getProviders(benefitTypeId.toLong())
        if (providersFromSession != null) {
            for (oldProvider in providersFromSession) {
                // Fresh objects are built on each call, so edits to the returned entities do not
                // reach the Session's Provider beans.
                val newProvider: ProviderEntity = ProviderEntity()
                newProvider.providerNumber = oldProvider.id
                newProvider.name = oldProvider.name
                if (oldProvider.address != null) {
                    // The arguments are positional in the order street1, street2, city, state,
                    // zip, zip4, countryCode3, which mirrors setProviders. Reordering the
                    // constructor's parameters would silently swap fields.
                    val address: com.elrifen.d_entity.bean.AddressEntity2 = com.elrifen.d_entity.bean.AddressEntity2(
                        oldProvider.address.street1,
                        oldProvider.address.street2,
                        oldProvider.address.city,
                        oldProvider.address.state,
                        oldProvider.address.zip,
                        oldProvider.address.zip4,
                        oldProvider.address.countryCode3
                    )
                    newProvider.providerType = address
                }
                if (oldProvider.phone != null) {
                    // The arguments are positional: areaCode, prefix, suffix, extension, then the
                    // phoneNumber value that setProviders took from countryCode.
                    val location: com.elrifen.d_entity.bean.PhoneNumber = PhoneNumber(
                        oldProvider.phone.areaCode,
                        oldProvider.phone.prefix,
                        oldProvider.phone.suffix,
                        oldProvider.phone.extension,
                        oldProvider.phone.phoneNumber
                    )
                    newProvider.location = location
                }
                providers.add(newProvider)
            }
        }
        return providers
    }
}
