/*
 * Mutable chooser screen state built on BaseState: plain fields hold flags, text, loaded entries
 * and the current selection. A block of alias properties forwards other names onto some of those
 * fields, so a value written under either name is read back under both. The last few flags and
 * messages have no alias and are stored on their own.
 */
package app.torsabex

import com.elrifen.d_entity.bean.SortedClaimSubTypesEntity
import mvp.base.BaseState
import dialog.DialogData
import app.claim.BenefitType

class TorsaBexState : BaseState() {
    var isLoading                       = false
    var isEditable                      = false
    var callback                        : DialogData? = null

    var hasPolicy                       = false
    var isDraft                         = false
    var isMultiStep                     = false
    var isAvailable                     = false
    var isExcluded                      = false
    var isActive                        = false
    var isRenewable                     = false
    var isPending                       = false
    var title                           = ""
    /**
     * Starts as an entity wrapping a new, empty ArrayList, so it holds a value before any data
     * loads.
     */
    var entries                         = SortedClaimSubTypesEntity(ArrayList())
    var items                           : List<String> = emptyList()
    var selectedSubcategory             = ""
    var category                        = ""
    var subcategory                     = ""
    var subtitle                        = ""
    var label                           = ""
    var benefitType                     = BenefitType.BENEFIT_TYPE_TRANSIT_OR_VANPOOL
    /**
     * Starts at -1, which lies outside any list index.
     */
    var selectedIndex                   = -1
    var amount                          = ""
    var notes                           = ""

    var description                     = ""
    var reference                       = ""
    var total                           = ""

    // The names TorsaBexChooserPresenterImpl sets; the chooser screen reads the fields above.
    var hcTitle: String get() = description; set(v) { description = v }
    var dcTitle: String get() = notes; set(v) { notes = v }
    var hccrTitle: String get() = reference; set(v) { reference = v }
    var commuterTitle: String get() = amount; set(v) { amount = v }
    var wellnessTitle: String get() = total; set(v) { total = v }
    /**
     * policy has no storage of its own; reading or writing it goes straight to hasPolicy.
     */
    var policy: Boolean get() = hasPolicy; set(v) { hasPolicy = v }
    var errorMessage: DialogData? get() = callback; set(v) { callback = v }
    var wellnessBenefitNames: List<String> get() = items; set(v) { items = v }
    var selectedWellnessBenefitName: String get() = selectedSubcategory; set(v) { selectedSubcategory = v }
    var hasAutoReimbursement = false
    var hasUnverifiedPnp = false
    var isAutoPayActive = false
    var hasAutoPayOptions = false
    /**
     * Typed Any?, so any message object can be stored here; starts null.
     */
    var transitPassMessage: Any? = null
    var cardMessage: Any? = null
}
