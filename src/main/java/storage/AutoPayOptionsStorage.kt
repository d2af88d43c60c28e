package storage

import com.elrifen.d_entity.bean.LabeledValue

/**
 * Holds in memory the Pick & Process auto-pay options and the option the user chose.
 */
interface AutoPayOptionsStorage {

    fun get(): List<LabeledValue>?

    fun set(autoPayOptionList: List<LabeledValue>?)

    fun getAutoPayOption(): LabeledValue

    fun setAutoPayOption(autoPayOption: LabeledValue?)
}
