package app.submit.model

import java.io.Serializable

/**
 * The summary's closing dialog: its title and message, and whether its button leads to the claims
 * list (View claims) or only closes.
 */
class LeaveMessage(val title: String, val message: String?, val showViewClaims: Boolean) : Serializable
