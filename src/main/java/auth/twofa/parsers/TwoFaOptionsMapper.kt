/*
 * Maps a TwoFaOptionsResult into a ReferenceWrapper that holds a TwoFactorAuthEntity, or null when
 * the result has no data, which is what TwoFaOptionsParser produces for any successful response.
 * When data is present its flag, token, delivery options and link are copied field by field. map
 * casts its untyped argument and returns null if the imported mapper's exception type is caught.
 */
package auth.twofa.parsers

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.LinkEntity
import com.elrifen.d_entity.bean.ReferenceWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.TwoFaAccountVerificationOptionsResultToEntityResultMapper
import model.TwoFaOptionsResult

class TwoFaOptionsMapper : ResultMapper() {

    override fun map(o: Any?): Any? {
        try {
            return mapToEntity(o as TwoFaOptionsResult)
        } catch (ex: TwoFaAccountVerificationOptionsResultToEntityResultMapper.ParseException) {
            /* trapped */
        }
        return null
    }

    protected fun mapToEntity(inData: TwoFaOptionsResult): ReferenceWrapper {
        // No data gives a wrapper around null rather than a null return, so this method hands back
        // a ReferenceWrapper or throws.
        if (inData.data == null) return ReferenceWrapper(null)
        val twoFactorAuthEntity = TwoFactorAuthEntity()
        // Only the exact string "YES" enables self-id.
        twoFactorAuthEntity.selfIdEnabled = inData.data!!.selfIdFlag == "YES"
        twoFactorAuthEntity.token = inData.data!!.details.token
        val arrayList: MutableList<TwoFaDeliveryOptions> = ArrayList()
        for (optionsDTO in inData.data!!.details.options) {
            arrayList.add(
                TwoFaDeliveryOptions(
                    optionsDTO.deliveryMethodType,
                    optionsDTO.deliverySourceId,
                    optionsDTO.maskedValue
                )
            )
        }
        twoFactorAuthEntity.pinDeliveryOptionEntities = arrayList
        twoFactorAuthEntity.linkEntity = 
            LinkEntity(
                inData.data!!.details.link.resourceName,
                inData.data!!.details.link.href
            )
        
        return ReferenceWrapper(twoFactorAuthEntity)
    }

}
