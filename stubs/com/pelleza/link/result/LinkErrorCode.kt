// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link.result

/** Error codes, grouped by error type. */
open class LinkErrorCode(val json: String) {
    class InvalidInput private constructor(json: String) : LinkErrorCode(json) {
        companion object {
            @JvmField val INVALID_LINK_TOKEN = InvalidInput("INVALID_LINK_TOKEN")
            @JvmField val INVALID_PUBLIC_TOKEN = InvalidInput("INVALID_PUBLIC_TOKEN")
            @JvmField val INVALID_ACCESS_TOKEN = InvalidInput("INVALID_ACCESS_TOKEN")
        }
    }
}
