/*
 * Holds the data import entity for ItemHolder. It is seeded with an empty entity so get has an
 * object to return before the first set.
 */
package app.ralladex

import com.elrifen.d_entity.bean.DataImportEntity
import app.beans.ItemHolder

class DataImportStore : ValueHolder(),
    ItemHolder {

    init {
        value = DataImportEntity()
    }

    override fun get() = value as DataImportEntity

    override fun set(dataImportEntity: DataImportEntity) {
        value = dataImportEntity
    }
}
