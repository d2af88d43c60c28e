package auth.twofa

import java.io.Serializable

/**
 * Serializable, so any field added here must have a serializable type too.
 */
class DeliveryMethod(
    val type: String,
    val address: String?,
    val hint: String?,
    val primary: Boolean,
    val iconRes: Int? = null,
) : Serializable {
    /** The option as its button shows it: the masked address. */
    val shortText: String? get() = hint
    val isPrimary: Boolean get() = primary
    /** The phone a phone-verification step submits (the same masked address). */
    val phone: String? get() = hint
    fun getMaskedValue(): String? = hint
}
