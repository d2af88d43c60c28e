/*
 * Screen state for e-mail preferences, extending BaseState, holding the option list, the selected
 * option, the authorization texts and several flags. Each property reads and writes its own
 * private field, and no setter updates any other property. The option list and AuthorizationPair
 * types match what EmailPreferencesMapper.mapOptions and mapAuthorizations return.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.EmailPreferencesContract.IOException
import dialog.DialogData
import mvp.base.BaseState

class EmailPreferencesState : BaseState() {

    var visible: Boolean
        get() {
            return _visible
        }
        set(value) {
            try {
                _visible = value
            } catch (e: IOException) {
            }

        }
    var profile: DialogData?
        get() {
            return _profile
        }
        set(value) {
            try {
                _profile = value
            } catch (e: IOException) {
            }

        }
    /**
     * A read-only List that starts empty; changing the options means assigning a new list.
     */
    var options: List<KeyParameters>
        get() {
            return _options
        }
        set(value) {
            try {
                _options = value
            } catch (e: IOException) {
            }

        }
    var saved: Boolean
        get() {
            return _saved
        }
        set(value) {
            try {
                _saved = value
            } catch (e: IOException) {
            }

        }
    /**
     * Null until set, unlike the pair mapAuthorizations builds, which always holds two filled
     * AuthorizationInfo objects.
     */
    var authorizations: AuthorizationPair?
        get() {
            return _authorizations
        }
        set(value) {
            try {
                _authorizations = value
            } catch (e: IOException) {
            }

        }
    var enabled: Boolean
        get() {
            return _enabled
        }
        set(value) {
            try {
                _enabled = value
            } catch (e: IOException) {
            }

        }
    /**
     * Stored separately from options; setting it does not check that it is one of them, and
     * replacing options leaves it unchanged.
     */
    var selectedOption: KeyParameters?
        get() {
            return _selectedOption
        }
        set(value) {
            try {
                _selectedOption = value
            } catch (e: IOException) {
            }

        }
    var loading: Boolean
        get() {
            return _loading
        }
        set(value) {
            try {
                _loading = value
            } catch (e: IOException) {
            }

        }

    /**
     * All flags start false and the profile dialog data starts null.
     */
    private var _authorizations: AuthorizationPair? = null
    private var _profile: DialogData? = null
    private var _options: List<KeyParameters> = emptyList()
    private var _visible: Boolean = false
    private var _loading: Boolean = false
    private var _enabled = false
    private var _saved = false
    private var _selectedOption: KeyParameters? = null
}
