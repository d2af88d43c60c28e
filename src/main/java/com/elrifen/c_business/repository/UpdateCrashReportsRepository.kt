package com.elrifen.c_business.repository

import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import io.reactivex.Single

/**
 * Sends the crash reports kept on the device (UpdateCrashReportsRepositoryImpl); nothing in the app
 * calls it in this version.
 */
interface UpdateCrashReportsRepository {

    fun sendCrashReports(api: String, language: String): Single<OperationResult<Void>>
}
