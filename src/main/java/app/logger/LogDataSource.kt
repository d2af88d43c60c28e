/*
 * Stores and drains log entities through the DAO of CDatabase.getDatabase(context), which is
 * looked up again on each call. Inserts go through insertEncryptedData. Emptiness and size both
 * come from toIntCode of the module's subsystem name. fetchAndRemove reads everything for the
 * module and then passes what it read to delete, falling back to deleteAll if either step fails.
 */
package app.logger

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.controllers.TSDataSource
import com.ts.coresdk.db.CDatabase
import com.ts.coresdk.logger.db.TSLogEntity

class LogDataSource (context: Context) : TSDataSource<Any> {

    private val context = context

    override fun addData(dataEntity: Any, info: ITSModuleInfo){
        // Input that is not a TSLogEntity throws ClassCastException here; the list overload does
        // no such cast.
        insertEntity(dataEntity as TSLogEntity, info)
    }

    fun insertEntity(logEntity: TSLogEntity, info: ITSModuleInfo) {
        CDatabase.getDatabase(context)
            .dao()
            .insertEncryptedData(context, info, logEntity)
    }

    override fun addData(dataEntities: List<Any>, info: ITSModuleInfo) {
        CDatabase.getDatabase(context).dao().insertEncryptedData(context, info, dataEntities)
    }

    private fun clearAll(info: ITSModuleInfo){
        try {
            CDatabase.getDatabase(context)
                .dao()
                .deleteAll()
        }catch (e: Throwable){
            // A Throwable with a null message is dropped without being logged.
            e.message?.let {
                TSLog.e(
                    context, info,
                    it,
                    e
                )
            }
        }
    }

   override fun isEmpty(info: ITSModuleInfo): Boolean {
        // Example: a count of 3 makes isEmpty false, isNotEmpty true and size 3.
        return CDatabase.getDatabase(context).dao().toIntCode(info.subSystemName()) == 0
    }

    override fun isNotEmpty(info: ITSModuleInfo) : Boolean {
        return CDatabase.getDatabase(context).dao().toIntCode(info.subSystemName()) != 0
    }

    override fun fetchAndRemove(info: ITSModuleInfo): List<Any> {
        var result = listOf<Any>()
        try {
            result = CDatabase.getDatabase(context).dao()
                .fetchAll(context, info)
            CDatabase.getDatabase(context).dao().delete(context, info, result )
        }catch (t:Throwable){
            // A failure in either fetch or delete discards whatever was read and returns an empty
            // list.
            clearAll(info)
            result = listOf()
        }
        return result
    }

    override fun size(info: ITSModuleInfo): Int {
        return CDatabase.getDatabase(context).dao().toIntCode(info.subSystemName())
    }
}
