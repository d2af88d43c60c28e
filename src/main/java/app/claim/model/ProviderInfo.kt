/*
 * Holds a serializable provider record, exposed to Java as plain fields. equals compares only
 * providerId and name, so two records with different address, phone, or flags still compare equal.
 */
package app.claim.model

import com.elrifen.b_adapter.presenter.common.`ProviderInfo$IOException` as IOException
import java.io.Serializable

class ProviderInfo(providerId: Long, name: String, address: AddressInfo?, phoneInfo: PhoneInfo?) : Serializable {
    @JvmField
    var providerId: Long = providerId
    @JvmField
    var name: String = name
    @JvmField
    var address: AddressInfo? = address
    @Suppress("MemberVisibilityCanBePrivate")
    @JvmField
    var phoneInfo: PhoneInfo? = phoneInfo
    /**
     * The constructor does not set active, providerCode, or providerNote; they start as false,
     * null, and null.
     */
    @JvmField
    var active: Boolean = false
    @JvmField
    var providerCode: String? = null
    @JvmField
    var providerNote: String? = null

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        try {
            // Any argument that is not a ProviderInfo yields false.
            val another = other as? ProviderInfo ?: return false
            return if (this.providerId != another.providerId) {
                false
            } else this.name == another.name
        } catch (e: IOException) {
        }

        return false
    }
}
