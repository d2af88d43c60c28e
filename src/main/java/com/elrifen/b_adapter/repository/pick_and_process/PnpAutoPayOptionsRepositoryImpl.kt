/*
 * Keeps the auto-pay option list and the selected option in a local store, and fetches the list
 * from a remote store. `load` reads the cached list on the io scheduler. It calls the remote only
 * when nothing is cached, and `SaveOptionsResultConsumer` writes the fetched result back into the
 * cache. `reset` clears both the list and the selected option, so the next `load` goes remote
 * again. `update` sends a change straight to the remote without touching the cache.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import io.reactivex.schedulers.Schedulers
import com.elrifen.d_entity.bean.AutoPayOptionChange
import com.elrifen.d_entity.bean.LabeledValue
import com.elrifen.d_entity.bean.PnpAutoPayOptionsEntity
import result.Result
import app.repository.PnpAutoPayOptionsRepository
import io.reactivex.Completable
import io.reactivex.Single
import storage.AutoPayOptionsStorage
import storage.PnpAutoPayOptionsStorage
import io.reactivex.functions.Consumer
import wrapper.EmployeeSettingsEntityWrap
import javax.inject.Inject

class PnpAutoPayOptionsRepositoryImpl : PnpAutoPayOptionsRepository {

    @Inject
    lateinit var pnpAutoPayOptionsRemoteStorage: PnpAutoPayOptionsStorage

    @Inject
    lateinit var pnpAutoPayOptionsRallaDex: AutoPayOptionsStorage

    /**
     * Nothing is cleared until the `Completable` is subscribed, and the clearing then runs on an
     * io thread.
     */
    override fun reset(): Completable = Completable.fromRunnable(Runnable {
        clearOptions()
    }).subscribeOn(Schedulers.io())

    private fun clearOptions() = try {
        // Clearing the list makes `wrap.value()` null in the next `load`, which forces a remote
        // fetch.
        pnpAutoPayOptionsRallaDex.set(null)
        pnpAutoPayOptionsRallaDex.setAutoPayOption(null)
    } catch (ignored: IOException) {
    }

    override fun getOption(): LabeledValue? = try {
        // Synchronous read from the local store. An `IOException` becomes null, the same result as
        // having no selection.
        pnpAutoPayOptionsRallaDex.getAutoPayOption()
    } catch (ignored: IOException) {
        null
    }

    override fun getOptions(): List<PnpAutoPayOptionsEntity>? = try {
        pnpAutoPayOptionsRallaDex.get()
    } catch (ignored: IOException) {
        null
    }

    override fun update(url: String, option: AutoPayOptionChange): Single<*> =
        pnpAutoPayOptionsRemoteStorage.updateAutoPayOption(url, option)

    // Cached options are returned as they are; the remote call runs only when nothing is cached.
    override fun load(url: String): Single<Result> = wrapVolatileOptions().subscribeOn(
        Schedulers.io()
    ).flatMap({ wrap ->
        try {
            // A null value means the cache is empty, for example right after `reset`.
            if (wrap.value() == null) {
                (pnpAutoPayOptionsRemoteStorage.getAutoPayOptions(url) as Single<Result>)
                    .observeOn(Schedulers.io())
                    .doOnSuccess(SaveOptionsResultConsumer())
            } else {
                // A cache hit is wrapped in a `Result` with no remote call.
                Single.just(Result(wrap.value()))
            }
        } catch (ignored: FetchException) {
            null
        }
    })

    /**
     * `fromCallable` defers the cache read until subscription, so it runs on the io scheduler that
     * `load` applies.
     */
    private fun wrapVolatileOptions(): Single<EmployeeSettingsEntityWrap> = Single.fromCallable {
        try {
            EmployeeSettingsEntityWrap(pnpAutoPayOptionsRallaDex.get())
        } catch (ignored: IOException) {
            null
        }
    }

    override fun setOption(selectedOption: LabeledValue?) = try {
        pnpAutoPayOptionsRallaDex.setAutoPayOption(selectedOption)
    } catch (ignored: IOException) {
    }

    /**
     * Declared `inner` so it can reach the enclosing repository's local store.
     */
    inner class SaveOptionsResultConsumer : Consumer<Result> {
        override fun accept(t: Result) = try {
            storeOptions(t)
        } catch (ignored: FetchException) {
        }

        fun storeOptions(result: Result) {
            // The result's data is stored as is, so a later `load` serves it from the cache.
            pnpAutoPayOptionsRallaDex.set(result.data as List<PnpAutoPayOptionsEntity>?)
        }
    }

    class FetchException : RuntimeException()
    class IOException : RuntimeException()
}
