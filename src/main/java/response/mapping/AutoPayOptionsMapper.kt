/*
 * Maps a response list of PnpClaimForm objects into PnpAutoPayOptionsEntity objects, one per form
 * and in input order. Each form's type becomes a PnpAutoPayOptionsType, and its items become
 * LabeledValue options. The remaining fields are copied directly.
 */
package response.mapping

import app.mapper.ResultMapper
import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import com.elrifen.d_entity.bean.PnpAutoPayOptionsType
import pnp.ChoiceOption
import pnp.PnpClaimForm
import pnp.TypeCode

class AutoPayOptionsMapper : ResultMapper() {
    override fun map(inData: Any?): Any? {
        // The input must be a List. Any other non-null value throws ClassCastException.
        return mapAutoPayOptions(inData as List<*>)
    }

    /**
     * Map response object to entity
     */

    protected fun mapAutoPayOptions(inData: List<*>): List<PnpAutoPayOptionsEntity> {
        val outData: MutableList<PnpAutoPayOptionsEntity> = ArrayList()
        for (pnpClaimForm in (inData as List<PnpClaimForm>)) {
            val outObj = PnpAutoPayOptionsEntity()
            // Each target field takes the source field named on its line. The names differ, so
            // check this list when changing the entity.
            outObj.autoPayOption = mapPaymentMethod(pnpClaimForm.type)
            outObj.headline = pnpClaimForm.title
            outObj.message = pnpClaimForm.processedDate
            outObj.actionLabel = pnpClaimForm.coverageStart
            outObj.accountNumber = pnpClaimForm.coverageEnd
            outObj.options = mapEntries(pnpClaimForm.items)
            outObj.enabled = pnpClaimForm.isUpdateAllowed
            outObj.selected = pnpClaimForm.isAutoReimbursementSelected
            outObj.note = pnpClaimForm.effectiveDate
            outData.add(outObj)
        }
        return outData
    }

    /**
     * Map auto pay option type
     */
    private fun mapPaymentMethod(inData: TypeCode): PnpAutoPayOptionsType {
        // Only id and code are carried over from the TypeCode.
        return PnpAutoPayOptionsType(inData.id, inData.code)
    }

    /**
     * Map option entries
     */
    private fun mapEntries(inData: List<*>?): List<LabeledValue>? {
        val outData: MutableList<LabeledValue> = ArrayList()
        // Always builds a new list in input order, so an empty items list gives an empty options
        // list.
        for (choiceOption in (inData as List<ChoiceOption>)) {
            val outObj = LabeledValue(
                choiceOption.text,
                choiceOption.textLine2,
                choiceOption.value,
                choiceOption.isSelected
            )
            outData.add(outObj)
        }
        return outData
    }
}
