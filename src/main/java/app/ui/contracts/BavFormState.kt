/*
 * State holder for a single form field, extending BaseState, with its texts, flags and an optional
 * count. Every public property is a getter and setter pair over a private backing field declared
 * at the end of the class, and setting one property never changes another. Values are stored as
 * given, with no cross-checks, so a caller may for instance set required without setting
 * isVisible.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.ReimbursementBavPresenterContract.ParseException
import mvp.base.BaseState

class BavFormState : BaseState() {
    var required: Boolean
        get() {
            return _required
        }
        set(value) {
            try {
                _required = value
            } catch (e: ParseException) {

            }

        }
    var checked: Boolean
        get() {
            return _checked
        }
        set(value) {
            try {
                _checked = value
            } catch (e: ParseException) {

            }

        }
    /**
     * Nullable and null until set, so readers must handle a missing count separately from zero.
     */
    var count: Int?
        get() {
            return _count
        }
        set(value) {
            try {
                _count = value
            } catch (e: ParseException) {

            }

        }
    var isVisible: Boolean
        get() {
            return _isVisible
        }
        set(value) {
            try {
                _isVisible = value
            } catch (e: ParseException) {

            }

        }
    var isEnabled: Boolean
        get() {
            return _isEnabled
        }
        set(value) {
            try {
                _isEnabled = value
            } catch (e: ParseException) {

            }

        }
    var isEditable: Boolean
        get() {
            return _isEditable
        }
        set(value) {
            try {
                _isEditable = value
            } catch (e: ParseException) {

            }

        }
    var isFocused: Boolean
        get() {
            return _isFocused
        }
        set(value) {
            try {
                _isFocused = value
            } catch (e: ParseException) {

            }

        }
    /**
     * The entered value; unlike label, title and body it starts as null rather than an empty
     * string.
     */
    var value: String?
        get() {
            return _value
        }
        set(value) {
            try {
                _value = value
            } catch (e: ParseException) {

            }

        }
    var title: String
        get() {
            return _title
        }
        set(value) {
            try {
                _title = value
            } catch (e: ParseException) {

            }

        }
    var body: String
        get() {
            return _body
        }
        set(value) {
            try {
                _body = value
            } catch (e: ParseException) {

            }

        }
    /**
     * Starts as an empty string, not null, so a fresh state passes a null check; readers must test
     * for emptiness too.
     */
    var code: String?
        get() {
            return _code
        }
        set(value) {
            try {
                _code = value
            } catch (e: ParseException) {

            }

        }
    var label: String
        get() {
            return _label
        }
        set(value) {
            try {
                _label = value
            } catch (e: ParseException) {

            }

        }
    /**
     * Like code, nullable but initialised to an empty string.
     */
    var hint: String?
        get() {
            return _hint
        }
        set(value) {
            try {
                _hint = value
            } catch (e: ParseException) {

            }

        }
    /**
     * Defaults: every flag false, label, title and body empty, count and value null.
     */
    private var _label = ""
    private var _required = false
    private var _count: Int? = null
    private var _code: String? = ""
    private var _hint: String? = ""
    private var _value: String? = null
    /**
     * isVisible, isFocused, isEnabled and isEditable all start false, so each must be set
     * explicitly before it reads true.
     */
    private var _isVisible = false
    private var _isFocused = false
    private var _isEnabled = false
    private var _isEditable = false
    private var _checked = false
    private var _title = ""
    private var _body = ""

}
