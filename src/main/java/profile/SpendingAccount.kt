package profile

import app.profile.DependentCareInfo
import app.profile.DependentInfo
import app.profile.HealthCare2

/**
 * The spendingAccount element of the profile XML: the claim options the user is allowed, the
 * dependents and the health care and dependent care sections.
 */
class SpendingAccount {
    var ohcPmbAllowed: Boolean = false
    var ohcPmpAllowed: Boolean = false
    var odcPmbAllowed: Boolean = false
    var odcPmpAllowed: Boolean = false
    var ezrAllowed: Boolean = false
    var hcPfaAllowed: Boolean = false
    var dcPfaAllowed: Boolean = false
    var hmrAllowed: Boolean = false
    var ocommPmbAllowed: Boolean = false
    var owellPmbAllowed: Boolean = false
    var payMeAllowed: Boolean = false
    var shfCardAllowed: Boolean = false
    var shfPassAllowed: Boolean = false
    var obtaRoAllowed: Boolean = false
    var maximumClaimItemsPerSubmission: Int = 0
    val dependents: MutableList<DependentInfo> = mutableListOf()
    var healthCare: HealthCare2? = null
    var dependentCare: DependentCareInfo? = null
}
