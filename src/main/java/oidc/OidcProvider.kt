package oidc

import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity
import sc.q_2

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

    fun startJourney(username: String): q_2<*>

    fun setPushToken(token: String)

    fun setPassword(password: String): q_2<*>

    fun setContactInformation(contactInformation: List<*>, updateHasUsPhoneNumber: Boolean): q_2<*>

    fun confirmUpdateContactInformationSuccess(): q_2<*>

    fun setPinDeliveryMethod(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): q_2<*>

    fun onExplicitLogoutRequested()

    fun verifyPin(pin: String): q_2<*>

    fun startIdentityVerification(): q_2<*>

    fun confirmPasskeyEducationForm(): q_2<*>

    fun retryPasskeyRegistration(): q_2<*>

    fun setInternationalPhoneNumberOption(): q_2<*>

    fun submitMissingContactInformation(): q_2<*>

    fun failedPasskeyRegistrationContinue(option: String): q_2<*>

    fun setUnrecognizedContactMethods(): q_2<*>

    fun handleNewPasskey(userName: String): q_2<*>

    fun askForAnotherOtp(): q_2<*>
}
