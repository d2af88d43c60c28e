package model

import app.claim.model.AddressInfo
import app.claim.model.PhoneInfo

/**
 * One provider row of a provider list: the provider's id and name, whether it is the chosen one,
 * whether the row shows its action, the letter heading its group (subtitle) and its address and
 * phone.
 */
class ProviderButtonData(
    @JvmField val id: Long,
    val name: String,
    val isChecked: Boolean,
    private val actionVisible: Boolean,
    var subtitle: String?,
    val address: AddressInfo?,
    val phoneInfo: PhoneInfo?
) {
    val providerId: Long get() = id

    fun isActionVisible(): Boolean = actionVisible

    /** The group's letter, the same value as subtitle. */
    var sectionHeader: String?
        get() = subtitle
        set(value) { subtitle = value }

    fun setSectionLetter(letter: String?) {
        subtitle = letter
    }
}
