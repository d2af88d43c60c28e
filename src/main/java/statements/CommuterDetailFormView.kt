package statements

import com.elrifen.d_entity.bean.BenefitsSettings
import mvp.base.BaseState

/**
 * What the commuter detail screen shows: the benefit month of the chosen benefit (detail) and the
 * amount, as text (amountText); a selected service detail's amount replaces the benefit's own.
 */
class CommuterDetailFormView : BaseState() {
    @Transient
    var detail: BenefitsSettings.BenefitsDetails.BenefitRateItem? = null

    @Transient
    var serviceDetail: BenefitsSettings.BenefitsDetails.BenefitAmountItem? = null

    var amountText: String? = null

    /** The first line: the benefit month. */
    fun getPrimaryDetail(): String? = detail?.label

    /** The second line: the amount. */
    fun getSecondaryDetail(): String? = amountText
}
