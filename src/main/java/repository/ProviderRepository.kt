package repository

/**
 * The providers (payees) of the user's claims (ProvidersRepositoryImpl), cached in memory by
 * benefit type.
 */
interface ProviderRepository {

    fun clearProviders()
}
