/*
 * Maps the AddressEntity that TwoFaGetPinParser builds into a TwoFactorAuthEntity, using its text
 * as the switch between two shapes. map casts its untyped argument and delegates to mapToEntity,
 * returning null if the imported mapper's exception type is caught.
 */
package auth.twofa.parsers

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.LinkEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.TwoFaGetPinResultToEntityResultMapper
import model.AddressEntity

class TwoFaGetPinMapper : ResultMapper() {

    override fun map(o: Any?) : Any? {
        try {
            return mapToEntity(o as AddressEntity);
        } catch (e: TwoFaGetPinResultToEntityResultMapper.ParseException) {
            /* trapped */
        }
        return null
    }

    protected fun mapToEntity(inData: AddressEntity): TwoFactorAuthEntity {
        val twoFactorAuthEntity = TwoFactorAuthEntity()
        // The parser stores the link href as text on success and "" on a 412, so a non-empty text
        // yields an entity with only deliveryToken set and every other field left at its default.
        if (inData.getText().length > 0) {
            twoFactorAuthEntity.deliveryToken = inData.getText()
            return twoFactorAuthEntity
        }
        // With empty text, only the exact string "YES" enables self-id, and no options give an
        // empty, non-null list.
        twoFactorAuthEntity.selfIdEnabled = inData.getData().selfIdFlag =="YES"
        twoFactorAuthEntity.token = inData.getData().details.token
        val arrayList: MutableList<TwoFaDeliveryOptions> = ArrayList()
        for (optionsDTO in inData.getData().details.options) {
            arrayList.add(
                TwoFaDeliveryOptions(
                    optionsDTO.deliveryMethodType,
                    optionsDTO.deliverySourceId,
                    optionsDTO.maskedValue
                )
            )
        }
        twoFactorAuthEntity.pinDeliveryOptionEntities = arrayList
        twoFactorAuthEntity.linkEntity = LinkEntity(inData.getData().details.link.resourceName, inData.getData().details.link.href)
        return twoFactorAuthEntity
    }
}
