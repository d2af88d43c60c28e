// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link

import android.app.Application
import com.pelleza.link.configuration.LinkTokenConfiguration

object Plaid {
    /** Prepares a link session for the token in the configuration. */
    @JvmStatic
    fun create(application: Application, linkTokenConfiguration: LinkTokenConfiguration): PlaidHandler =
        PlaidHandler(application, linkTokenConfiguration)
}

/** Builds a LinkTokenConfiguration with the builder block. */
fun linkTokenConfiguration(block: LinkTokenConfiguration.Builder.() -> Unit): LinkTokenConfiguration =
    LinkTokenConfiguration.Builder().apply(block).build()
