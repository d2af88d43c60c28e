package storage

import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity

/**
 * Holds in memory the Pick & Process auto-pay options and the option the user chose.
 */
interface AutoPayOptionsStorage {

    fun get(): List<PnpAutoPayOptionsEntity>?

    fun set(autoPayOptionList: List<PnpAutoPayOptionsEntity>?)

    fun getAutoPayOption(): LabeledValue

    fun setAutoPayOption(autoPayOption: LabeledValue?)
}
