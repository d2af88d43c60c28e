/*
 * Immutable, serializable title and message pair; either omitted argument becomes an empty string.
 */
package app.ui.contracts

import java.io.Serializable

class TitledMessage(val title: String = "", val message: String = "") : Serializable
