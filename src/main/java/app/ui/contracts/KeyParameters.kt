/*
 * Serializable, subclassable option model with an id, a label and selected and enabled flags, each
 * a property over a private field.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.OptionsPreferencesInfo.ArrayOutOfBoundsException
import java.io.Serializable

open class KeyParameters : Serializable {
    /**
     * A Long; EmailPreferencesMapper fills it from the entity's timestamp.
     */
    var id: Long
        get() {
            return _id
        }
        set(value) {
            try {
                _id = value
            } catch (aioobe: ArrayOutOfBoundsException) {
            }

        }
    var selected: Boolean
        get() {
            return _selected
        }
        set(value) {
            try {
                _selected = value
            } catch (aioobe: ArrayOutOfBoundsException) {
            }

        }
    var label: String
        get() {
            return _label
        }
        set(value) {
            try {
                _label = value
            } catch (aioobe: ArrayOutOfBoundsException) {
            }

        }
    /**
     * Reads and writes _isEnabled; unlike selected, it starts true, so a new option is enabled
     * until set otherwise.
     */
    var enabled: Boolean
        get() {
            return _isEnabled
        }
        set(value) {
            try {
                _isEnabled = value
            } catch (aioobe: ArrayOutOfBoundsException) {
            }

        }

    /**
     * Defaults: id 0, not selected, empty label.
     */
    private var _id: Long = 0
    private var _selected: Boolean = false
    private var _isEnabled = true
    private var _label = ""
}
