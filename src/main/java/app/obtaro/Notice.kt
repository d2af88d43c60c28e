/*
 * Serializable pair of a title and a message, both required.
 */
package app.obtaro

import java.io.Serializable

class Notice(
    var title: String,
    var message: String
) : Serializable
