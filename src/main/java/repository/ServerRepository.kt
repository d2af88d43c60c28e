package repository

/**
 * The server the app talks to (ServerRepositoryImpl): title is the default run mode's host, footer
 * the host chosen and stored, subtitle the OIDC tenant chosen and stored.
 */
interface ServerRepository {

    val title: String?

    val subtitle: String?

    val footer: String?

    fun setTitle(hostName: String)

    fun setSubtitle(tenantName: String)
}
