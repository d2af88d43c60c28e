// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pelleza.link.result.LinkError
import com.pelleza.link.result.LinkErrorCode
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkResult
import com.pelleza.link.result.LinkSuccess

/** Activity-result contract that runs the link flow of a handler and returns its LinkResult. */
class FastOpenPlaidLink : ActivityResultContract<PlaidHandler, LinkResult>() {

    override fun createIntent(context: Context, input: PlaidHandler): Intent =
        Intent(ACTION_LINK).putExtra(EXTRA_LINK_TOKEN, input.configuration.token)

    /**
     * The link flow is absent here: a launch ends at once, as when the user links the account of the
     * app server's test institution; the public token names the link token it was made from ("link-x"
     * gives "public-x"). A token of another form ends as the SDK's invalid link token error.
     */
    override fun getSynchronousResult(context: Context, input: PlaidHandler): SynchronousResult<LinkResult> {
        val token = input.configuration.token
        return SynchronousResult(if (token.startsWith("link-")) LinkSuccess("public-" + token.removePrefix("link-"))
            else LinkExit(LinkError(LinkErrorCode.InvalidInput.INVALID_LINK_TOKEN, "invalid link token")))
    }

    override fun parseResult(resultCode: Int, intent: Intent?): LinkResult {
        val publicToken = intent?.getStringExtra(EXTRA_PUBLIC_TOKEN)
        return if (resultCode == Activity.RESULT_OK && publicToken != null) LinkSuccess(publicToken) else LinkExit(null)
    }

    private companion object {
        const val ACTION_LINK = "com.pelleza.link.LINK"
        const val EXTRA_LINK_TOKEN = "link_token"
        const val EXTRA_PUBLIC_TOKEN = "public_token"
    }
}
