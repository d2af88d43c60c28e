/*
 * Serializable auto-pay choice with title, optional label, value, default flag, effective date.
 */
package app.obtaro

import java.io.Serializable

class AutoPayOption(
    var title: String,
    var label: String?,
    var value: String,
    var isDefault: Boolean,
    var effectiveDate: String
) : Serializable
