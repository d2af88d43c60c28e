/*
 * Stores and reads the data-import entity through the injected ItemHolder, which must be injected
 * before either call.
 */
package com.elrifen.b_adapter.repository.claim_wizard

import app.beans.ItemHolder
import app.repository.DataImportRepository
import com.elrifen.d_entity.bean.DataImportEntity
import javax.inject.Inject

class DataImportRepositoryImpl : DataImportRepository {
    /**
     * The catches name this nested type, so get returns null only when it is thrown; other
     * exceptions propagate.
     */
    class ParseException: RuntimeException()
    @Inject
    lateinit var dataImportRallaDex: ItemHolder
    override fun get(): DataImportEntity? {
        return try {
            dataImportRallaDex.get()
        } catch (e: ParseException) {
            null
        }
    }

    override fun setImportEntity(dataImportEntity: DataImportEntity) {
        try {
            dataImportRallaDex.set(dataImportEntity)
        } catch (e: ParseException) { }
    }
}
