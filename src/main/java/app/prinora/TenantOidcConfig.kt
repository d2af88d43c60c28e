/*
 * Immutable tenant OIDC settings; data-class equality compares all four fields.
 */
package app.prinora

@Suppress("unused")
data class TenantOidcConfig(
    val tenantName: String,
    val clientId: String,
    val domain: String,
    val baseUrl: String
)
