/*
 * Screen state for editing contact information, extending BaseState. It offers two styles of
 * access: Kotlin properties backed by private underscored fields, and explicit getter and setter
 * functions over a second set of private fields. The two sets are independent, so writing a
 * property never changes what a function pair returns, and the reverse holds too. Every setter
 * stores the given value or reference as is, with no validation or copying.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.ContactDetails
import com.elrifen.b_adapter.presenter.profile_preferences.ContactInfo
import com.elrifen.b_adapter.presenter.profile_preferences.ContactInfoContract.IOException
import dialog.DialogData
import mvp.base.BaseState

class ContactInfoState : BaseState() {

    var optedOut: Boolean
        get() {
            return _optedOut
        }
        set(value) {
            try {
                _optedOut = value
            } catch (e: IOException) {
            }

        }
    var source: DialogData?
        get() {
            return _source
        }
        set(value) {
            try {
                _source = value
            } catch (e: IOException) {
            }

        }
    /**
     * mobile and address are each a ContactInfo reference, null until assigned.
     */
    var mobile: ContactInfo?
        get() {
            return _mobile
        }
        set(value) {
            try {
                _mobile = value
            } catch (e: IOException) {
            }

        }
    var address: ContactInfo?
        get() {
            return _address
        }
        set(value) {
            try {
                _address = value
            } catch (e: IOException) {
            }

        }
    /**
     * LinkedHashMap keeps insertion order, so whoever fills labels and addresses decides the order
     * readers iterate in.
     */
    var labels: LinkedHashMap<Any, Any>?
        get() {
            return _labels
        }
        set(value) {
            try {
                _labels = value
            } catch (e: IOException) {
            }

        }
    var addresses: LinkedHashMap<Any, Any>?
        get() {
            return _addresses
        }
        set(value) {
            try {
                _addresses = value
            } catch (e: IOException) {
            }

        }
    /**
     * note starts as an empty string and, unlike most fields here, is not nullable.
     */
    var note: String
        get() {
            return _note
        }
        set(value) {
            try {
                _note = value
            } catch (e: IOException) {
            }

        }
    var shared: Boolean
        get() {
            return _shared
        }
        set(value) {
            try {
                _shared = value
            } catch (e: IOException) {
            }

        }
    var primary: Boolean
        get() {
            return _primary
        }
        set(value) {
            try {
                _primary = value
            } catch (e: IOException) {
            }

        }
    var type: String?
        get() {
            return _type
        }
        set(value) {
            try {
                _type = value
            } catch (e: IOException) {
            }

        }
    var verified: Boolean
        get() {
            return _verified
        }
        set(value) {
            try {
                _verified = value
            } catch (e: IOException) {
            }

        }
    /**
     * Untyped lists that start as null, not empty; readers must treat null and an empty list as
     * separate cases.
     */
    var phones: List<Any>?
        get() {
            return _phones
        }
        set(value) {
            try {
                _phones = value
            } catch (e: IOException) {
            }

        }
    var emails: List<Any>?
        get() {
            return _emails
        }
        set(value) {
            try {
                _emails = value
            } catch (e: IOException) {
            }

        }

    private var _optedOut = false
    private var _source: DialogData? = null
    private var _mobile: ContactInfo? = null
    private var _address: ContactInfo? = null
    private var _labels: LinkedHashMap<Any, Any>? = null
    private var _addresses: LinkedHashMap<Any, Any>? = null
    private var _note = ""
    private var _shared = false
    private var _primary = false
    private var _type: String? = null
    private var _verified = false
    private var _phones: List<Any>? = null
    private var _emails: List<Any>? = null

    // profile: what the contact info screen (settings.ContactInfoFragment) and its presenter keep.
    private var edited: ContactDetails? = null
    /**
     * edited and original are separate references; passing the same object to both setters makes
     * them one object, so changes to it would show through both getters.
     */
    private var original: ContactDetails? = null
    private var countryNames: LinkedHashMap<String, String>? = null
    private var stateNames: LinkedHashMap<String, String>? = null
    /**
     * A single field behind both error() and errorResponse(), so setError changes what each of
     * them returns.
     */
    private var failure: DialogData? = null
    /**
     * valid, exitAfterSave, loading and restored all start false and change only through their
     * setters.
     */
    private var valid = false
    private var exitAfterSave = false
    private var loading = false
    private var restored = false
    private var gov1: List<String>? = null
    private var gov2: List<String>? = null

    /**
     * Plain accessor pairs; each getter returns the stored reference, null until the matching
     * setter runs.
     */
    fun editedContactInfo(): ContactDetails? = edited
    fun setEditedContactInfo(value: ContactDetails?) { edited = value }
    fun originalContactInfo(): ContactDetails? = original
    fun setOriginalContactInfo(value: ContactDetails?) { original = value }
    /** Country names by their three-letter code, in the server's order. */
    fun countries(): LinkedHashMap<String, String>? = countryNames
    /**
     * Replaces the whole map reference; entries are not merged, and passing null clears the
     * countries.
     */
    fun setCountries(value: LinkedHashMap<String, String>?) { countryNames = value }
    /** State names by their code, in the server's order. */
    fun states(): LinkedHashMap<String, String>? = stateNames
    fun setStates(value: LinkedHashMap<String, String>?) { stateNames = value }
    fun error(): DialogData? = failure
    fun errorResponse(): DialogData? = failure
    fun setError(value: DialogData?) { failure = value }
    /**
     * Only reports the stored flag; it does not inspect edited or original, so callers must keep
     * it in step through setValid.
     */
    fun isValid(): Boolean = valid
    fun setValid(value: Boolean) { valid = value }
    /**
     * Returns the flag set by setExitAfterSave; the two names refer to the same field.
     */
    fun shouldExit(): Boolean = exitAfterSave
    fun setExitAfterSave(value: Boolean) { exitAfterSave = value }
    fun isLoading(): Boolean = loading
    fun setLoading(value: Boolean) { loading = value }
    /**
     * isRestored reports whatever setRestored last stored, false for a new state.
     */
    fun isRestored(): Boolean = restored
    fun setRestored(value: Boolean) { restored = value }
    /** The government e-mail choices of the primary and secondary e-mail; null when the user has none. */
    fun govEmails1(): List<String>? = gov1
    fun govEmails2(): List<String>? = gov2
    /** What the unsaved-changes message names: the primary e-mail being saved. */
    fun messageArgument(): String? = edited?.email1
}
