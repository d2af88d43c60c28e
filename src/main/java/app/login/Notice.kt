/*
 * Holds a titled message with a URL; it is Serializable, so it can be passed in Bundles.
 */
package app.login

import java.io.Serializable

class Notice(
    val title: String,
    val message: String,
    val url: String
) : Serializable
