/*
 * Implements the two-factor repository over three injected stores. The PIN, activation-link and
 * self-id calls pass their arguments straight to ReceiptRepository and return its Single.
 * Verification and remember-device state lives in ToggleState flags, and the current
 * TwoFaAuthWrapper is kept in ValueHolder. Most methods catch the nested NullPointerException and
 * turn it into null, false or a silent no-op.
 */
package com.elrifen.b_adapter.repository.two_fa

import repository.TwoFaAuthRepository
import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFaAuthWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import io.reactivex.Single
import repository.ReceiptRepository
import repository.ToggleState
import repository.ValueHolder
import javax.inject.Inject

class TwoFaAuthRepositoryImpl : TwoFaAuthRepository {

    @Inject
    lateinit var twoFaAuthPersistentStorage: ToggleState

    @Inject
    lateinit var twoFaAuthRemoteStorage: ReceiptRepository

    @Inject
    lateinit var twoFaAuthRallaDex: ValueHolder

    /**
     * There is no catch here, so any exception from submitEntry reaches the caller.
     */
    override fun sendPinDelivery(
        twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions,
        url: String,
        token: String
    ): Single<*> = twoFaAuthRemoteStorage.submitEntry(twoFaPinDeliveryOptionEntity, url, token)

    override fun verifyPin(
        enteredPin: String,
        isRememberDevice: Boolean,
        verifyPinUrl: String,
        token: String,
        deliveryMethodUserValue: String?
    ): Single<*>? = try {
        twoFaAuthRemoteStorage.requestAuth(enteredPin, isRememberDevice, verifyPinUrl, token, deliveryMethodUserValue)
    }catch (e: NullPointerException){
        null
    }

    override fun resendPin(
        url: String,
        token: String,
        selfIdEntity: EmployeeIdentity
    ): Single<*> = twoFaAuthRemoteStorage.updateEntry(url, token, selfIdEntity)

    /**
     * The activation-link check is sent through createEntry, with the same url and token order as
     * the other calls.
     */
    override fun verifyActivationLink(
        url: String,
        token: String,
        verifyActivationLinkRequestEntity: TwoFaDeliveryOptions
    ): Single<*> = twoFaAuthRemoteStorage.createEntry(url, token, verifyActivationLinkRequestEntity)

    /**
     * The self-id request goes through deleteEntry, while resendPin goes through updateEntry with
     * the same argument list.
     */
    override fun requestSelfId(
        url: String,
        token: String,
        selfIdEntity: EmployeeIdentity
    ): Single<*> = twoFaAuthRemoteStorage.deleteEntry(url, token, selfIdEntity)

    override fun getTwoFaAuth(): TwoFaAuthWrapper? = try {
        twoFaAuthRallaDex.get()
    }catch (e: NullPointerException){
        null
    }

    /**
     * True only when hasTwoFaAuth() is true and the stored flag is exactly true; for example, a
     * visible flag of true with flag null gives false.
     */
    override fun isTwoFaVerified(): Boolean = try {
        if (this.hasTwoFaAuth()){
            if (twoFaAuthPersistentStorage.flag == true){
                true
            }else
                false
        }else
            false
    }catch (e: NullPointerException){
        false
    }

    /**
     * Writes the same flag that isTwoFaVerified reads, so passing null or false here makes that
     * check return false.
     */
    override fun setPasskeyRegistered(wasPasskeyRegistered: Boolean?) {
        try {
            twoFaAuthPersistentStorage.setFlag(wasPasskeyRegistered)
        }catch (e: NullPointerException){

        }
    }

    /**
     * Reads the visible flag, which setRememberDevice writes.
     */
    override fun hasTwoFaAuth(): Boolean = try {
        twoFaAuthPersistentStorage.isVisibleFlag()
    }catch (e: NullPointerException){
        false
    }

    override fun setTwoFaAuth(twoFaAuth: TwoFaAuthWrapper) {
        try {
            twoFaAuthRallaDex.setValue(twoFaAuth)
        }catch (e: NullPointerException){

        }
    }

    /**
     * Writes the visible flag read by hasTwoFaAuth, while isRememberDevice reads the enabled flag
     * instead.
     */
    override fun setRememberDevice(isRememberDevice: Boolean?) {
        try {
            twoFaAuthPersistentStorage.setVisibleFlag(isRememberDevice)
        }catch (e: NullPointerException){

        }
    }

    override fun isRememberDevice(): Boolean = try {
        twoFaAuthPersistentStorage.isEnabledFlag()
    }catch (e: NullPointerException){
        false
    }

    /**
     * Stores a wrapper holding a new TwoFactorAuthEntity and two nulls, so getTwoFaAuth afterwards
     * returns that wrapper, not null.
     */
    override fun reset() {
        try {
            twoFaAuthRallaDex.setValue(TwoFaAuthWrapper(TwoFactorAuthEntity(), null, null))
        }catch (e: NullPointerException){

        }
    }

    open class NullPointerException: RuntimeException()
}
