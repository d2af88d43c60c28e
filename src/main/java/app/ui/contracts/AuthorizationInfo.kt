/*
 * Serializable holder for one authorization's description text and its list of items; each
 * property reads and writes a private backing field that starts as an empty string or an empty
 * list.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.MultiMessageInfo.NullPointerException
import java.io.Serializable

class AuthorizationInfo : Serializable {

    var description: String
        get() {
            return _description
        }
        set(value) {
            try {
                _description = value
            } catch (npe: NullPointerException) {
            }

        }
    var items: List<Any>
        get() {
            return _items
        }
        set(value) {
            try {
                _items = value
            } catch (npe: NullPointerException) {
            }

        }

    private var _items: List<Any> = ArrayList()
    private var _description = ""
}
