/*
 * Finds a tenant's OpenID Connect configuration by its exact tenant name. The full list comes from
 * TenantOidcConfigs on the first lookup and is kept in a companion field, so later lookups reuse
 * it.
 */
package com.elrifen.ezreceipts.comm

import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException
import app.prinora.TenantOidcConfig
import app.prinora.TenantOidcConfigs
import java.io.IOException
import java.io.Serializable

/** Looks up tenant OpenID Connect configurations by tenant name. */
class OidcTenantRegistry : Serializable {

    class ParseException : Exception()


    companion object {
        private var oidcTenants: List<TenantOidcConfig>? = null

        @JvmStatic
        fun findByName(name: String): TenantOidcConfig? {
            // Returns the first config whose tenantName equals name exactly, or null if none
            // matches.
            for (config in loadOidcTenants()!!) {
                if (config.tenantName == name)
                    return config
            }
            return null
        }

        fun loadOidcTenants(): List<TenantOidcConfig>? {
            // Configs are fetched only while the cache is null. Load errors are rethrown unchecked
            // and leave the cache null, so the next call retries.
            if (oidcTenants == null) {
                val configs: List<TenantOidcConfig>
                try {
                    configs = TenantOidcConfigs.getConfigs()
                } catch (e: IOException) {
                    throw RuntimeException(e)
                } catch (e: TextParserException) {
                    throw RuntimeException(e)
                }
                oidcTenants = configs
            }
            return oidcTenants
        }
    }
}
