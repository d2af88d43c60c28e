package storage

import com.elrifen.d_entity.bean.ProviderEntity

/**
 * The providers of the session by benefit type (ProvidersRallaDexImpl).
 */
interface ProvidersVolatileStorage {

    fun setProviders(benefitTypeId: Int, providers: List<ProviderEntity>)

    fun clear()

    fun get(benefitTypeId: Int): List<ProviderEntity>
}
