package phoneverification

import auth.twofa.DeliveryMethod
import dialog.DialogData
import mvp.base.BaseState
import twofactor.VerificationFlow

/**
 * The phone-verification screen's state. The screen's phone submission is the presenter's selected
 * option, and its flow type the two-factor use case's verification flow.
 */
class FlowState : BaseState() {
    var settings: VerificationFlow? = null
    var selectedOption: DeliveryMethod? = null
    var submitting = false
    var error: DialogData? = null
    var dialogData: DialogData? = null
    var username: String? = null
    var internationalMode = false

    val type: FlowType? get() = settings?.let { FlowType.valueOf(it.name) }
    var submission: DeliveryMethod?
        get() = selectedOption
        set(value) { selectedOption = value }
    val isLoading: Boolean get() = submitting

    fun markRestored(restored: Boolean) = setBusy(restored)
}
