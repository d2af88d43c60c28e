package W9

/**
 * App-wide values (AppRepositoryImpl): the text kept for the logged-in user and the default one.
 */
interface AppRepository {

    fun getText(): String?

    fun setText(username: String)

    fun getDefaultText(): String?

    /** The OIDC base URL pattern of the chosen tenant (formatted with domain, environment, tenant). */
    fun getBaseUrl(): String

    /** The host of the chosen server. */
    fun getHostPattern(): String
}
