package app.intercom

import mvp.base.BaseState
import dialog.DialogData

/**
 * A [BaseState] that holds the UI state of the Intercom module, together with the
 * [IntercomAttributesInfo] attributes of the current user.
 */
internal class IntercomViewState : BaseState() {

  var session: DialogData? = null

  var ready = false

  /**
   * Starts as an IntercomAttributesInfo with every field empty or zero.
   */
  var attributes = IntercomAttributesInfo()
}
