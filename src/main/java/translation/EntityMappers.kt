/*
 * Copies a ProviderEntity field by field into a Provider bean, and hands dependent mapping to
 * EmployeeAppSettingsRepository; toProvider leaves address and phone unset when their source is
 * null.
 */
package translation

import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.ezreceipts.bean.registration.Address
import com.elrifen.ezreceipts.bean.registration.Phone
import com.elrifen.ezreceipts.bean.xml.userall.Dependent
import com.elrifen.ezreceipts.bean.xml.userall.Provider
import ralladex.EmployeeAppSettingsRepository

/**
 * Turns the submit flow's entities into the beans a claim is sent with.
 */
object EntityMappers {

    /** The provider with its address (providerType) and phone (location) when present. */
    @JvmStatic
    fun toProvider(entity: ProviderEntity): Provider = Provider().apply {
        id = entity.providerNumber
        name = entity.name
        // The address is taken from providerType; when providerType is null, no Address is built
        // at all.
        entity.providerType?.let {
            address = Address().apply {
                street1 = it.street1
                street2 = it.street2
                city = it.city
                state = it.stateCode
                zip = it.zip
                zip4 = it.zip4
                countryCode3 = it.countryCode
            }
        }
        // Likewise, the phone is set only when location is present.
        entity.location?.let {
            phone = Phone().apply {
                extension = it.phoneExtension
                phoneNumber = it.countryCode
                areaCode = it.areaCode
                prefix = it.prefix
                suffix = it.suffix
            }
        }
    }

    @JvmStatic
    fun toDependent(entity: Dependent2): Dependent = EmployeeAppSettingsRepository.toDependent(entity)
}
