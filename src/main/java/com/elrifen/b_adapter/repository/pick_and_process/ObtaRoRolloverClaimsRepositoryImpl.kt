/*
 * Caches a rollover claims header and its header counts in two volatile stores, and fills them
 * from remote storage only when needed. `load` and `fetch` read the cache on the io scheduler,
 * then flatMap either into a cached `Result` or into a remote call. `fetch` works in pages: each
 * successful remote page is appended to the cached header, and the whole accumulated header is
 * emitted. `reset` clears only the counts cache and `clear` clears only the claims cache, so
 * callers must call both to drop all cached data.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.HideUnhideClaimState
import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts
import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity
import com.elrifen.d_entity.bean.TransactionSortOptions
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.repository.ObtaRoRolloverClaimsRepository
import result.Result
import io.reactivex.schedulers.Schedulers
import storage.PickAndProcessRolloverClaimsRemoteStorage
import storage.PickAndProcessRolloverClaimsVolatileStorage
import storage.PnpRolloverClaimsHeaderCountsRemoteStorage
import storage.PnpRolloverClaimsHeadersCountVolatileStorage
import wrapper.EmployeeSettingsEntityWrap
import javax.inject.Inject
import kotlin.math.ceil

class ObtaRoRolloverClaimsRepositoryImpl : ObtaRoRolloverClaimsRepository {

    /**
     * Claims header cache; `RolloverClaimsPageLoader` and its helpers read, merge into and
     * overwrite it across page requests.
     */
    @Inject lateinit var obtaRoRolloverClaimsRemoteStorage: PickAndProcessRolloverClaimsRemoteStorage
    @Inject lateinit var obtaRoRolloverClaimsRallaDex: PickAndProcessRolloverClaimsVolatileStorage
    /**
     * Counts are fetched from this remote source only when `pnpRolloverClaimsHeadersCountRallaDex`
     * holds nothing.
     */
    @Inject lateinit var pnpRolloverClaimsHeaderCountsRemoteStorage: PnpRolloverClaimsHeaderCountsRemoteStorage
    @Inject lateinit var pnpRolloverClaimsHeadersCountRallaDex: PnpRolloverClaimsHeadersCountVolatileStorage

    class RepositoryException : RuntimeException()
    class PageLoadException : RuntimeException()
    class HeaderCountsException : RuntimeException()

    /**
     * Side effect on a fetched counts response: its data is written into the counts cache whether
     * or not the call succeeded, so later `load` calls answer from the cache.
     */
    private class HeaderCountsStoreConsumer(private val impl: ObtaRoRolloverClaimsRepositoryImpl) : Consumer<Result> {

        override fun accept(v: Result) {
            try {
                impl.pnpRolloverClaimsHeadersCountRallaDex.set(v.data as PnpRolloverClaimsHeaderCounts?);
            } catch (ignored: HeaderCountsException) { }
        }
    }

    /**
     * Chooses between the cache and the network for one page. A remote fetch is made when nothing
     * is cached or `loadMore` is true. When the cached header has no lines, a remote fetch is also
     * made. Otherwise the cached header is returned as is.
     */
    private class RolloverClaimsPageLoader(private val loadMore: Boolean, private val impl: ObtaRoRolloverClaimsRepositoryImpl, private val pageNumber: Int, private val recordsOnPage: Int, private val url: String, private val filters: TransactionSortOptions) : Function<EmployeeSettingsEntityWrap, SingleSource<*>?> {

        override fun apply(d: EmployeeSettingsEntityWrap): SingleSource<*>? {
            try {
                if(d.value() == null || loadMore)
                {
                    return impl.obtaRoRolloverClaimsRemoteStorage.getGroupedRolloverClaims(pageNumber, recordsOnPage, url, filters.groupBy, filters.sortBy).observeOn(Schedulers.io()).doOnSuccess( PageResultMerger(impl)).map(CachedClaimsMapper(impl));
                }
                else {
                    val data: RolloverClaimHeaderEntity = d.value() as RolloverClaimHeaderEntity;
                    // A cached header with an empty `lines` list counts as not loaded, so the page
                    // is requested again instead of emitting an empty result.
                    if(data.lines.isNotEmpty())
                        return Single.just(Result(d.value()));
                    else
                        return impl.obtaRoRolloverClaimsRemoteStorage.getGroupedRolloverClaims(pageNumber, recordsOnPage, url, filters.groupBy, filters.sortBy).observeOn(Schedulers.io()).doOnSuccess( PageResultMerger(impl)).map(CachedClaimsMapper(impl));
                }
            } catch (ignored: PageLoadException) {
                return null;
            }
        }

        /**
         * Swaps a successful page response for the full cached header, so subscribers see every
         * line loaded so far rather than just the newest page; failed results pass through
         * unchanged.
         */
        private class CachedClaimsMapper(private val impl: ObtaRoRolloverClaimsRepositoryImpl) : Function<Result, Result?> {

            override fun apply(result: Result): Result? {
                return try {
                    // `doOnSuccess(PageResultMerger)` runs before this `map`, so the cache read
                    // here already contains the page just received.
                    if (result.isSuccess) {
                        Result(impl.obtaRoRolloverClaimsRallaDex.get());
                    } else {
                        result;
                    }
                } catch (ignored: PageLoadException) {
                    null;
                }
            }
        }

        /**
         * Appends a successful page to the cached header and recomputes the paging fields before
         * writing the header back.
         */
        private class PageResultMerger(private val impl: ObtaRoRolloverClaimsRepositoryImpl) : Consumer<Result> {
            override fun accept(result: Result) {
                try {
                    if (result.isSuccess) {
                        val entity: RolloverClaimHeaderEntity = impl.obtaRoRolloverClaimsRallaDex.get();
                        val data: RolloverClaimHeaderEntity = result.data as RolloverClaimHeaderEntity;
                        (entity.lines as MutableList<Any>).addAll(data.lines);
                        entity.index = data.index;
                        entity.total = data.total;
                        // page counts are based on 25 records per page
                        entity.limit = ceil(data.total / 25.0).toInt();
                        // Example: 50 cached lines gives ceil(50/25.0) = 2 pages loaded; the
                        // divisor stays 25 even when `recordsOnPage` differs.
                        entity.version = ceil(entity.lines.size / 25.0).toInt();
                        impl.obtaRoRolloverClaimsRallaDex.set(entity);
                    }
                } catch (ignored: PageLoadException) { }
            }
        }
    }

    /**
     * Wraps the current cached header, which may be null, so the page loader can test `value()`
     * for emptiness.
     */
    private fun wrapRolloverClaims(): EmployeeSettingsEntityWrap? {
        return try {
            EmployeeSettingsEntityWrap(obtaRoRolloverClaimsRallaDex.get());
        } catch (ex: RepositoryException) {
            null;
        }
    }

    private fun wrapHeaderCounts(): EmployeeSettingsEntityWrap? {
        return try {
            EmployeeSettingsEntityWrap(pnpRolloverClaimsHeadersCountRallaDex.get());
        } catch (ex: RepositoryException) {
            null;
        }
    }

    private fun clearHeaderCountsStorage() {
        try {
            pnpRolloverClaimsHeadersCountRallaDex.set(null);
        } catch (ignored: RepositoryException) { }
    }

    private fun clearRolloverClaimsStorage() {
        try {
            obtaRoRolloverClaimsRallaDex.set(null);
        } catch (ignored: RepositoryException) { }
    }

    private fun storeRolloverClaimsStorage(rolloverClaimHeaderEntity: RolloverClaimHeaderEntity?) {
        try {
            obtaRoRolloverClaimsRallaDex.set(rolloverClaimHeaderEntity);
        } catch (ignored: RepositoryException) { }
    }

    /**
     * Clears only the header counts cache; the claims cache is left intact.
     */
    override fun reset(): Completable? {
        return try {
            Completable.fromRunnable { clearHeaderCountsStorage() }.subscribeOn(Schedulers.io());
        } catch (ex: RepositoryException) {
            return null;
        }
    }

    /**
     * Emits the cached counts when present. Otherwise it fetches them from `url` and stores them
     * through `HeaderCountsStoreConsumer`, emitting the remote `Result` itself.
     */
    override fun load(url: String): Single<*> {
        return Single.fromCallable { wrapHeaderCounts()!! }.subscribeOn(Schedulers.io()).flatMap<Any>(object : Function<EmployeeSettingsEntityWrap, SingleSource<*>?> {
            override fun apply(d: EmployeeSettingsEntityWrap): SingleSource<*>? {
                return try {
                    mapHeaderCounts(d);
                } catch (ignored: HeaderCountsException) {
                    null;
                }
            }

            fun mapHeaderCounts(d: EmployeeSettingsEntityWrap): SingleSource<*> {
                return if (d.value() == null) {
                    pnpRolloverClaimsHeaderCountsRemoteStorage.fetchHeaderCounts(url).observeOn(Schedulers.io()).doOnSuccess( HeaderCountsStoreConsumer(this@ObtaRoRolloverClaimsRepositoryImpl));
                } else {
                    Single.just(Result(d.value()));
                }
            }
        });
    }


    /**
     * Clears only the claims header cache, so the next `fetch` goes remote and starts accumulating
     * lines afresh.
     */
    override fun clear(): Completable? {
        return try {
            Completable.fromRunnable { clearRolloverClaimsStorage() }.subscribeOn(Schedulers.io());
        } catch (ex: RepositoryException) {
            null;
        }
    }

    /**
     * Reads the cache on the io scheduler, then defers to `RolloverClaimsPageLoader` for the
     * cache-or-remote decision and page merging.
     */
    override fun fetch(pageNumber: Int, loadMore: Boolean, recordsOnPage: Int, url: String, filters: TransactionSortOptions): Single<*>? {
        return try {
            Single.fromCallable { wrapRolloverClaims()!! }.subscribeOn(Schedulers.io()).flatMap<Any>(RolloverClaimsPageLoader(loadMore, this@ObtaRoRolloverClaimsRepositoryImpl, pageNumber, recordsOnPage, url, filters));
        } catch (ex: RepositoryException) {
            null;
        }
    }

    /**
     * Replaces the cached header wholesale; the next non-`loadMore` `fetch` returns it without a
     * network call when it has lines.
     */
    override fun setHeader(rolloverClaimHeaderEntity: RolloverClaimHeaderEntity): Completable {
        return Completable.fromRunnable { storeRolloverClaimsStorage(rolloverClaimHeaderEntity) }.subscribeOn(Schedulers.io())
    }

    /**
     * Synchronous read of the counts cache with no remote fallback; gives whatever the last `load`
     * or `reset` left there.
     */
    override fun getCounts(): PnpRolloverClaimsHeaderCounts? {
        return try {
            pnpRolloverClaimsHeadersCountRallaDex.get();
        } catch (ignored: RepositoryException) {
            null;
        }
    }

    override fun getHeader(): RolloverClaimHeaderEntity? {
        return try {
            obtaRoRolloverClaimsRallaDex.get();
        } catch (ignored: RepositoryException) {
            null;
        }
    }

    /**
     * Sends the selected claims to remote storage without touching either cache, so cached lines
     * keep their old state until cleared and refetched.
     */
    override fun update(url: String, selectedClaims: List<*>): Single<*> {
        return obtaRoRolloverClaimsRemoteStorage.hideUnhideClaims(url, selectedClaims as List<HideUnhideClaimState>);
    }

}
