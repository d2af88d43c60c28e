// Stand-in for the bank-account link SDK (com.pelleza.link), which is not served: only the members the app
// calls, no network. The link flow itself is absent, so a launch ends at once with the link's result.
package com.pelleza.link.result

/** Outcome of a link session. */
sealed class LinkResult

/** The user linked an account; the public token is exchanged by the app's server. */
class LinkSuccess(val publicToken: String) : LinkResult()

/** The session ended without a link; error is null when the user closed it. */
class LinkExit(val error: LinkError?) : LinkResult()

/** The error a session ended with. */
class LinkError(val errorCode: LinkErrorCode, val errorMessage: String)
