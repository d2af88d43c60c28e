/*
 * Builds one ProviderEntity per member profile, in input order. The id and name are always copied;
 * address and phone details are copied only when an address is present.
 */
package app.mapper

import app.dto.MemberProfile
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.`ProvidersResultToEntityResultMapper$IOException`

class ProvidersResultMapper : ResultMapper() {

    public override fun map(o: Any?): Any? {
        try {
            // The list cast is unchecked, so an element of another type throws ClassCastException
            // only when the loop reaches it.
            return mapProviders(o as List<MemberProfile>)
        } catch (e: `ProvidersResultToEntityResultMapper$IOException`) {
        }
        return null
    }

    protected fun mapProviders(inData: List<MemberProfile>): List<ProviderEntity> {
        val providerEntityList = ArrayList<ProviderEntity>()
        var providerEntity: ProviderEntity?
        for (p in inData) {
            // A fresh entity is created on each pass, and the address block below fills this same
            // instance.
            providerEntity = ProviderEntity()
            providerEntity.providerNumber = p.id
            providerEntity.name = p.name
            // Without an address, providerType and location keep whatever ProviderEntity() sets by
            // default.
            p.address?.let { address ->
                val providerAddress = AddressEntity2()
                providerAddress.street1 = address.street1
                providerAddress.street2 = address.street2
                providerAddress.city = address.city
                providerAddress.zip = address.zip
                providerAddress.zip4 = address.zip4
                providerAddress.countryCode = address.countryCode
                // The source field is named state; the target is named stateCode.
                providerAddress.stateCode = address.state
                providerEntity.providerType = providerAddress
                val phone = PhoneNumber()
                phone.phoneExtension = address.phoneExtension
                phone.countryCode = address.phoneNumber
                providerEntity.location = phone
            }
            providerEntityList.add(providerEntity)
        }
        return providerEntityList
    }
}
