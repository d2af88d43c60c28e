/*
 * Converts between ProviderEntity and ProviderInfo in both directions. The entity's providerType
 * carries the address fields and its location carries the phone fields. When either is missing on
 * one side, an empty AddressInfo, PhoneInfo, AddressEntity2, or PhoneNumber is put in its place.
 * active, providerCode, and providerNote are not copied either way.
 */
package app.claim.model

import com.elrifen.b_adapter.presenter.common.`ProviderTranslator$Exception` as Exception
import com.elrifen.d_entity.bean.AddressEntity2
import com.elrifen.d_entity.bean.PhoneNumber
import com.elrifen.d_entity.bean.ProviderEntity

class ProviderTranslator {

    companion object Converter {
        fun toProviderInfo(provider: ProviderEntity?): ProviderInfo? {
            // A null entity gives a placeholder with id -1 and an empty name, not null.
            if (provider == null) {
                return ProviderInfo(-1, "", AddressInfo(), PhoneInfo())
            }
            try {
                return ProviderInfo(
                    provider.providerNumber,
                    provider.name,
                    provider.providerType?.run {
                        AddressInfo(this.street1, this.street2, this.city, this.stateCode, this.zip, this.zip4)
                    } ?: AddressInfo(),
                    provider.location?.run {
                        PhoneInfo(this.areaCode, this.prefix, this.suffix, this.phoneExtension)
                    } ?: PhoneInfo()
                )
            } catch (ex: Exception) {

            }

            // Reached only when the aliased Exception is caught during construction.
            return null
        }

        fun toEntity(providerInfo: ProviderInfo): ProviderEntity {
            val entity = ProviderEntity()
            entity.name = providerInfo.name
            entity.providerNumber = providerInfo.providerId
            providerInfo.address?.run {
                // zipCode and zipCode4 fill the same positions that zip and zip4 come from in
                // toProviderInfo.
                entity.providerType = AddressEntity2(this.street1, this.street2, this.city, this.stateCode, this.zipCode, this.zipCode4)
            } ?: run {
                entity.providerType = AddressEntity2()
            }
            providerInfo.phoneInfo?.run {
                entity.location = PhoneNumber(this.areaCode, this.prefix, this.suffix, this.phoneExtension)
            } ?: run {
                entity.location = PhoneNumber()
            }
            return entity
        }

        /**
         * The result has one element per entity, in input order. An element is null wherever
         * toProviderInfo returned null.
         */
        fun toProviderInfoList(providerEntities: List<ProviderEntity>): List<ProviderInfo?> {
            val providers = ArrayList<ProviderInfo?>()
            providerEntities.forEach {
                providers.add(it.run {
                    this@Converter.toProviderInfo(it)
                })
            }

            return providers
        }
    }
}
