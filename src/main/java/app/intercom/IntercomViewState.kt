package app.intercom

import mvp.base.BaseState
import dialog.DialogData

/**
 * A [BaseState] that holds the UI state of the Intercom module, together with the
 * [IntercomAttributesInfo] attributes of the current user.
 */
class IntercomViewState : BaseState() {

  var session: DialogData? = null

  /** The error to show: the session's dialog under the name the chat's presenter uses. */
  var error: DialogData?
    get() = session
    set(value) { session = value }

  var ready = false

  /**
   * Starts as an IntercomAttributesInfo with every field empty or zero.
   */
  var attributes = IntercomAttributesInfo()
}
