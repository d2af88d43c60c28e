/*
 * Declares contact-info operations: feature availability, reading the login country code and the
 * profile's street lines, US and non-US checks on a contact, fetching countries and states, and
 * submitting an edited contact.
 */
package V9

import com.elrifen.d_entity.bean.ContactInfoEntity
import io.reactivex.Single

interface ContactInfoUseCase {
    fun isAvailable(): Boolean
    fun processContactInfo(contactInfo: ContactInfoEntity?): ContactInfoEntity?
    fun getCountryCode(): String?
    fun getStreetLines(): List<String?>
    fun isUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean
    fun isUserProfileValid(): Boolean
    fun fetchCountries(): Single<*>
    fun fetchStates(): Single<*>?
    fun isNonUsAddress(contactInfo: ContactInfoEntity?): Boolean
    fun submitContactInfo(contactInfo: ContactInfoEntity): Single<*>?

    fun isNonUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean
}
