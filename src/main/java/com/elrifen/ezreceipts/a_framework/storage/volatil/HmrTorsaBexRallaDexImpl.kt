/*
 * Stores and returns HmrClaimData through the inherited saveInternal and loadInternal calls. It
 * also removes photo files, resolved by name through BitmapUtils, on a background Rx scheduler
 * without blocking the caller.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.b_adapter.repository.claim_wizard.TorsaBexRepository
import com.elrifen.d_entity.bean.HmrClaimData
import com.elrifen.ezreceipts.feature.common.framework.storage.BaseRallaDex
import schedulers.SchedulerProvider as RxSchedulers
import com.elrifen.ezreceipts.util.BitmapUtils
import app.logging.LogManager as LoggerFactory
import app.logging.Logger2 as Logger

import io.reactivex.Completable

import java.io.FileNotFoundException

import javax.inject.Inject

// Keeps the HmrClaimData in memory (volatile: the data is gone once the app gets killed).
class HmrTorsaBexRallaDexImpl : BaseRallaDex<HmrClaimData>, TorsaBexRepository {

    class ArrayOutOfBoundsException : RuntimeException()

    @Inject
    constructor()

    /**
     * Returns at once, because the lookup and deletion run on the Rx scheduler. The Completable
     * completes whether or not the file existed, so callers never learn the outcome.
     */
    override fun deleteFile(fileName: String) {
        // Async step deleting the actual file.
        Completable.create { e ->
            try {
                val photoFile = BitmapUtils.getFile(fileName)
                if (photoFile.exists()) {
                    photoFile.delete()
                }
            } catch (ex: FileNotFoundException) {
                // A file that can't be resolved is only logged, not rethrown, so the stream still
                // reaches onComplete below.
                logger.d(ex, false)
            }
            e.onComplete()
        }.subscribeOn(RxSchedulers.scheduler())
                .observeOn(RxSchedulers.scheduler())
                .subscribe()
    }

    override fun save(data: HmrClaimData) {
        // Save it locally into the memory.
        saveInternal(data)
    }

    /**
     * Throws if loadInternal returns null or a different type, since the cast targets a non-null
     * HmrClaimData.
     */
    override fun get(): HmrClaimData {

        // Return impl after casting it.
        return loadInternal() as HmrClaimData
    }

    companion object {

        private val logger: Logger = LoggerFactory.getInstance()
                .getLogger(HmrTorsaBexRallaDexImpl::class.java)
    }
}
