package repository

import com.elrifen.d_entity.bean.ProviderEntity
import sc.q_2

/**
 * The providers (payees) of the user's claims (ProvidersRepositoryImpl), cached in memory by
 * benefit type.
 */
interface ProviderRepository {

    fun clearProviders()

    fun getProviders(benefitTypeId: Int, userName: String): q_2<*>

    fun saveProvider(url: String, providerEntity: ProviderEntity): q_2<*>

    fun getProvidersByType(benefitTypeId: Int): List<ProviderEntity>?
}
