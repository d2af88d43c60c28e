/*
 * Converts auto-pay entities into the app's ObtaRoAutoPayOptions model, one at a time or as a
 * list. toAutoPayModel builds the model and hands the nested payment type to toPaymentRef and the
 * labeled values to toOptions. The entity's note is passed along as the effective date, both for
 * the model and for each option. Every conversion catches
 * ObtaRoAutoPayOptionsUITranslator.ArrayOutOfBoundsException and returns null when it is thrown,
 * so callers must handle null at each level.
 */
package app.obtaro

import com.elrifen.b_adapter.presenter.pick_and_process.ObtaRoAutoPayOptionsUITranslator
import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import com.elrifen.d_entity.bean.PnpAutoPayOptionsType

object AutoPayOptionsMapper {

    /**
     * A null type gives null; otherwise the id is stringified, so an id of 42 becomes "42", and
     * the code is copied as is.
     */
    private fun toPaymentRef(type: PnpAutoPayOptionsType?): PaymentRef? {
        if (type == null) return null
        return try {
            PaymentRef(
                id = type!!.id.toString(),
                code = type.code
            )
        } catch (e: ObtaRoAutoPayOptionsUITranslator.ArrayOutOfBoundsException) {
            null
        }
    }

    /**
     * A null list gives null, and an empty list gives an empty list. Each entry's subtitle becomes
     * the label, its enabled flag becomes isDefault, and every option gets the same effectiveDate.
     */
    private fun toOptions(
        list: List<LabeledValue>?,
        effectiveDate: String
    ): List<AutoPayOption>? {
        if (list == null) return null
        return try {
            list!!.map { option ->
                AutoPayOption(
                    title = option.title,
                    label = option.subtitle,
                    value = option.value,
                    isDefault = option.enabled,
                    effectiveDate = effectiveDate
                )
            }
        } catch (e: ObtaRoAutoPayOptionsUITranslator.ArrayOutOfBoundsException) {
            null
        }
    }

    /**
     * The entity's note feeds effectiveDate here and in every mapped option, so the model and its
     * options always agree on that value.
     */
    @JvmStatic
    fun toAutoPayModel(
        pnpAutoPayOptionsEntity: PnpAutoPayOptionsEntity
    ): ObtaRoAutoPayOptions? {

        return try {
            ObtaRoAutoPayOptions(
                autoPayOption = toPaymentRef(pnpAutoPayOptionsEntity.autoPayOption),
                headline = pnpAutoPayOptionsEntity.headline,
                message = pnpAutoPayOptionsEntity.message,
                actionLabel = pnpAutoPayOptionsEntity.actionLabel,
                accountNumber = pnpAutoPayOptionsEntity.accountNumber,
                options = toOptions(pnpAutoPayOptionsEntity.options, pnpAutoPayOptionsEntity.note),
                enabled = pnpAutoPayOptionsEntity.enabled,
                selected = pnpAutoPayOptionsEntity.selected,
                effectiveDate = pnpAutoPayOptionsEntity.note
            )
        } catch (e: ObtaRoAutoPayOptionsUITranslator.ArrayOutOfBoundsException) {
            null
        }
    }

    /**
     * A null input yields an empty list. Otherwise there is one slot per entity, in input order,
     * with nulls from failed conversions kept, so three entities always give three elements.
     */
    @JvmStatic
    fun toAutoPayModels(list: List<PnpAutoPayOptionsEntity>?): List<ObtaRoAutoPayOptions?> {
        val options = arrayListOf<ObtaRoAutoPayOptions?>()
        list?.forEach { autoPayOption ->
            options.add(
                toAutoPayModel(autoPayOption)
            )
        }
        return options
    }

    /**
     * Applies the same field mapping as the lambda in toOptions, but to a single value.
     */
    fun toOption(option: LabeledValue, effectiveDate: String): AutoPayOption? {

        return try {
            AutoPayOption(
                title = option.title,
                label = option.subtitle,
                value = option.value,
                isDefault = option.enabled,
                effectiveDate = effectiveDate
            )
        } catch (e: ObtaRoAutoPayOptionsUITranslator.ArrayOutOfBoundsException) {
            null
        }

    }
}
