package storage

import com.elrifen.d_entity.bean.ProviderEntity
import io.reactivex.Single

/**
 * The providers (payees) calls of the backend (ProvidersRemoteStorageImpl).
 */
interface ProvidersStorage {

    fun fetchProviders(benefitTypeId: Int, userName: String): Single<*>

    fun updateProvider(url: String, providerEntity: ProviderEntity): Single<*>
}
