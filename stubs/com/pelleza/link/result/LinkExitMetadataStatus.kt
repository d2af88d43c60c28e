// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link.result

/** Where in the flow the user was when the session ended. */
interface LinkExitMetadataStatus {
    val jsonValue: String

    companion object {
        @JvmField val INSTITUTION_NOT_FOUND: LinkExitMetadataStatus = Status("institution_not_found")
    }
}

private class Status(override val jsonValue: String) : LinkExitMetadataStatus
