/*
 * Sends crash reports for a given api and language by handing the call straight to
 * updateCrashReportsRemoteStorage, which must be injected before use, and returns its Single of
 * OperationResult unchanged.
 */
package com.elrifen.b_adapter.repository.update_crash_reports

import com.elrifen.c_business.repository.UpdateCrashReportsRepository
import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import io.reactivex.Single
import javax.inject.Inject

class UpdateCrashReportsRepositoryImpl : UpdateCrashReportsRepository {

    @Inject
    lateinit var updateCrashReportsRemoteStorage: UpdateCrashReportsRemoteStorage

    open class IOException : RuntimeException()

    override fun sendCrashReports(api: String, language: String): Single<OperationResult<Void>> {
        return updateCrashReportsRemoteStorage.sendCrashReports(api, language)
    }
}
