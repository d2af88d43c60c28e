package app.obtaro

import java.io.Serializable

/**
 * Serializable, so PaymentRef and AutoPayOption must be serializable too. coverageEnd may be null.
 */
class ObtaRoAutoPayOptions(
    private var obtaRoAutoPayOptionsTypeInfo: PaymentRef,
    private var title: String,
    var processedDate: String,
    private var coverageStart: String,
    var coverageEnd: String?,
    var obtaRoAutoPayOptionsItemsInfos: MutableList<AutoPayOption>,
    var isEnabled: Boolean,
    private var expanded: Boolean,
    var effectiveDate: String
) : Serializable
