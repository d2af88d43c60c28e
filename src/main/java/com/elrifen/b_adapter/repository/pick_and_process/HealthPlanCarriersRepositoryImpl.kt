/*
 * Serves the health plan carrier list from an injected in-memory holder, going to remote storage
 * only when the holder is empty. getHealthPlanCarriers reads the holder on the io scheduler and
 * wraps the value, even a null one. The flatMap then returns a Result that wraps the stored list,
 * or it runs the remote fetch, whose item HealthPlanCarriersSaver writes back into the holder.
 * clear empties the holder on the io scheduler, so the next lookup goes remote.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import repository.HealthPlanCarriersRepository
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import result.Result
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import storage.HealthPlanCarriersRepositoryStorage
import w9.HealthPlanCarriersListStorage

class HealthPlanCarriersRepositoryImpl : HealthPlanCarriersRepository {
    @Inject
    lateinit var healthPlanCarriersRemoteStorage: HealthPlanCarriersRepositoryStorage

    @Inject
    lateinit var healthPlanCarriersRallaDex: HealthPlanCarriersListStorage

    /**
     * The url is used only when nothing is stored. A subscriber gets a Result wrapping the stored
     * list on a hit, or the remote Single's own item on a miss.
     */
    override fun getHealthPlanCarriers(url : String) : Single<*> {
        return Single.fromCallable { fetchVolatileCarriers(this) }
                .subscribeOn(Schedulers.io())
                .flatMap(Function { value ->
                    try {
                        val wrap = value as EmployeeSettingsEntityWrap
                        // A null value means nothing has been stored yet, or clear() has emptied
                        // the holder.
                        if (wrap.value() == null)
                        {
                            // doOnSuccess stores the remote item before the subscriber receives
                            // it, so the next call is served from the holder.
                            healthPlanCarriersRemoteStorage.fetchCarriers(url).observeOn(Schedulers.io()).doOnSuccess(HealthPlanCarriersRepositoryImpl.HealthPlanCarriersSaver(this@HealthPlanCarriersRepositoryImpl))
                        } else {
                            Single.just(Result(wrap.value()))
                        }
                    } catch (e : IOException) {
                        null
                    }
                })
    }

    /**
     * Inside this class, every catch of IOException refers to this nested RuntimeException
     * subclass, so other exceptions propagate.
     */
    class IOException : RuntimeException()

    override fun clear() : Completable {
        return Completable.fromRunnable(Runnable { clearVolatileCarriers(this) }).subscribeOn(Schedulers.io())
    }

    /**
     * The Exception caught in fetchVolatileCarriers and clearVolatileCarriers is this nested type,
     * not kotlin.Exception.
     */
    class Exception : RuntimeException()

    /**
     * Returns null only when the nested Exception is thrown; a null list still comes back wrapped.
     */
    private fun fetchVolatileCarriers(impl : HealthPlanCarriersRepositoryImpl) : EmployeeSettingsEntityWrap? {
        try {
            return EmployeeSettingsEntityWrap(impl.healthPlanCarriersRallaDex.get())
        } catch (e : Exception) {
            return null
        }
    }

    /**
     * Casts the item to Result and stores its data as the cached list, so that data must be an
     * ArrayList or null.
     */
    private class HealthPlanCarriersSaver  (private val impl : HealthPlanCarriersRepositoryImpl) : Consumer<Any?> {
        fun saveCarriers(carriers: Result) {
            impl.healthPlanCarriersRallaDex.set(carriers.getData() as ArrayList<*>?)
        }

        override fun accept(value : Any?) {
            try {
                saveCarriers(value as Result);
            } catch (e : IOException) {
                // do nothing
            }

        }
    }

    /**
     * Setting null makes the next getHealthPlanCarriers call fetch remotely.
     */
    private fun clearVolatileCarriers(impl : HealthPlanCarriersRepositoryImpl) {
        try {
            impl.healthPlanCarriersRallaDex.set(null);
        } catch (e : Exception) {
            // do nothing
        }
    }
}
