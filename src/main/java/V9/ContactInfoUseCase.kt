package V9

import com.elrifen.d_entity.bean.ContactInfoEntity
import reactive.Response2

interface ContactInfoUseCase {
    fun isAvailable(): Boolean
    fun processContactInfo(contactInfo: ContactInfoEntity?): ContactInfoEntity?
    fun getCountryCode(): String?
    fun getStreetLines(): List<String?>
    /**
     * True only for a non-null contact that opts out of texts and has country code USA.
     */
    fun isUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean
    fun isUserProfileValid(): Boolean
    fun fetchCountries(): Response2<*>
    fun fetchStates(): Response2<*>?
    fun isNonUsAddress(contactInfo: ContactInfoEntity?): Boolean
    fun submitContactInfo(contactInfo: ContactInfoEntity): Response2<*>?

    fun isNonUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean
}
