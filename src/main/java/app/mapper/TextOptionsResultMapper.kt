/*
 * Converts an EmailOptionsResponse into a TextOptionsEntity made of three lists: toggle options,
 * phone numbers and mobile service providers. Each list is copied field by field in source order.
 * map casts its input and calls mapTextOptions, returning null when the imported
 * TextOptionsToEntityResultMapper.Exception is thrown.
 */
package app.mapper

import app.dto.ToggleOption
import app.options.EmailOptionsResponse
import app.options.MobileServiceProviderResponse
import app.options.PhoneNumberResponse
import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.d_entity.bean.TextOptionsEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.TextOptionsToEntityResultMapper.Exception

class TextOptionsResultMapper : ResultMapper() {
    override fun map(inData: Any?): Any? {
        return try {
            mapTextOptions(inData as EmailOptionsResponse)
        } catch (e: Exception) {
            null
        }
    }


    protected fun mapTextOptions(inData: EmailOptionsResponse): TextOptionsEntity {
        val ret: TextOptionsEntity

        val toggleOptions: ArrayList<ProfileOptionEntity> = ArrayList<ProfileOptionEntity>()
        val opt1: ArrayList<ToggleOption>? = inData.toggleOptions
        // A null toggleOptions or phoneNumbers list is read as empty through orEmpty, so the
        // entity gets an empty list instead of null.
        for (d: ToggleOption in opt1.orEmpty()) {
            val option: ProfileOptionEntity = ProfileOptionEntity()
            // The toggle fields land in differently named targets: id goes into timestamp, isOn
            // into isRequired and isChangeable into visible.
            option.timestamp = d.id
            option.isRequired = d.isOn
            option.label = d.displayText
            option.visible = d.isChangeable
            toggleOptions.add(option)
        }

        val phoneNumbers: ArrayList<TextOptionsEntity.PhoneNumber> =
            ArrayList<TextOptionsEntity.PhoneNumber>()
        val opt2: ArrayList<PhoneNumberResponse>? = inData.phoneNumbers
        for (d: PhoneNumberResponse in opt2.orEmpty()) {
            // Every phone number field is copied unchanged; no formatting or normalizing is done
            // here.
            val option: TextOptionsEntity.PhoneNumber = TextOptionsEntity.PhoneNumber()
            option.id = d.id
            option.countryCode = d.countryCode
            option.number = d.number
            option.extension = d.extension
            option.label = d.label
            option.active = d.active
            option.carrierId = d.carrierId
            option.formattedNumber = d.formattedNumber
            option.type = d.type
            option.primary = d.primary
            option.normalizedNumber = d.normalizedNumber
            phoneNumbers.add(option)
        }
        val mobileServiceProviders: ArrayList<TextOptionsEntity.MobileServiceProvider> =
            ArrayList<TextOptionsEntity.MobileServiceProvider>()
        // mobileServiceProviders is declared non-null, so unlike the two lists above it is
        // iterated without orEmpty.
        val opt3: ArrayList<MobileServiceProviderResponse> = inData.mobileServiceProviders
        for (d: MobileServiceProviderResponse in opt3) {
            val option: TextOptionsEntity.MobileServiceProvider =
                TextOptionsEntity.MobileServiceProvider()
            option.id = d.id
            option.name = d.name
            mobileServiceProviders.add(option)
        }
        ret = TextOptionsEntity(
            toggleOptions,
            phoneNumbers,
            mobileServiceProviders
        )
        return ret
    }
}
