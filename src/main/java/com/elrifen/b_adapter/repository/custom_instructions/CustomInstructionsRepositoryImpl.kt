/*
 * Serves custom instructions per plan from a volatile cache, falling back to remote storage and
 * caching what it fetches. getCustomInstructions reads the cache on ReceiptOptions' scheduler and
 * wraps the entry, then hands it to RemoteFetchFunction. That function either replies with the
 * cached string inside a Result or fetches remotely and lets CacheStoreConsumer store a successful
 * payload under the plan id. clearCache and getCachedInstructions work on the cache directly.
 */
package com.elrifen.b_adapter.repository.custom_instructions

import receipt.ReceiptOptions
import wrapper.EmployeeSettingsEntityWrap
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import instructions.CustomInstructionsRemoteStorage
import instructions.CustomInstructionsRepository
import instructions.CustomInstructionsVolatileStorage
import io.reactivex.Single
import java.util.concurrent.Callable
import javax.inject.Inject
import result.Result

class CustomInstructionsRepositoryImpl : CustomInstructionsRepository {
    
    @Inject
    lateinit var customInstructionsRemoteStorage: CustomInstructionsRemoteStorage
    
    @Inject
    lateinit var customInstructionsRallaDex: CustomInstructionsVolatileStorage

    /**
     * The result is lazy: the cache read and any remote call run only when something subscribes to
     * the returned Single.
     */
    override fun getCustomInstructions(url: String, benefitTypeId: Int, planId: Long): Single<*> {
        // check if instructions available in cache
        val cached = Single.fromCallable(
            Callable { wrapInstructions(this, planId) }
        ).subscribeOn(ReceiptOptions.getScheduler())

        // fetch from remote storage when nothing is cached
        val fetchFunction: Function<EmployeeSettingsEntityWrap?, Single<*>> = RemoteFetchFunction(url, benefitTypeId, planId)
        
        // use cached instructions, or call the remote storage and cache its result
        return cached.flatMap<Any>(fetchFunction)
    }

    override fun clearCache() {
        try {
            customInstructionsRallaDex.clear();
        } catch (error: ParseException) {
            // ignore
        }
    }

    override fun getCachedInstructions(planId: Long): String? {
        return try {
            customInstructionsRallaDex.getCustomInstructions(planId)
        } catch (error: ParseException) {
            null
        }
    }

    /**
     * Even a missing entry is wrapped, so the fetch function receives a wrap whose value() decides
     * between using the cache and calling remote storage.
     */
    private fun wrapInstructions(impl: CustomInstructionsRepositoryImpl, id: Long): EmployeeSettingsEntityWrap? {
        return try {
            EmployeeSettingsEntityWrap(impl.customInstructionsRallaDex.getCustomInstructions(id))
        } catch (error: ParseException) {
            null
        }
    }
    
    /**
     * Returns the cached instructions when present; otherwise fetches them
     * remotely and stores a successful result in the cache.
     */
    private inner class RemoteFetchFunction(private val url: String, private val benefitTypeId: Int, private val planId: Long) : Function<EmployeeSettingsEntityWrap?, Single<*>> {
        
        /**
         * Writes to the cache only when the Result reports success, casting its data to String; a
         * failed Result leaves the cache as it was.
         */
        private inner class CacheStoreConsumer(private val planId: Long) : Consumer<Any?> {
            override fun accept(o: Any?) {
                try {
                    storeResult(o as Result);
                } catch (error: ArrayOutOfBoundsException) {
                    // ignore
                }
            }
            
            private fun storeResult(result: Result) {
                if (result.isSuccess()) {
                    customInstructionsRallaDex.putCustomInstructions(result.getData() as String, planId);
                }
            }
        }
        
        override fun apply(o: EmployeeSettingsEntityWrap): Single<*>? {
            return try {
                fetchIfMissing(o as EmployeeSettingsEntityWrap)
            } catch (error: ArrayOutOfBoundsException) {
                null
            }
        }
        
        /**
         * For example, with nothing cached for plan 5 it calls remote storage with url,
         * benefitTypeId and 5. With "text" cached it emits Result("text") and makes no remote
         * call.
         */
        private fun fetchIfMissing(wrap: EmployeeSettingsEntityWrap): Single<*>? {
            return if (wrap.value() == null) {
                customInstructionsRemoteStorage
                    .getCustomInstructions(url, benefitTypeId, planId)
                    .observeOn(ReceiptOptions.getScheduler())
                    .doOnSuccess(CacheStoreConsumer(planId))
            } else {
                Single.just(Result(wrap.value()))
            }
        }
    }

    /**
     * The catch clauses in this class match only these nested types, so any other exception
     * propagates to the caller or subscriber.
     */
    open class ParseException : RuntimeException()

    open class ArrayOutOfBoundsException : RuntimeException()
}
