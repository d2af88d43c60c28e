/*
 * Immutable, serializable pair of an informational title and message.
 */
package app.submit.model

import java.io.Serializable

class InfoMessage(val title: String, val message: String) : Serializable
