package com.elrifen.ezreceipts.feature.common.framework.storage

/**
 * Base of a volatile store (HmrTorsaBexRallaDexImpl): keeps one value in memory, gone once the app
 * is killed.
 */
abstract class BaseRallaDex<T> {
    private var data: T? = null

    protected fun saveInternal(value: T) {
        data = value
    }

    protected fun loadInternal(): T? = data
}
