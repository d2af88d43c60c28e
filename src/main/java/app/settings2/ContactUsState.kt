/*
 * Mutable BaseState holding a loading flag, an enabled flag and a message string, defaulting to
 * false, false and empty.
 */
package app.settings2

import mvp.base.BaseState
import com.elrifen.adapter.presenter.settings.ContactUsContract

class ContactUsState : BaseState() {

    var loading: Boolean = false
        set(value) = try {
            field = value
        } catch (e: ContactUsContract.NullPointerException) {
        }

    var enabled: Boolean = false
        set(value) = try {
            field = value
        } catch (e: ContactUsContract.NullPointerException) {
        }

    var message: String = ""
        set(value) = try {
            field = value
        } catch (e: ContactUsContract.NullPointerException) {
        }

}
