/*
 * Network steps of the two-factor login return untyped Single streams, while the challenge wrapper
 * and the remember-device and passkey flags are read and set synchronously. getTwoFaAuth may
 * return null.
 */
package repository

import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFaAuthWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import io.reactivex.Single

/**
 * The classic two-factor step of a login (TwoFaAuthRepositoryImpl): send the PIN, verify it, self
 * identification, the challenge in memory and the remember-device / passkey flags.
 */
interface TwoFaAuthRepository {

    fun sendPinDelivery(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions, url: String, token: String): Single<*>

    /**
     * This is the only network call here whose Single may itself be null, and
     * deliveryMethodUserValue may also be null.
     */
    fun verifyPin(enteredPin: String, isRememberDevice: Boolean, verifyPinUrl: String, token: String, deliveryMethodUserValue: String?): Single<*>?

    fun resendPin(url: String, token: String, selfIdEntity: EmployeeIdentity): Single<*>

    fun verifyActivationLink(url: String, token: String, verifyActivationLinkRequestEntity: TwoFaDeliveryOptions): Single<*>

    fun requestSelfId(url: String, token: String, selfIdEntity: EmployeeIdentity): Single<*>

    fun getTwoFaAuth(): TwoFaAuthWrapper?

    fun isTwoFaVerified(): Boolean

    fun setPasskeyRegistered(wasPasskeyRegistered: Boolean?)

    fun hasTwoFaAuth(): Boolean

    fun setTwoFaAuth(twoFaAuth: TwoFaAuthWrapper)

    /**
     * Takes a nullable flag, while isRememberDevice returns a plain Boolean.
     */
    fun setRememberDevice(isRememberDevice: Boolean?)

    fun isRememberDevice(): Boolean

    fun reset()
}
