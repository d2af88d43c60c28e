package com.elrifen.ezreceipts.feature.common.common.entity

import result.ApiError

/**
 * The outcome of a repository's operation: its value, or the error that ended it.
 */
class OperationResult<T> @JvmOverloads constructor(private val data: T?, val error: ApiError? = null) {

    constructor(error: ApiError) : this(null, error)

    val isSuccess: Boolean
        get() = error == null

    fun value(): T? = data
}
