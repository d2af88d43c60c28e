package com.elrifen.b_adapter.repository.pick_and_process

import Db.a_2
import io.reactivex.Single
import repository.HealthPlanCarriersRepository
import javax.inject.Inject
import wrapper.EmployeeSettingsEntityWrap
import result.Result
import sc.b_2
import vc.e_2
import vc.h_2
import storage.HealthPlanCarriersRepositoryStorage
import w9.HealthPlanCarriersListStorage

/**
 * Carriers come from the volatile store when it holds a list. Otherwise they are loaded from
 * remote storage for the url, and that Result is written back into the volatile store.
 */
class HealthPlanCarriersRepositoryImpl : HealthPlanCarriersRepository {
    @Inject
    lateinit var healthPlanCarriersRemoteStorage: HealthPlanCarriersRepositoryStorage

    @Inject
    lateinit var healthPlanCarriersRallaDex: HealthPlanCarriersListStorage

    override fun getHealthPlanCarriers(url : String) : Single<*> {
        return Single.fromCallable { fetchVolatileCarriers(this) }
                .subscribeOn(a_2.a())
                .flatMap(h_2 { value ->
                    try {
                        val wrap = value as EmployeeSettingsEntityWrap
                        // A null payload means nothing is cached, so the remote list is requested.
                        if (wrap.value() == null)
                        {
                            healthPlanCarriersRemoteStorage.fetchCarriers(url).observeOn(a_2.a()).doOnSuccess(HealthPlanCarriersRepositoryImpl.HealthPlanCarriersSaver(this@HealthPlanCarriersRepositoryImpl))
                        } else {
                            Single.just(Result(wrap.value()))
                        }
                    } catch (e : IOException) {
                        null
                    }
                })
    }

    class IOException : RuntimeException()

    override fun clear() : b_2 {
        return b_2.j(Runnable { clearVolatileCarriers(this) }).n(a_2.a())
    }

    class Exception : RuntimeException()

    private fun fetchVolatileCarriers(impl : HealthPlanCarriersRepositoryImpl) : EmployeeSettingsEntityWrap? {
        try {
            return EmployeeSettingsEntityWrap(impl.healthPlanCarriersRallaDex.get())
        } catch (e : Exception) {
            return null
        }
    }

    /**
     * The Result's data must be an ArrayList or null; any other type makes the cast throw
     * ClassCastException.
     */
    private class HealthPlanCarriersSaver  (private val impl : HealthPlanCarriersRepositoryImpl) : e_2<Any?> {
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
     * Setting null empties the cache, so the next getHealthPlanCarriers call goes to remote
     * storage.
     */
    private fun clearVolatileCarriers(impl : HealthPlanCarriersRepositoryImpl) {
        try {
            impl.healthPlanCarriersRallaDex.set(null);
        } catch (e : Exception) {
            // do nothing
        }
    }
}
