package auth.twofa

import mvp.base.BaseState
import dialog.DialogData

/**
 * Open for subclassing, and no method is selected until one is set.
 */
open class TwoFaOptionsState : BaseState() {
    var methods: List<DeliveryMethod> = emptyList()

    var selectedMethod: DeliveryMethod? = null

    var loadingOptions: Boolean = false

    var sending: Boolean = false

    var confirmation: DialogData? = null
}
