package statements

import com.elrifen.d_entity.bean.BenefitsSettings

/**
 * One commuter benefit as the account statement's commuter detail lists it (CommuterUseCaseImpl
 * fills it from the downloaded benefits; AccountStatementCommuterDetailPresenterImpl shows the one
 * of the chosen benefit).
 */
class CommuterStatementEntry {
    var dateMillis: Long = 0
    var name: String = ""
    var label: String? = null
    var amount: Double = 0.0

    /** The benefit's id (the download keeps it in dateMillis). */
    val benefitId: Long
        get() = dateMillis

    /** The month chosen for the claim, if any. */
    var detail: BenefitsSettings.BenefitsDetails.BenefitRateItem? = null
}
