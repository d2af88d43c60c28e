package configuration

import sc.q_2

/**
 * Fetches the client configuration (feature switches, links, session timeouts) from the server.
 */
interface ClientConfigurationStorage {

    /** Answers a result holding the configuration entity, or the error (ApiError(-2) when offline). */
    fun getClientConfigurations(userToken: String, url: String): q_2<Any>
}
