/*
 * Buffers JSON event objects in memory until a consumer drains them. Both addData overloads append
 * to one shared list, fetchAndRemove hands back a snapshot and empties that list, and the size
 * queries read the same list. The moduleInfo argument is accepted everywhere but never read.
 */
package com.obridex.accountprotection.collection.datamanagement.datasource

import androidx.annotation.Keep
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.controllers.TSDataSource
import org.json.JSONObject

@Keep
internal class TSEventsDataSource : TSDataSource<JSONObject> {

    /**
     * Insertion order is kept, so a drain returns events in the order they were added, with
     * batches flattened in sequence.
     */
    private val buffer = mutableListOf<JSONObject>()

    override fun addData(dataList: List<JSONObject>, moduleInfo: ITSModuleInfo) {
        buffer.addAll(dataList)
    }

    override fun addData(data: JSONObject, moduleInfo: ITSModuleInfo) {
        buffer.add(data)
    }

    override fun fetchAndRemove(moduleInfo: ITSModuleInfo): List<JSONObject> {
        // The snapshot is taken before clear, so the caller still gets the events even though the
        // buffer is emptied; any exception in the block yields an empty list instead.
        return runCatching {
            val copy = buffer.toList()
            buffer.clear()
            copy
        }.getOrDefault(emptyList())
    }

    open class ArrayOutOfBoundsException : RuntimeException()

    override fun isEmpty(moduleInfo: ITSModuleInfo): Boolean = buffer.isEmpty()

    override fun isNotEmpty(moduleInfo: ITSModuleInfo): Boolean = !buffer.isEmpty()

    override fun size(moduleInfo: ITSModuleInfo): Int = buffer.size
}
