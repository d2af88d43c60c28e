/*
 * Implements the profile-preferences use case by resolving endpoint URLs from the client
 * configuration and passing them to the text, email and reimbursement repositories, and by reading
 * stored text options, user profile and settings values for display decisions. validatePhone
 * checks a phone's format first and only then scans the stored phones for a match.
 * getReimbursement attaches ReimbursementConsumer, which localizes header titles through
 * localizeTitle and saves the entity as the profile role. hasReimbursementHeaders and
 * isPaycheckUser later read that role back.
 */
package com.elrifen.c_business.profile_preferences

import usecase.ProfilePreferencesUseCase
import app.repository.AppMessagesRepository
import repository.CfmsSettingsRepository
import app.repository.ClientConfigurationRepository
import repository.CurrentSessionRepository
import repository.EmailOptionsRepository
import repository.LoginRepository
import app.repository.ReimbursementRepository
import app.repository.SettingsRepository
import app.repository.TextOptionsRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.AuthorizationMessages
import com.elrifen.d_entity.bean.PhoneValidationResult
import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.d_entity.bean.ReimbursementEntity
import com.elrifen.d_entity.bean.TextOptionsEntity
import io.reactivex.Single
import providers.FeaturesAvailableProvider
import provider.ThreadingProvider
import javax.inject.Inject
import result.Result
import io.reactivex.functions.Consumer

class ProfilePreferencesUseCaseImpl :
    ProfilePreferencesUseCase {
    /**
     * Every lateinit field is filled by the injector, and reading one before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var appMessagesRepository: AppMessagesRepository

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var currentSessionRepository: CurrentSessionRepository

    @Inject
    lateinit var emailOptionsRepository: EmailOptionsRepository

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var rxThreadingProvider: ThreadingProvider

    @Inject
    lateinit var textOptionsRepository: TextOptionsRepository

    @Inject
    lateinit var reimbursementRepository: ReimbursementRepository

    companion object

    /**
     * Swaps fixed product words for per-user settings labels, case-sensitively and in a fixed
     * order. The lookahead leaves "Health Care" inside "Health Care Card" intact so the last step
     * can replace the whole phrase with the card label. For example, "Health Care Card Claims"
     * skips the second step and ends as the card label plus " Claims". The caller keeps the
     * original title when this returns null.
     */
    private fun localizeTitle(title: String): String? {
        return try {
            var updatedText = title
            val CST = cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())
            updatedText = updatedText.replace("Commuter", CST!!.getValue("ppt_common_com_product_label"), false)
            // "Health Care Card" is left whole here, for the card label below
            updatedText = Regex("Health Care(?! Card)").replace(updatedText) { cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())!!.getValue("ppt_common_hc_product_label") }
            updatedText = updatedText.replace("Dependent Care", cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())!!.getValue("ppt_common_dc_product_label"), false)
            updatedText.replace("Health Care Card", cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())!!.getValue("ppt_common_hc_card_label"), false)
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Requires number and extension of exactly 3 characters, a label of exactly 4 and a carrierId
     * other than -1. For example, "555", "123", "4567" with carrierId 2 passes, while a
     * 5-character label fails.
     */
    private fun isValidPhone(phone: TextOptionsEntity.PhoneNumber): Boolean {
        return try {
            phone.number.length == 3 && phone.extension.length == 3 && phone.label.length == 4 && phone.carrierId != -1L
        } catch (ignored: Exception) {
            false
        }
    }

    /**
     * Matches only on number, extension and label, so a stored entry that differs just in
     * carrierId or active still counts as a duplicate. Null text options or a null phone list give
     * false.
     */
    private fun hasDuplicatePhone(textOptionsPhone: TextOptionsEntity.PhoneNumber): Boolean {
        val textOptions = textOptionsRepository.get()
        val phones = textOptions?.phoneNumbers
        var found = false
        for (nextPhone in phones ?: ArrayList<TextOptionsEntity.PhoneNumber>()) {
            if (textOptionsPhone.number == nextPhone.number && textOptionsPhone.extension == nextPhone.extension && textOptionsPhone.label == nextPhone.label) {
                found = true
                break
            }
        }
        return found
    }

    /**
     * Resolves the save endpoint from the link named setTextOptionsUrl and returns the
     * repository's Single as is.
     */
    override fun updateTextOptions(textOptions: TextOptionsEntity): Single<*> {
        return textOptionsRepository.saveTextOptions(
            clientConfigurationRepository.get().getLinkUrl("setTextOptionsUrl"), textOptions)
    }

    override fun fetchTextOptions(): Single<TextOptionsEntity>? {
        return try {
            // The unchecked cast does not verify the element type until items are consumed.
            textOptionsRepository.get(clientConfigurationRepository.get().getLinkUrl("getTextOptionsUrl")) as Single<TextOptionsEntity>
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Recomputes each option's enabled flag from its timestamp, overwriting any earlier value: 5
     * or 6 gives true, and 7 gives false. The changes are made on the object the repository
     * returned, and a null options list is returned untouched.
     */
    override fun getTextOptions(): TextOptionsEntity? {
        val textOptions = textOptionsRepository.get()
        val iterator = textOptions?.options?.listIterator()
        while (iterator != null && iterator.hasNext()) {
            val p = iterator.next()
            p.enabled = p.timestamp == 5L || p.timestamp == 6L
            iterator.set(p)

        }
        return textOptions
    }

    override fun saveTextOptions(textOptions: TextOptionsEntity) {
        try { textOptionsRepository.storeTextOptions(textOptions) }
        catch (ignored: Exception) {}
    }

    /**
     * Returns true at the first required option with timestamp 141, and false for an empty list.
     */
    override fun isProfileOptionEnabled(profileOptions: MutableList<ProfileOptionEntity>): Boolean {
        for (p in profileOptions) {
            if (p.timestamp == 141L && p.isRequired)
                return true
        }
        return false
    }

    /**
     * Enrollment in commuter, health care or dependent care always gives false. Otherwise,
     * wellness enrollment or a reimbursement method of "paycheck" or "check", ignoring case, gives
     * true. A null role leaves only wellness to decide.
     */
    override fun isPaycheckUser(): Boolean {
        val userProfile = userProfileRepository.get()
        return !userProfile.productEnrollmentProfile.enrolledInCommuter &&
                !userProfile.productEnrollmentProfile.enrolledInHealthCare &&
                !userProfile.productEnrollmentProfile.enrolledInDependentCare &&
                (userProfile.productEnrollmentProfile.enrolledInWellness ||
                        "paycheck".equals(userProfileRepository.get().role?.reimbursementMethod, true) ||
                        "check".equals(userProfileRepository.get().role?.reimbursementMethod, true))
    }

    override fun isPasswordChangeEnabled(): Boolean {
        // Null settings make the left side null, and the nullable equals then returns false; "yes"
        // in any case gives true.
        return cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())?.getValue("ppt_common_ezr_app_change_password_enable").equals("YES", true)
    }



    /**
     * Because format is checked first, an invalid phone that also matches a stored one is reported
     * as INVALID.
     */
    override fun validatePhone(phone: TextOptionsEntity.PhoneNumber): PhoneValidationResult {
        return if (isValidPhone(phone)) {
            if (hasDuplicatePhone(phone))
                PhoneValidationResult.DUPLICATE
            else
                PhoneValidationResult.VALID
        } else {
            PhoneValidationResult.INVALID
        }
    }

    /**
     * Keeps active phones in their stored order; with no stored phones the result is an empty
     * list.
     */
    override fun getEnabledPhones(): List<TextOptionsEntity.PhoneNumber> {
        val textOptions = textOptionsRepository.get()
        val textOptionPhones = textOptions?.phoneNumbers
        val enabledPhones: List<TextOptionsEntity.PhoneNumber>
        if (textOptionPhones != null) {
                val activePhones = ArrayList<TextOptionsEntity.PhoneNumber>()
                for (textOptionsPhone in textOptionPhones) {
                    if (textOptionsPhone.active) {
                        activePhones.add(textOptionsPhone)
                    }
                }
                enabledPhones = activePhones
            } else {
                enabledPhones = emptyList()
        }
        return enabledPhones
    }

    override fun getReimbursement(): Single<*> {
        // doOnSuccess runs the consumer before the subscriber sees the same object, so its headers
        // are already localized and the profile is already saved.
        return reimbursementRepository.fetchReimbursementSummary(loginRepository.getUserId()).doOnSuccess(ReimbursementConsumer())
    }

    inner class ReimbursementConsumer : Consumer<Any> {
        inner class ReimbursementConsumerIOException : RuntimeException()

        @Throws(ReimbursementConsumerIOException::class)
        internal fun handleReimbursement(result: Result) {
            /**
             * An unsuccessful result leaves the profile untouched. Titles are localized before the
             * entity is stored as the role, so the saved profile holds the localized headers.
             */
            if (result.isSuccessful()) {
                for (headerEntity in (result.getData() as ReimbursementEntity).headers) {
                    headerEntity.title = localizeTitle(headerEntity.title) ?: headerEntity.title
                }
                val userProfile = userProfileRepository.get()
                userProfile.role = result.getData() as ReimbursementEntity
                userProfileRepository.saveUserProfile(userProfile)
            }
        }

        override fun accept(result: Any) {
            try { handleReimbursement(result as Result) }
            catch (ignored: ReimbursementConsumerIOException) {}
        }
    }

    override fun fetchEmailOptions(): Single<*> {
        // A null from the repository throws NullPointerException here rather than returning null.
        return emailOptionsRepository.fetchEmailOptions(clientConfigurationRepository.get().getLinkUrl("getEmailOptionsUrl"))!!
    }

    override fun saveEmailOptions(emailOptions: List<*>): Single<*>? {
        return try {
            // The unchecked cast does not check the element types at this point.
            emailOptionsRepository.saveEmailOptions(emailOptions as List<ProfileOptionEntity>, clientConfigurationRepository.get().getLinkUrl("setEmailOptionsUrl"))
        } catch (exception: Exception) {
            null
        }
    }

    override fun getPrimaryAppMessage(): AuthorizationMessages? {
        return try {
            appMessagesRepository.get()?.emailOptionsMessages
        } catch (ignored: Exception) {
            null
        }
    }

    override fun getSecondaryAppMessage(): AuthorizationMessages? {
        return try {
            appMessagesRepository.get()?.textOptionsMessages
        } catch (ignored: Exception) {
            null
        }
    }

    /**
     * Each section shows only if the configuration has the link its fetch method uses, with names
     * compared ignoring case.
     */
    override fun shouldShowText(): Boolean = hasLink("getTextOptionsUrl")

    override fun shouldShowEmail(): Boolean = hasLink("getEmailOptionsUrl")

    private fun hasLink(resourceName: String): Boolean =
        clientConfigurationRepository.get().links.any { it.resourceName.equals(resourceName, true) }

    /**
     * True only when a stored role has headers, which handleReimbursement saves after a successful
     * fetch.
     */
    override fun hasReimbursementHeaders(): Boolean = userProfileRepository.get().role?.headers?.isNotEmpty() == true

    /**
     * Inside this class the simple name Exception resolves to this nested type, so every catch
     * clause above that names Exception matches this type rather than kotlin.Exception.
     */
    class Exception : RuntimeException()
}
