/*
 * Holds the entered text and whether it was confirmed, starting empty and unconfirmed.
 */
package app.state

import mvp.base.BaseState

class EntryDecisionState : BaseState() {
    var text: String = ""
    var confirmed: Boolean = false
}
