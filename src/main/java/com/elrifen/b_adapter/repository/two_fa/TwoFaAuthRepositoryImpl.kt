package com.elrifen.b_adapter.repository.two_fa

import repository.TwoFaAuthRepository
import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFaAuthWrapper
import com.elrifen.d_entity.bean.TwoFaDeliveryOptions
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import repository.ReceiptRepository
import repository.ToggleState
import repository.ValueHolder
import sc.q_2
import javax.inject.Inject

/**
 * Every catch here matches only the nested NullPointerException declared at the bottom, not the
 * platform one, so other failures still propagate.
 */
class TwoFaAuthRepositoryImpl : TwoFaAuthRepository {

    @Inject
    lateinit var twoFaAuthPersistentStorage: ToggleState

    @Inject
    lateinit var twoFaAuthRemoteStorage: ReceiptRepository

    @Inject
    lateinit var twoFaAuthRallaDex: ValueHolder

    override fun sendPinDelivery(
        twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptions,
        url: String,
        token: String
    ): q_2<*> = q_2.adapt(twoFaAuthRemoteStorage.submitEntry(twoFaPinDeliveryOptionEntity, url, token) as io.reactivex.Single<Any>)

    override fun verifyPin(
        enteredPin: String,
        isRememberDevice: Boolean,
        verifyPinUrl: String,
        token: String,
        deliveryMethodUserValue: String?
    ): q_2<*>? = try {
        // The result is null only when the nested NullPointerException escapes the remote call.
        q_2.adapt(twoFaAuthRemoteStorage.requestAuth(enteredPin, isRememberDevice, verifyPinUrl, token, deliveryMethodUserValue) as io.reactivex.Single<Any>)
    }catch (e: NullPointerException){
        null
    }

    override fun resendPin(
        url: String,
        token: String,
        selfIdEntity: EmployeeIdentity
    ): q_2<*> = q_2.adapt(twoFaAuthRemoteStorage.updateEntry(url, token, selfIdEntity) as io.reactivex.Single<Any>)

    override fun verifyActivationLink(
        url: String,
        token: String,
        verifyActivationLinkRequestEntity: TwoFaDeliveryOptions
    ): q_2<*> = q_2.adapt(twoFaAuthRemoteStorage.createEntry(url, token, verifyActivationLinkRequestEntity) as io.reactivex.Single<Any>)

    override fun requestSelfId(
        url: String,
        token: String,
        selfIdEntity: EmployeeIdentity
    ): q_2<*> = q_2.adapt(twoFaAuthRemoteStorage.deleteEntry(url, token, selfIdEntity) as io.reactivex.Single<Any>)

    override fun getTwoFaAuth(): TwoFaAuthWrapper? = try {
        twoFaAuthRallaDex.get()
    }catch (e: NullPointerException){
        null
    }

    override fun isTwoFaVerified(): Boolean = try {
        // Verified needs both hasTwoFaAuth() and a flag that is exactly true. A null flag counts
        // as not verified.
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

    override fun setPasskeyRegistered(wasPasskeyRegistered: Boolean?) {
        try {
            // This is the same flag that isTwoFaVerified checks.
            twoFaAuthPersistentStorage.setFlag(wasPasskeyRegistered)
        }catch (e: NullPointerException){

        }
    }

    override fun hasTwoFaAuth(): Boolean = try {
        // This reads the flag that setRememberDevice writes, while isRememberDevice reads a
        // separate enabled flag.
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

    override fun reset() {
        try {
            // Reset stores a wrapper holding an empty entity and null remaining fields instead of
            // clearing the holder.
            twoFaAuthRallaDex.setValue(TwoFaAuthWrapper(TwoFactorAuthEntity(), null, null))
        }catch (e: NullPointerException){

        }
    }

    open class NullPointerException: RuntimeException()
}
