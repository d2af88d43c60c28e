// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once as a LinkExit without error.
package com.pelleza.link

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkResult
import com.pelleza.link.result.LinkSuccess

/** Activity-result contract that runs the link flow of a handler and returns its LinkResult. */
class FastOpenPlaidLink : ActivityResultContract<PlaidHandler, LinkResult>() {

    override fun createIntent(context: Context, input: PlaidHandler): Intent =
        Intent(ACTION_LINK).putExtra(EXTRA_LINK_TOKEN, input.configuration.token)

    /** The link flow is absent here: every launch ends at once, as when the user closes the flow. */
    override fun getSynchronousResult(context: Context, input: PlaidHandler): SynchronousResult<LinkResult> =
        SynchronousResult(LinkExit(null))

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
