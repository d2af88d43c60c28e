package com.ts.coresdk.controllers

import com.ts.coresdk.ITSModuleInfo

/**
 * Where a module keeps the items it has collected until they are sent.
 */
interface TSDataSource<T> {
    fun addData(data: T, info: ITSModuleInfo)

    fun addData(dataList: List<T>, info: ITSModuleInfo)

    /** Takes out every stored item of the module. */
    fun fetchAndRemove(info: ITSModuleInfo): List<T>

    fun isEmpty(info: ITSModuleInfo): Boolean

    fun isNotEmpty(info: ITSModuleInfo): Boolean

    fun size(info: ITSModuleInfo): Int
}
