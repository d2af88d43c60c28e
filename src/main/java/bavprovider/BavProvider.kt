package bavprovider

import com.elrifen.d_entity.bean.BavErrorCode

/**
 * Opens the bank-account link flow and reports its outcome.
 */
interface BavProvider {
    /** Registers the result handler; must run before the caller is started. */
    fun registerLauncher(onSuccess: (publicToken: String) -> Unit, onError: (BavErrorCode) -> Unit)

    /** Starts the link flow for the given link token. */
    fun openLink(linkToken: String)
}
