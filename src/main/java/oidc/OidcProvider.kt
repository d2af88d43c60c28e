package oidc

import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity
import io.reactivex.Single

/**
 * The sign-in journey provider (OidcProviderImpl): the login host initializes it with itself and
 * destroys it with itself; each journey step is answered through one of the calls below, whose
 * Single emits the next step's result.
 */
interface OidcProvider {

    /** Starts the journey SDKs with the host; the argument must be a Context. */
    fun initialize(context: Any)

    /** Drops the host, so passkey and identity-verification steps no longer start. */
    fun destroy()

    fun startJourney(username: String): Single<*>

    fun setPushToken(token: String)

    fun setPassword(password: String): Single<*>

    fun setContactInformation(contactInformation: List<*>, updateHasUsPhoneNumber: Boolean): Single<*>

    fun confirmUpdateContactInformationSuccess(): Single<*>

    fun setPinDeliveryMethod(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): Single<*>

    fun onExplicitLogoutRequested()

    fun verifyPin(pin: String): Single<*>

    fun startIdentityVerification(): Single<*>

    fun confirmPasskeyEducationForm(): Single<*>

    fun retryPasskeyRegistration(): Single<*>

    fun setInternationalPhoneNumberOption(): Single<*>

    fun submitMissingContactInformation(): Single<*>

    fun failedPasskeyRegistrationContinue(option: String): Single<*>

    fun setUnrecognizedContactMethods(): Single<*>

    fun handleNewPasskey(userName: String): Single<*>

    fun askForAnotherOtp(): Single<*>
}
