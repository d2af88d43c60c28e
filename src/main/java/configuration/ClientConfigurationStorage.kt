package configuration

import io.reactivex.Single

/**
 * Fetches the client configuration (feature switches, links, session timeouts) from the server.
 */
interface ClientConfigurationStorage {

    /** Answers a result holding the configuration entity, or the error (ApiError(-2) when offline). */
    fun getClientConfigurations(userToken: String, url: String): Single<Any>
}
