/*
 * Pages rollover claims from remote storage into an in-memory holder of RolloverClaimHeaderEntity,
 * and serves the held entity when it can. getHiddenRolloverClaims reads the holder on the io
 * scheduler and hands it to PageFetcher. PageFetcher either returns the held entity or fetches a
 * page. On a fetch, PageMerger appends the page's lines and updates the paging fields in the held
 * entity. PageReloader then replaces a successful result with the merged entity. reset empties the
 * holder, and getRolloverClaims sends hide/unhide states straight to remote storage without
 * touching it.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import io.reactivex.schedulers.Schedulers
import repository.ObtaRoHiddenClaimsRepository
import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import io.reactivex.Single
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import result.Result
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import storage.HiddenClaimsStorage
import storage.PickAndProcessRolloverClaimsRemoteStorage

class ObtaRoHiddenClaimsRepositoryImpl : ObtaRoHiddenClaimsRepository {
    @Inject
    lateinit var obtaRoHiddenClaimsRallaDex: HiddenClaimsStorage

    @Inject
    lateinit var obtaRoRolloverClaimsRemoteStorage: PickAndProcessRolloverClaimsRemoteStorage

    override fun getHiddenRolloverClaims(pageNumber: Int, loadMore: Boolean, recordsOnPage: Int, url: String): Single<*>? {
        try {
            // If fetchVolatileHiddenClaims returns null, the `!!` throws inside the callable, and
            // the Single delivers that as an error.
            return Single.fromCallable { fetchVolatileHiddenClaims(this)!! }
                    .subscribeOn(Schedulers.io())
                    .flatMap<Any>(PageFetcher(loadMore, this, pageNumber, recordsOnPage, url))
        } catch (e: ParseException) {
            return null
        }

    }

    /**
     * Reads the holder synchronously on the caller's thread, without the io scheduler.
     */
    override fun getCachedHiddenClaims(): RolloverClaimHeaderEntity? {
        try {
            return obtaRoHiddenClaimsRallaDex.get()
        } catch (e: ParseException) {
            return null
        }

    }

    /**
     * The list is cast unchecked to HideUnhideClaimState, and the held claims are not updated by
     * this call.
     */
    override fun getRolloverClaims(url: String, selectedClaims: List<*>): Single<*> {
        return obtaRoRolloverClaimsRemoteStorage.hideUnhideClaims(url, selectedClaims as List<com.elrifen.d_entity.bean.HideUnhideClaimState>)
    }

    /**
     * After clearing, the next getHiddenRolloverClaims call fetches remotely even when loadMore is
     * false.
     */
    override fun reset(): Completable {
        return Completable.fromRunnable(Runnable { clearVolatileHiddenClaims(this) }).subscribeOn(Schedulers.io())
    }

    /**
     * Wraps the holder's value, including null, so fetchPage can check for an empty cache.
     */
    private fun fetchVolatileHiddenClaims(impl: ObtaRoHiddenClaimsRepositoryImpl): EmployeeSettingsEntityWrap? {
        try {
            return EmployeeSettingsEntityWrap(impl.obtaRoHiddenClaimsRallaDex.get())
        } catch (e: ParseException) {
            return null
        }

    }

    // Serves the cached claims unless more are requested or the cache is empty;
    // otherwise fetches the page and merges it into the cache.
    private class PageFetcher(private val loadMore: Boolean, private val impl: ObtaRoHiddenClaimsRepositoryImpl, private val pageNumber: Int, private val recordsOnPage: Int, private val url: String) : Function<Any, Single<Any>> {

        /**
         * Casts the wrapped cache and delegates to fetchPage; null is returned only on the nested
         * IOException.
         */
        override fun apply(value: Any): Single<Any>? {
            try {
                return fetchPage(value as EmployeeSettingsEntityWrap) as Single<Any>
            } catch (e: IOException) {
                return null
            }

        }

        /**
         * Serving from cache needs all three: a stored entity, loadMore false, and at least one
         * line. For example, a stored entity with 0 lines and loadMore false still fetches
         * pageNumber, and any stored entity with loadMore true fetches too.
         */
        fun fetchPage(wrap: EmployeeSettingsEntityWrap): Single<*> {
            if (wrap.value() != null && !loadMore && !(wrap.value() as RolloverClaimHeaderEntity).lines.isEmpty()) {
                return Single.just(Result(wrap.value()))
            } else {
                return impl.obtaRoRolloverClaimsRemoteStorage.getRolloverClaims(pageNumber, recordsOnPage, url)
                        .observeOn(Schedulers.io())
                        .doOnSuccess(PageMerger(impl))
                        .map(PageReloader(impl))
            }
        }

        /**
         * The holder must already hold an entity whose lines list is mutable, because fetched
         * lines are appended to it in place.
         */
        private class PageMerger(private val impl: ObtaRoHiddenClaimsRepositoryImpl) : Consumer<Any> {

            fun mergePage(result: Result) {
                // A failed result leaves the holder untouched, and PageReloader passes it on
                // unchanged.
                if (result.isSuccess()) {
                    val cached = impl.obtaRoHiddenClaimsRallaDex.get()
                    val fetched = result.getData() as RolloverClaimHeaderEntity
                    (cached.lines as MutableList<Any>).addAll(fetched.lines)
                    cached.index = fetched.index
                    cached.total = fetched.total
                    // page counts for pages of 25 claims
                    cached.limit = Math.ceil(fetched.total / 25.0).toInt()
                    // Example: fetched total 60 gives limit ceil(2.4) = 3; 51 cached lines give
                    // version ceil(2.04) = 3.
                    cached.version = Math.ceil(cached.lines.size / 25.0).toInt()
                    // Stores the same merged object back into the holder.
                    impl.obtaRoHiddenClaimsRallaDex.set(cached)
                }
            }

            override fun accept(value: Any) {
                try {
                    mergePage(value as Result)
                } catch (e: IOException) {
                    // do nothing
                }

            }
        }

        /**
         * Runs after PageMerger. A successful page Result is swapped for one wrapping the whole
         * held entity, so subscribers see every page merged so far.
         */
        private class PageReloader(private val impl: ObtaRoHiddenClaimsRepositoryImpl) : Function<Any, Any?> {
            override fun apply(value: Any): Any? {
                try {
                    return reloadIfEmpty(value as Result)
                } catch (e: IOException) {
                    return null
                }

            }

            fun reloadIfEmpty(entity: Result): Result? {
                if (entity.isSuccess()) {
                    return Result(impl.obtaRoHiddenClaimsRallaDex.get())
                }
                return entity
            }
        }
    }

    private fun clearVolatileHiddenClaims(impl: ObtaRoHiddenClaimsRepositoryImpl) {
        try {
            impl.obtaRoHiddenClaimsRallaDex.set(null)
        } catch (e: ParseException) {
            // do nothing
        }

    }

    /**
     * Every ParseException caught in this class is this nested type; other exceptions propagate.
     */
    class ParseException : RuntimeException()

    /**
     * PageFetcher, PageMerger and PageReloader catch only this nested IOException.
     */
    class IOException : RuntimeException()
}
