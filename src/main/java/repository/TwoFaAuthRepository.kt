package repository

import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFaAuthWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import sc.q_2

/**
 * The classic two-factor step of a login (TwoFaAuthRepositoryImpl): send the PIN, verify it, self
 * identification, the challenge in memory and the remember-device / passkey flags.
 */
interface TwoFaAuthRepository {

    fun sendPinDelivery(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions, url: String, token: String): q_2<*>

    fun verifyPin(enteredPin: String, isRememberDevice: Boolean, verifyPinUrl: String, token: String, deliveryMethodUserValue: String?): q_2<*>?

    fun resendPin(url: String, token: String, selfIdEntity: EmployeeIdentity): q_2<*>

    fun verifyActivationLink(url: String, token: String, verifyActivationLinkRequestEntity: TwoFaDeliveryOptions): q_2<*>

    fun requestSelfId(url: String, token: String, selfIdEntity: EmployeeIdentity): q_2<*>

    fun getTwoFaAuth(): TwoFaAuthWrapper?

    fun isTwoFaVerified(): Boolean

    fun setPasskeyRegistered(wasPasskeyRegistered: Boolean?)

    fun hasTwoFaAuth(): Boolean

    fun setTwoFaAuth(twoFaAuth: TwoFaAuthWrapper)

    fun setRememberDevice(isRememberDevice: Boolean?)

    fun isRememberDevice(): Boolean

    fun reset()
}
