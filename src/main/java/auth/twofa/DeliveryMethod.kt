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
) : Serializable
