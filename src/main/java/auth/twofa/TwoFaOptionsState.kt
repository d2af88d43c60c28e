package auth.twofa

import mvp.base.BaseState
import dialog.DialogData

/**
 * Open for subclassing, and no method is selected until one is set.
 */
open class TwoFaOptionsState : BaseState() {
    var methods: List<DeliveryMethod> = emptyList()

    var selectedMethod: DeliveryMethod? = null

    var isLoadingOptions: Boolean = false

    /** The screen is busy sending the chosen method (the state's busy flag). */
    var isSending: Boolean
        get() = isBusy
        set(value) { isBusy = value }

    var confirmation: DialogData? = null

    /** The phone-first layout (text / voice buttons and typed number); the radio list when false. */
    var isNewDesign: Boolean = false
}
