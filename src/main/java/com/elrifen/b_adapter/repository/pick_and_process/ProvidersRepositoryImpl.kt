/*
 * Fetches providers for each benefit type from a remote store and caches them in a volatile store
 * keyed by `benefitTypeId`. The success hook of `getProviders` updates the cache for that type.
 * `getProvidersByType` reads only the cache, so it sees data only after a `getProviders` call has
 * succeeded. `saveProvider` updates the remote only, and the cached list stays as it was until the
 * next fetch. `clearProviders` empties the cache for all types.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.ProviderEntity
import io.reactivex.Single
import result.Result
import repository.ProviderRepository
import storage.ProvidersStorage
import storage.ProvidersVolatileStorage
import io.reactivex.functions.Consumer
import javax.inject.Inject

class ProvidersRepositoryImpl : ProviderRepository {

    @Inject
    lateinit var providersRemoteStorage: ProvidersStorage

    @Inject
    lateinit var providersRallaDex: ProvidersVolatileStorage

    override fun getProviders(benefitTypeId: Int, userName: String): Single<*> =
        providersRemoteStorage.fetchProviders(benefitTypeId, userName)
            .doOnSuccess(object : Consumer<Any?> {
                // The value arrives as `Any?` because the remote `Single` is untyped. The cast on
                // the next line smart-casts it so that `isSuccess` and `data` can be read.
                override fun accept(result: Any?) {
                    try {
                        // On failure an empty list is cached only if nothing is cached for this type yet.
                        result as Result
                        when {
                            result.isSuccess -> @Suppress("UNCHECKED_CAST")
                            // Replaces the whole cached list for this `benefitTypeId`.
                            providersRallaDex.setProviders(benefitTypeId, result.data as List<ProviderEntity>)
                            // For example, if type 3 already holds two providers, a failed fetch
                            // leaves both in place.
                            providersRallaDex.get(benefitTypeId).isEmpty() -> providersRallaDex.setProviders(benefitTypeId, emptyList())
                        }
                    } catch (ignored: GetProvidersException) {
                    }
                }
            })

    override fun saveProvider(url: String, providerEntity: ProviderEntity): Single<*> =
        providersRemoteStorage.updateProvider(url, providerEntity)

    override fun getProvidersByType(benefitTypeId: Int): List<ProviderEntity>? = try {
        providersRallaDex.get(benefitTypeId)
    } catch (ignored: ProvidersException) {
        null
    }

    override fun clearProviders() = try {
        providersRallaDex.clear()
    } catch (ignored: ProvidersException) {
    }

    class GetProvidersException : RuntimeException()
    class ProvidersException : RuntimeException()
}
