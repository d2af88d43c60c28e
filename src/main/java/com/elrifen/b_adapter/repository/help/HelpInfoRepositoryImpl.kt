/*
 * Returns help text for a device, read from the local store first and fetched remotely when none
 * is stored there. A successful fetch is written back to the local store, so later calls are
 * served locally. Both the lookup and the fetch run on RxSchedulers.scheduler().
 */
package com.elrifen.b_adapter.repository.help

import com.elrifen.c_business.repository.HelpInfoRepository
import com.elrifen.ezreceipts.feature.claim_wizard.common.entity.EntityHolder
import com.elrifen.ezreceipts.feature.common.common.entity.OperationResult
import com.elrifen.ezreceipts.rx.RxSchedulers
import io.reactivex.Single
import javax.inject.Inject

internal class HelpInfoRepositoryImpl : HelpInfoRepository {

    @Inject
    lateinit var helpInfoRemoteStorage: HelpInfoRemoteStorage

    @Inject
    lateinit var helpInfoRallaDex: HelpInfoRallaDex

    override fun getHelpInfo(deviceId: String): Single<OperationResult<String>> {
        return Single.fromCallable<EntityHolder<String>> {
            try {
                // A ParseException from the local read is treated like a miss.
                EntityHolder<String>(helpInfoRallaDex.get(deviceId))
            } catch (e: ParseException) {
                EntityHolder<String>(null)
            }
        }
            .subscribeOn(RxSchedulers.scheduler())
            .flatMap { entityHolder ->
                if (entityHolder.value() == null) {
                    // Runs only when no local value was found; the fetched result is passed on
                    // whether it succeeded or not.
                    helpInfoRemoteStorage
                        .fetch(deviceId)
                        .subscribeOn(RxSchedulers.scheduler())
                        .observeOn(RxSchedulers.scheduler())
                        .doOnSuccess { result ->
                            if (result.isSuccess) {
                                // Only successful results are stored, so a failed fetch is tried
                                // again on the next call.
                                helpInfoRallaDex.put(deviceId, result.value())
                            }
                        }
                } else {
                    // This branch is reached only after value() returned non-null.
                    Single.just(OperationResult<String>(entityHolder.value()!!))
                }
            }
    }

    class ParseException : RuntimeException()
}
