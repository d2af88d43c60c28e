package com.elrifen.b_adapter.repository.update_crash_reports

import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import io.reactivex.Single

/**
 * The server side of UpdateCrashReportsRepositoryImpl; no storage of the tree implements it.
 */
interface UpdateCrashReportsRemoteStorage {

    fun sendCrashReports(api: String, language: String): Single<OperationResult<Void>>
}
