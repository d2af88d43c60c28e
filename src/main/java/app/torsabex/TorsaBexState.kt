package app.torsabex

import com.elrifen.d_entity.bean.SortedClaimSubTypesEntity
import mvp.base.BaseState
import dialog.DialogData
import app.claim.BenefitType

/**
 * Mutable state for the claim wizard; every field except callback starts with a non-null default,
 * so it can be read before anything is loaded.
 */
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
     * Starts out wrapping an empty list rather than null.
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
     * -1 is below every valid list index, so nothing counts as selected until an index is set.
     */
    var selectedIndex                   = -1
    var amount                          = ""
    var notes                           = ""

    var description                     = ""
    var reference                       = ""
    var total                           = ""
}
