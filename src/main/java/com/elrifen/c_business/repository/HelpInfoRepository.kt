package com.elrifen.c_business.repository

import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import io.reactivex.Single

/**
 * The help information of a device, kept once fetched (HelpInfoRepositoryImpl); nothing in the app
 * calls it in this version.
 */
interface HelpInfoRepository {

    fun getHelpInfo(deviceId: String): Single<OperationResult<String>>
}
