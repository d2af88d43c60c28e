/*
 * Serializable holder for a clashed-accounts alert's title, message and redirect URL.
 */
package app.login

import java.io.Serializable

class ClashedAccountsAlert constructor(
    val title: String,
    val message: String,
    val redirectUrl: String
) : Serializable
