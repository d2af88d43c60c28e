package storage

import com.elrifen.d_entity.bean.ProviderEntity
import sc.q_2

/**
 * The providers (payees) calls of the backend (ProvidersRemoteStorageImpl).
 */
interface ProvidersStorage {

    fun fetchProviders(benefitTypeId: Int, userName: String): q_2<*>

    fun updateProvider(url: String, providerEntity: ProviderEntity): q_2<*>
}
