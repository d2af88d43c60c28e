/*
 * Screen state for a reimbursement form, extending BaseState, built from generic text and flag
 * properties over private fields. A second block of named aliases reads and writes those same
 * generic slots, so both names always show one value. Flags are independent of one another; no
 * setter changes another flag.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.ReimbursementPresenterContract.Exception
import dialog.DialogData
import mvp.base.BaseState

class ReimbursementState : BaseState() {

    var title: String
        get() {
            return _title
        }
        set(value) {
            try {
                _title = value
            } catch (npe: Exception) {

            }

        }
    /**
     * Nullable although it starts as an empty string; accountNumber passes a null through.
     */
    var message: String?
        get() {
            return _message
        }
        set(value) {
            try {
                _message = value
            } catch (npe: Exception) {

            }

        }
    var hint: String
        get() {
            return _hint
        }
        set(value) {
            try {
                _hint = value
            } catch (npe: Exception) {

            }

        }
    var footer: String
        get() {
            return _footer
        }
        set(value) {
            try {
                _footer = value
            } catch (npe: Exception) {

            }

        }
    /**
     * isEditable and readOnly are separate fields; setting one does not clear the other.
     */
    var isEditable: Boolean
        get() {
            return _isEditable
        }
        set(value) {
            try {
                _isEditable = value
            } catch (npe: Exception) {

            }

        }
    var readOnly: Boolean
        get() {
            return _readOnly
        }
        set(value) {
            try {
                _readOnly = value
            } catch (npe: Exception) {

            }

        }
    var category: DialogData?
        get() {
            return _category
        }
        set(value) {
            try {
                _category = value
            } catch (npe: Exception) {

            }

        }
    var checked: Boolean
        get() {
            return _checked
        }
        set(value) {
            try {
                _checked = value
            } catch (npe: Exception) {

            }

        }
    var active: Boolean
        get() {
            return _active
        }
        set(value) {
            try {
                _active = value
            } catch (npe: Exception) {

            }

        }
    var valid: Boolean
        get() {
            return _valid
        }
        set(value) {
            try {
                _valid = value
            } catch (npe: Exception) {

            }

        }
    var required: Boolean
        get() {
            return _required
        }
        set(value) {
            try {
                _required = value
            } catch (npe: Exception) {

            }

        }
    /**
     * locked and pending start false and are reachable only through their own properties.
     */
    var locked: Boolean
        get() {
            return _locked
        }
        set(value) {
            try {
                _locked = value
            } catch (npe: Exception) {

            }

        }
    var pending: Boolean
        get() {
            return _pending
        }
        set(value) {
            try {
                _pending = value
            } catch (npe: Exception) {

            }

        }
    /**
     * Fixed ArrayList reference filled in place; no setter here clears it.
     */
    val items = ArrayList<Any>()

    /**
     * Every text slot starts empty and every flag false, so a new state has no account type and
     * neither isCheckingAccount nor isSavingsAccount is true.
     */
    private var _locked = false
    private var _title = ""
    private var _message: String? = ""
    private var _hint = ""
    private var _footer = ""
    private var _isEditable = false
    private var _readOnly = false
    private var _required = false
    private var _category: DialogData? = null
    private var _checked = false
    private var _active = false
    private var _valid = false
    private var _pending = false


    // settings: the reimbursement method form (ReimbursementMethodFragment) reads the slots the
    // presenter fills: title = bank name, message = account number, hint = routing number,
    // footer = account type ("Checking"/"Savings"), category = the error dialog; checked = direct
    // deposit, active = check, required = the bank details can be edited.
    var isRestored = false
    /**
     * Read-only aliases with custom getters: each read goes to the underlying property, so later
     * changes to required, checked or active show here at once.
     */
    val isRequired: Boolean get() = required
    val isChecked: Boolean get() = checked
    val isActive: Boolean get() = active
    val dialogData: DialogData? get() = category
    val bankName: String get() = title
    fun setBankName(value: String) { title = value }
    val accountNumber: String? get() = message
    /**
     * Takes a non-null String, but the stored message may still be null, so accountNumber stays
     * nullable.
     */
    fun setAccountNumber(value: String) { message = value }
    val routingNumber: String get() = hint
    fun setRoutingNumber(value: String) { hint = value }
    val accountType: String get() = footer
    fun setAccountType(value: String) { footer = value }
    /**
     * Exact, case-sensitive match: "checking" or " Checking" gives false, and any footer other
     * than the two words makes both flags false.
     */
    val isCheckingAccount: Boolean get() = "Checking" == footer
    val isSavingsAccount: Boolean get() = "Savings" == footer
}
