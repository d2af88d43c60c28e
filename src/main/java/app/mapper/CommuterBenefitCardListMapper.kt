/*
 * Turns a list of BenefitDetail objects into CommuterBenefitCardEntity objects, one per element in
 * the same order, copying each value into an entity field with a different name. map returns null
 * only when the imported ParseException type is thrown.
 */
package app.mapper

import app.dto.BenefitDetail
import com.elrifen.d_entity.bean.CommuterBenefitCardEntity as ServiceEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.CommuterBenefitCardToEntityResultMapper.ParseException

class CommuterBenefitCardListMapper : ResultMapper() {

    override fun map(input: Any?): Any? {
        return try {
            toEntities(input as MutableList<*>)
        }
        catch (ex: ParseException) {
            null
        }
    }

    protected fun toEntities(inData: List<*>): List<ServiceEntity>? {
        val items = ArrayList<ServiceEntity>()
        for (detail in inData) {
            // Every element must be a BenefitDetail, and any other element makes this cast throw.
            val value = detail as BenefitDetail
            val entity = ServiceEntity()
            entity.name = value.title
            // Here and below, nullable strings fall back to "", so these entity fields hold an
            // empty string instead of null.
            entity.caption = value.benefitMonth?: ""
            entity.code = value.changeOrCancelDate?: ""
            entity.amount = value.amount
            entity.rate = value.balance
            entity.description = value.balanceEndDate?: ""
            entity.status = value.coverageFromDate?: ""
            entity.category = value.coverageToDate?: ""
            entity.count = value.caseType
            entity.type = value.ssoDeepLinkParams?: ""

            items.add(entity)
        }

        return items
    }
}
