/*
 * Implements the contact-info use case by delegating to injected repositories and a features
 * provider, turning the nested ParseException into false or null. Country checks compare the
 * address country code with "USA", so a null contact, a missing address or any other code counts
 * as non-US in the places that test for it.
 */
package com.elrifen.c_business.profile_preferences

import V9.ContactInfoUseCase
import W9.ContactInfoRepository
import app.repository.ClientConfigurationRepository
import W9.LoginRepository
import W9.UserProfileRepository
import com.elrifen.d_entity.bean.ContactInfoEntity
import io.reactivex.Single
import providers.FeaturesAvailableProvider
import javax.inject.Inject

class ContactInfoUseCaseImpl() : ContactInfoUseCase {
    companion object {
    }

    /**
     * Only this type is caught below; anything else a repository throws reaches the caller.
     */
    open class ParseException : RuntimeException()

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var contactInfoRepository: ContactInfoRepository

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    override fun isAvailable(): Boolean {
        return try {
            featuresAvailableProvider.isAvailable()
        } catch (runtimeException: ParseException) {
            return false
        }
    }

    override fun processContactInfo(contactInfo: ContactInfoEntity?): ContactInfoEntity? {
        return try {
            contactInfoRepository.processContactInfo(contactInfo)
        } catch (runtimeException: ParseException) {
            return null
        }
    }

    override fun getCountryCode(): String? {
        return try {
            loginRepository.getLoginInfo().countryCode
        } catch (runtimeException: ParseException) {
            return null
        }
    }

    override fun getStreetLines(): List<String?> {
        // Yields an empty list when the profile has no contact info or no street lines; no
        // exception is caught here.
        return userProfileRepository.get().contactInfo?.streetLines ?: emptyList()
    }

    override fun isUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean {
        if (contactInfo == null) return false

        return try {
            // Example: sendText false with "USA" gives true, with "CAN" gives false; a null
            // address compares null with "USA" and also gives false.
            !contactInfo.sendText && contactInfo.addressEntity?.countryCode == "USA"
        } catch (exception: ParseException) {
            false
        }
    }

    override fun isUserProfileValid(): Boolean {
        return try {
            userProfileRepository.get().status.isValid
        } catch (runtimeException: ParseException) {
            return false
        }
    }

    override fun fetchCountries(): Single<*> {
        // Not wrapped in a catch, unlike fetchStates, so any failure while building the request
        // propagates.
        return contactInfoRepository.fetchCountries(clientConfigurationRepository.get().getLinkUrl("countriesURL"))
    }

    override fun fetchStates(): Single<*>? {
        return try {
            // States are requested by the current profile's id, so the user profile must already
            // be available.
            val response = contactInfoRepository.fetchStates(userProfileRepository.get().profileId)
            response
        } catch (exception: ParseException) {
            null
        }
    }

    override fun isNonUsAddress(contactInfo: ContactInfoEntity?): Boolean {
        try {
            // A null contact also reaches here as null != "USA" and returns true, unlike
            // isNonUsContactWithoutSendText, which returns false for null.
            if (contactInfo?.addressEntity?.countryCode != "USA") {
                return true
            } else {
                return false
            }
        } catch (exception: ParseException) {
            return false
        }
    }

    override fun submitContactInfo(contactInfo: ContactInfoEntity): Single<*>? {
        return try {
            contactInfoRepository.submitContactInfo(
                contactInfo,
                userProfileRepository.get().profileId
            )
        } catch (exception: ParseException) {
            null
        }
    }

    override fun isNonUsContactWithoutSendText(contactInfo: ContactInfoEntity?): Boolean {
        if (contactInfo == null) return false

        // A missing address counts as non-US; for example, sendText false with "MEX" or no address
        // gives true.
        val isNonUs = contactInfo.addressEntity?.countryCode != "USA"
        return (!contactInfo.sendText && isNonUs)
    }

}
