/*
 * Keeps the auto pay option list in the inherited value and the chosen option in a separate field.
 * The two are read and written independently.
 */
package app.ralladex

import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import storage.AutoPayOptionsStorage

class PnpAutoPayOptionsStore : ValueHolder(), AutoPayOptionsStorage  {

    private var autoPayOptions: LabeledValue? = null

    override fun get() = value as List<PnpAutoPayOptionsEntity>?

    override fun set(autoPayOptionList: List<PnpAutoPayOptionsEntity>?) {
        // The list must be an ArrayList or null; any other List implementation makes this cast
        // throw ClassCastException.
        value = autoPayOptionList as ArrayList<PnpAutoPayOptionsEntity>?
    }

    override fun getAutoPayOption(): LabeledValue {
        // Throws NullPointerException unless setAutoPayOption has first stored a non-null option.
        return autoPayOptions!!
    }

    override fun setAutoPayOption(autoPayOption: LabeledValue?) {
        autoPayOptions = autoPayOption
    }
}
