package repository

import com.elrifen.d_entity.bean.ProviderEntity
import io.reactivex.Single

/**
 * The providers (payees) of the user's claims (ProvidersRepositoryImpl), cached in memory by
 * benefit type.
 */
interface ProviderRepository {

    fun clearProviders()

    fun getProviders(benefitTypeId: Int, userName: String): Single<*>

    fun saveProvider(url: String, providerEntity: ProviderEntity): Single<*>

    fun getProvidersByType(benefitTypeId: Int): List<ProviderEntity>?
}
