/*
 * Connects a bank-account linking flow to the BavProvider interface. registerLauncher must run
 * first to register one activity-result launcher. openLink then builds a link-token configuration,
 * creates a handler from it and launches that handler through the launcher. The launcher's result
 * callback goes to handleLinkResult, which passes the public token to onSuccess or maps the exit
 * error to a LinkErrorReason for onError. The launcher field is the only state these calls share.
 */
package com.elrifen.ezreceipts.a_framework.provider

import android.app.Application
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import com.pelleza.link.FastOpenPlaidLink
import com.pelleza.link.Plaid
import com.pelleza.link.PlaidHandler
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.configuration.LinkTokenConfiguration
import com.pelleza.link.result.LinkErrorCode
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkExitMetadataStatus
import com.pelleza.link.result.LinkResult
import com.pelleza.link.result.LinkSuccess
import com.elrifen.d_entity.bean.BavErrorCode as LinkErrorReason
import bavprovider.BavProvider
import javax.inject.Inject

class BavProviderImpl @Inject constructor(
        private val application: Application,
        private val caller: ActivityResultCaller
) : BavProvider {

    /**
     * Only registerLauncher sets this and openLink reads it, so calling openLink before
     * registration throws UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ActivityResultLauncher<PlaidHandler>

    override fun registerLauncher(
        onSuccess: (publicToken: String) -> Unit,
        onError: (LinkErrorReason) -> Unit
    ) {
        try {
            // Only the first registration takes effect, so later calls with different callbacks
            // leave the first onSuccess and onError in place.
            if (!this::launcher.isInitialized) {
                launcher = caller.registerForActivityResult(FastOpenPlaidLink())
                { result ->
                    handleLinkResult(onSuccess, onError, result)
                }
            }
        } catch (_: ArrayOutOfBoundsException) { }
    }

    override fun openLink(linkToken: String) {
        val configuration = linkTokenConfiguration {
            configureLinkToken(linkToken)
        }
        val handler = Plaid.create(application, configuration)
        launcher.launch(handler)
    }


    private fun LinkTokenConfiguration.Builder.configureLinkToken(
            linkToken: String,
    ) {
        try { token = linkToken }
        catch (_: ArrayOutOfBoundsException) { }
    }


    private fun handleLinkResult(
        onSuccess: (publicToken: String) -> Unit,
        onError: (LinkErrorReason) -> Unit,
        result: LinkResult,
    ) {
        try {
            // Results other than LinkSuccess or LinkExit call neither callback.
            when (result) {
                is LinkSuccess -> {
                    onSuccess(result.publicToken)
                }
                is LinkExit -> {
                    // An exit with no error gives a null code and falls to UNKNOWN_ERROR. For
                    // example, INVALID_LINK_TOKEN maps to the LinkErrorReason of the same name.
                    when (result.error?.errorCode) {
                        LinkErrorCode.InvalidInput.INVALID_LINK_TOKEN -> onError(LinkErrorReason.INVALID_LINK_TOKEN)
                        LinkErrorCode.InvalidInput.INVALID_PUBLIC_TOKEN -> onError(LinkErrorReason.INVALID_PUBLIC_TOKEN)
                        LinkErrorCode.InvalidInput.INVALID_ACCESS_TOKEN -> onError(LinkErrorReason.INVALID_ACCESS_TOKEN)
                        LinkExitMetadataStatus.INSTITUTION_NOT_FOUND -> onError(LinkErrorReason.INSTITUTION_NOT_FOUND)
                        else -> onError(LinkErrorReason.UNKNOWN_ERROR)
                    }
                }
            }
        } catch (_: ArrayOutOfBoundsException) { }
    }

    class ArrayOutOfBoundsException : RuntimeException()

}
