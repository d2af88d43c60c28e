// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link

import android.app.Application
import com.pelleza.link.configuration.LinkTokenConfiguration

/** One prepared link session: the application and the link-token configuration it was created with. */
class PlaidHandler internal constructor(
    val application: Application,
    val configuration: LinkTokenConfiguration
)
