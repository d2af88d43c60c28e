package app.obtaro

import java.io.Serializable

/**
 * Serializable, so PaymentRef and AutoPayOption must be serializable too. accountNumber (the
 * coverage end) may be null.
 */
class ObtaRoAutoPayOptions(
    private var autoPayOption: PaymentRef?,
    private var headline: String,
    var message: String,
    private var actionLabel: String,
    var accountNumber: String?,
    var options: List<AutoPayOption>?,
    var enabled: Boolean,
    private var selected: Boolean,
    var effectiveDate: String
) : Serializable
