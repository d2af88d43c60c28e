/*
 * Turns a parsed self-id payload, a BaseDao whose data holds a flag, a token, delivery options and
 * a link, into a TwoFactorAuthEntity. map is the untyped entry: it casts its argument and
 * delegates to mapToEntity, returning null when the imported mapper's exception type is caught.
 */
package auth.twofa.parsers

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.LinkEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.AccountVerificationSelfIdResultToEntityResultMapper
import model.BaseDao

class SelfIdResultMapper : ResultMapper() {

    override fun map(o: Any?): Any? {
        try {
            // The argument must be a non-null BaseDao, like the one SelfIdResultParser builds from
            // a 412 error body; any other input fails the cast.
            return mapToEntity(o as BaseDao);
        } catch (e: AccountVerificationSelfIdResultToEntityResultMapper.ArrayOutOfBoundsException) {
            /* trapped */
        }
        return null
    }

    protected fun mapToEntity(inData: BaseDao): TwoFactorAuthEntity? {
        return try {
            val twoFactorAuthEntity = TwoFactorAuthEntity()
            // Only the exact string "YES" enables self-id; "yes", "NO" or null all give false.
            twoFactorAuthEntity.selfIdEnabled = inData.data.selfIdFlag =="YES"
            twoFactorAuthEntity.token = inData.data.details.token
            val arrayList: MutableList<TwoFaDeliveryOptions> = ArrayList()
            for (optionsDTO in inData.data.details.options) {
                arrayList.add(
                    TwoFaDeliveryOptions(
                        optionsDTO.deliveryMethodType,
                        optionsDTO.deliverySourceId,
                        optionsDTO.maskedValue
                    )
                )
            }
            twoFactorAuthEntity.pinDeliveryOptionEntities = arrayList
            twoFactorAuthEntity.linkEntity = LinkEntity(inData.data.details.link.resourceName, inData.data.details.link.href)
            twoFactorAuthEntity
        } catch (ex: AccountVerificationSelfIdResultToEntityResultMapper.ArrayOutOfBoundsException) {
            null
        }
    }
}
