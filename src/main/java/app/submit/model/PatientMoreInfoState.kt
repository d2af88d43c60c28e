/*
 * Mutable screen state for patient contact details, dependents and start, end and birth dates,
 * plus flags for loading, saving, editing, validity and error display.
 */
package app.submit.model

import app.claim.model.DateText
import mvp.base.BaseState

class PatientMoreInfoState : BaseState() {

    var address: String = ""
    var phone: String = ""
    var email: String = ""
    var name: String = ""

    var isSaving: Boolean = false
    /**
     * Nullable, so it can hold a third state besides true and false.
     */
    var confirmed: Boolean? = null
    var isLoading: Boolean = false
    var isEditable: Boolean = false
    var isValid: Boolean = false
    var showErrors: Boolean = false

    var dependents: List<Any>? = null
    var selectedIndex: Int = 0

    var startDate: DateText? = null
    var endDate: DateText? = null
    var birthDate: DateText? = null

}
