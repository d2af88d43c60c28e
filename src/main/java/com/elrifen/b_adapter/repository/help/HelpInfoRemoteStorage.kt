package com.elrifen.b_adapter.repository.help

import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import io.reactivex.Single

/** Fetches a device's help information from the server (HelpInfoRepositoryImpl). */
interface HelpInfoRemoteStorage {

    fun fetch(deviceId: String): Single<OperationResult<String>>
}
