package usecase

import com.elrifen.d_entity.bean.AuthorizationMessages
import com.elrifen.d_entity.bean.PhoneValidationResult
import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.d_entity.bean.TextOptionsEntity
import io.reactivex.Single

/**
 * The profile and preferences screens' use case: e-mail and text-message options, phones, the
 * reimbursement method and what the profile hub shows.
 */
interface ProfilePreferencesUseCase {
    fun updateTextOptions(textOptions: TextOptionsEntity): Single<*>
    fun fetchTextOptions(): Single<TextOptionsEntity>?
    fun getTextOptions(): TextOptionsEntity?
    fun saveTextOptions(textOptions: TextOptionsEntity)
    fun isProfileOptionEnabled(profileOptions: MutableList<ProfileOptionEntity>): Boolean
    fun isPaycheckUser(): Boolean
    fun isPasswordChangeEnabled(): Boolean
    fun validatePhone(phone: TextOptionsEntity.PhoneNumber): PhoneValidationResult
    fun getEnabledPhones(): List<TextOptionsEntity.PhoneNumber>
    fun getReimbursement(): Single<*>
    fun fetchEmailOptions(): Single<*>
    fun saveEmailOptions(emailOptions: List<*>): Single<*>?
    /** The e-mail options' authorization texts of the app messages. */
    fun getPrimaryAppMessage(): AuthorizationMessages?
    /** The text-message options' authorization texts of the app messages. */
    fun getSecondaryAppMessage(): AuthorizationMessages?
    /** Whether the client configuration links the text-message options. */
    fun shouldShowText(): Boolean
    /** Whether the client configuration links the e-mail options. */
    fun shouldShowEmail(): Boolean
    /** Whether the stored reimbursement method carries headers to show. */
    fun hasReimbursementHeaders(): Boolean
}
