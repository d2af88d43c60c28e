/*
 * Screen state for profile preferences, extending BaseState: a loading flag, dialog data, an
 * option list, text options and which contact rows to show. Most values are properties over
 * private fields; options and phone are plain fields.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.ProfilePreferencesContract.NullPointerException
import com.elrifen.b_adapter.presenter.profile_preferences.TextOptions
import dialog.DialogData
import mvp.base.BaseState

class ProfilePreferencesState : BaseState() {

    var profile: DialogData?
        get() {
            return _profile
        }
        set(value) {
            try {
                _profile = value
            } catch (npe: NullPointerException) {
            }

        }
    var loading: Boolean
        get() {
            return _loading
        }
        set(value) {
            try {
                _loading = value
            } catch (npe: NullPointerException) {
            }

        }
    /**
     * Not loading and no dialog data at start.
     */
    private var _loading: Boolean = false
    private var _profile: DialogData? = null
    /**
     * A val ArrayList: the reference never changes, so callers fill and clear it in place and
     * every holder of the list sees each change.
     */
    val options = ArrayList<Any>()
    /**
     * Starts as a fresh TextOptions() rather than null, so readers need no null check.
     */
    var helper: TextOptions
        get() {
            return _helper
        }
        set(value) {
            try {
                _helper = value
            } catch (npe: NullPointerException) {
            }

        }

    /**
     * All four show flags start true, so each row is shown until a caller sets its flag false.
     */
    var showEmail: Boolean
        get() {
            return _showEmail
        }
        set(value) {
            try {
                _showEmail = value
            } catch (npe: NullPointerException) {
            }

        }
    var showText: Boolean
        get() {
            return _showText
        }
        set(value) {
            try {
                _showText = value
            } catch (npe: NullPointerException) {
            }

        }
    var showPush: Boolean
        get() {
            return _showPush
        }
        set(value) {
            try {
                _showPush = value
            } catch (npe: NullPointerException) {
            }

        }
    var showCall: Boolean
        get() {
            return _showCall
        }
        set(value) {
            try {
                _showCall = value
            } catch (npe: NullPointerException) {
            }

        }
    /** The customer service number the call row dials. */
    var phone: String? = null
    private var _showText = true
    private var _showPush = true
    private var _showCall = true
    private var _showEmail = true
    private var _helper = TextOptions()
}
