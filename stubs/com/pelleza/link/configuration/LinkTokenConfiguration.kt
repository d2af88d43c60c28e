// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link.configuration

/** The link token a link session is opened with. */
class LinkTokenConfiguration private constructor(val token: String) {

    class Builder {
        lateinit var token: String

        fun build(): LinkTokenConfiguration = LinkTokenConfiguration(token)
    }
}
