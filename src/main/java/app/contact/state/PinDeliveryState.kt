/*
 * Holds the PIN delivery screen's mutable state: an enabled flag, the available delivery methods,
 * the chosen contact and optional dialog data.
 */
package app.contact.state

import dialog.DialogData
import auth.twofa.DeliveryMethod
import mvp.base.BaseState

class PinDeliveryState : BaseState() {

    var enabled = false
    var options: List<DeliveryMethod> = emptyList()
    var contact: DeliveryMethod? = null
    var deliveryInfo: DialogData? = null
}
