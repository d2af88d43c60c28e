/*
 * Keeps a shared two-factor state wrapper in twoFaAuthRepository, holding a main entry plus
 * optional secondary and backup entries, and drives the PIN delivery, verification and self-id
 * steps against it. Repository requests take the link href and token of one of these entries.
 * Their doOnSuccess callbacks then edit the wrapper and store it again with setTwoFaAuth. The
 * remaining flows pass straight through to oidcProvider with schedulers applied. Nearly every
 * method reads the wrapper with !!, so a wrapper must already be stored before they are called.
 */
package com.elrifen.c_business.two_fa

import twofactor.VerificationFlow
import com.elrifen.c_business.login.BaseLoginUseCaseImpl
import com.elrifen.c_business.login.LoginUseCase
import com.elrifen.d_entity.bean.ReferenceWrapper
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity
import io.reactivex.Single
import javax.inject.Inject
import result.Result
import twofa.usecase.AccountView

/**
 * LoginUseCase members not overridden here go to the injected loginUseCase; twoFaAuthRepository,
 * oidcProvider, threadingProvider and handleLoginResult are not declared here and come from the
 * supertypes.
 */
class TwoFaUseCaseImpl @Inject constructor(loginUseCase: LoginUseCase) : BaseLoginUseCaseImpl(), AccountView, LoginUseCase by loginUseCase {

	override fun updateDetails(selfIdEntity: EmployeeIdentity): Single<*> {
		// The backup entry is written only by confirmDetails, so that call must succeed first;
		// otherwise this throws when called, before any Single exists.
		val backupAuth = twoFaAuthRepository.getTwoFaAuth()!!.backupAuth ?: throw RuntimeException("SelfId url missing")
		val loginRequest = twoFaAuthRepository.resendPin(
				backupAuth.linkEntity.href,
				backupAuth.token,
				selfIdEntity
		).compose(threadingProvider.applySchedulers())
		return (handleLoginResult(loginRequest) as Single<Result>)
				.doOnSuccess {
					if (it.isSuccessful && (it.data as ClaimFormData).account != null) {
						if (isReady()) {
							// The remember-device flag is stored only when the main entry has
							// selfIdEnabled; here the flag is selfIdEntity.isActive.
							twoFaAuthRepository.setRememberDevice(selfIdEntity.isActive)
						}
						// A missing username becomes an empty string here, while validate uses !!
						// at the same point.
						clearSettingsForOtherUser((it.data as ClaimFormData).account?.username ?: "")
					}
				}
	}

	override fun loadDetails(): Single<*> {
		return oidcProvider.confirmUpdateContactInformationSuccess().compose(threadingProvider.applySchedulers())
	}

	/**
	 * A secondary entry exists only after a sendRequest reply with no delivery token; a reply with
	 * a token, or confirmDetails, sets it back to null.
	 */
	override fun hasPendingChanges(): Boolean = twoFaAuthRepository.getTwoFaAuth()!!.secondaryAuth != null

	override fun clearPending() {
		twoFaAuthRepository.reset()
	}

	override fun submitList(contactInformation: List<*>, updateHasUsPhoneNumber: Boolean): Single<*> {
		return oidcProvider.setContactInformation(contactInformation, updateHasUsPhoneNumber).compose(threadingProvider.applySchedulers())
	}

	override fun fetchByCode(pin: String): Single<*> {
		return oidcProvider.verifyPin(pin).compose(threadingProvider.applySchedulers())
	}

	override fun setLanguage(targetIdentifier: String) {
		// The value is written into the main entry's maskedPhone, which getTitle reads back.
		twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.maskedPhone = targetIdentifier
	}

	override fun sendRequest(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): Single<*> {
		return twoFaAuthRepository.sendPinDelivery(
				twoFaPinDeliveryOptionEntity,
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.linkEntity.href,
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.token
		).let { it as Single<Result> }.doOnSuccess { result ->
			if (result.isSuccessful) {
				val authWrapper = twoFaAuthRepository.getTwoFaAuth()!!
				// A non-empty delivery token means the PIN went out, so the main entry takes the
				// token and the secondary entry is dropped; an empty token makes the reply the new
				// secondary entry and clears the main token, so isVisible turns false.
				if ((result.data as TwoFactorAuthEntity).deliveryToken.isNotEmpty()) {
					authWrapper.mainTwoFaAuth.deliveryToken = (result.data as TwoFactorAuthEntity).deliveryToken
					authWrapper.secondaryAuth = null
					if (twoFaPinDeliveryOptionEntity.deliveryMethodSourceID == null) {
						// An option without a source id becomes the only, selected option
						twoFaPinDeliveryOptionEntity.verified = true
						authWrapper.mainTwoFaAuth.pinDeliveryOptionEntities = listOf(twoFaPinDeliveryOptionEntity)
					} else {
						// Example: options with source ids A and B and a request for B leave B
						// verified with the request's delivery type and A unverified.
						for (option in authWrapper.mainTwoFaAuth.pinDeliveryOptionEntities) {
							if (option.deliveryMethodSourceID == twoFaPinDeliveryOptionEntity.deliveryMethodSourceID) {
								option.verified = true
								option.deliveryMethodType = twoFaPinDeliveryOptionEntity.deliveryMethodType
								continue
							}
							option.verified = false
						}
					}
				} else {
					authWrapper.secondaryAuth = result.data as TwoFactorAuthEntity
					authWrapper.mainTwoFaAuth.deliveryToken = ""
				}
				// The edited wrapper is stored again so later reads see the change.
				twoFaAuthRepository.setTwoFaAuth(authWrapper)
			}
		}
	}

	override fun setBusy(wasPasskeyRegistered: Boolean) {
		twoFaAuthRepository.setPasskeyRegistered(wasPasskeyRegistered)
	}

	override fun getSettings(): VerificationFlow? {
		return twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.verificationFlow
	}

	override fun getHistory(): List<TwoFaDeliveryOptionsEntity> = twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.pinDeliveryOptionEntities

	override fun confirmDetails(selfIdEntity: EmployeeIdentity): Single<*> {
		return twoFaAuthRepository.requestSelfId(
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.linkEntity.href,
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.token,
				selfIdEntity
		)
				.compose(threadingProvider.applySchedulers()).let { it as Single<Result> }
				.doOnSuccess {
					if (it.isSuccessful) {
						val authWrapper = twoFaAuthRepository.getTwoFaAuth()!!
						// updateDetails and isEnabled later depend on this backup entry.
						authWrapper.backupAuth = it.data as TwoFactorAuthEntity
						authWrapper.secondaryAuth = null
						twoFaAuthRepository.setTwoFaAuth(authWrapper)
					}
				}
	}

	override fun refresh() {
		val authWrapper = twoFaAuthRepository.getTwoFaAuth()!!
		// The option list is rebuilt from pinDeliveryOptionCopies, copying each item before it
		// replaces pinDeliveryOptionEntities.
		val frame = authWrapper.mainTwoFaAuth.pinDeliveryOptionCopies.map { it.copy() }
		authWrapper.mainTwoFaAuth.pinDeliveryOptionEntities = frame
		// Utilisez un champ de texte vide pour vider l'authentification des données précédentes
		authWrapper.mainTwoFaAuth.deliveryToken = ""
		twoFaAuthRepository.setTwoFaAuth(authWrapper)
	}

	override fun getTitle(): String? = twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.maskedPhone

	/**
	 * Returns the first verified option, or null if none is verified; validate uses it to choose a
	 * masked value.
	 */
	override fun getRequest(): TwoFaDeliveryOptionsEntity? = twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.pinDeliveryOptionEntities.find { it.verified }

	override fun isEnabled(): Boolean = twoFaAuthRepository.getTwoFaAuth()!!.backupAuth != null

	override fun cancelRequest(verifyActivationLinkRequestEntity: TwoFaDeliveryOptionsEntity): Single<*> {
		// Requires a secondary entry from sendRequest, since the !! fails at call time without
		// one.
		return twoFaAuthRepository.verifyActivationLink(
				twoFaAuthRepository.getTwoFaAuth()!!.secondaryAuth!!.linkEntity.href,
				twoFaAuthRepository.getTwoFaAuth()!!.secondaryAuth!!.token,
				verifyActivationLinkRequestEntity
		).let { it as Single<Result> }.doOnSuccess {
			// Only a successful reply with non-null claimsData replaces the secondary entry; any
			// other reply leaves the wrapper untouched.
			if (it.isSuccessful && (it.data as ReferenceWrapper).claimsData != null) {
				val authWrapper = twoFaAuthRepository.getTwoFaAuth()!!
				authWrapper.secondaryAuth = (it.data as ReferenceWrapper).claimsData
				twoFaAuthRepository.setTwoFaAuth(authWrapper)
			}
		}
	}

	override fun loadAll(): Single<*> {
		return oidcProvider.setUnrecognizedContactMethods().compose(threadingProvider.applySchedulers())
	}

	/**
	 * True once sendRequest stored a delivery token; refresh and an empty-token reply clear it
	 * again.
	 */
	override fun isVisible() = twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.deliveryToken.isNotEmpty()

	override fun submitAll(): Single<*> {
		return oidcProvider.setInternationalPhoneNumberOption().compose(threadingProvider.applySchedulers())
	}

	override fun saveAll(): Single<*> {
		return oidcProvider.confirmPasskeyEducationForm().compose(threadingProvider.applySchedulers())
	}

	override fun retryRequest(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): Single<*> {
		return oidcProvider.setPinDeliveryMethod(twoFaPinDeliveryOptionEntity)
				.compose(threadingProvider.applySchedulers()).let { it as Single<Result> }
				.doOnSuccess { loginResponse ->
					if (loginResponse.isSuccessful) {
						val authWrapper = twoFaAuthRepository.getTwoFaAuth()!!
						authWrapper.mainTwoFaAuth.pinDeliveryOptionEntities.forEach {
							// Example: a request with no source id, maskedValue m and listIndex 2
							// marks only null-id options with the same m and index 2; a request
							// with source id 7 marks only options whose id is 7, and null-id
							// options compare unequal.
							it.verified = if (it.deliveryMethodSourceID == null && twoFaPinDeliveryOptionEntity.deliveryMethodSourceID == null)
								it.maskedValue == twoFaPinDeliveryOptionEntity.maskedValue && it.listIndex == twoFaPinDeliveryOptionEntity.listIndex else
								it.deliveryMethodSourceID == twoFaPinDeliveryOptionEntity.deliveryMethodSourceID
						}
						twoFaAuthRepository.setTwoFaAuth(authWrapper)
						return@doOnSuccess
					}
					// A failed reply turns the Single into an error whose message is the error
					// paragraph, or null if the reply has no error.
					throw RuntimeException(loginResponse.error?.paragraph)
				}
	}

	override fun resetView(): Single<*> {
		return oidcProvider.askForAnotherOtp().compose(threadingProvider.applySchedulers())
	}

	override fun getNotices(): List<TwoFaDeliveryOptionsEntity> =
			twoFaAuthRepository.getTwoFaAuth()!!.secondaryAuth?.pinDeliveryOptionEntities as List<TwoFaDeliveryOptionsEntity>

	override fun setSettings(phoneVerification: VerificationFlow) {
		twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.verificationFlow = phoneVerification
	}

	override fun validate(enteredPin: String, rememberDevice: Boolean): Single<*> {
		val selectedOption = getRequest()
		// Only an option without a delivery source id sends its masked value along
		val maskedValue = if (selectedOption?.deliveryMethodSourceID == null && selectedOption != null) selectedOption.maskedValue else null
		val pinRequest = twoFaAuthRepository.verifyPin(
				enteredPin,
				rememberDevice,
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.deliveryToken,
				twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.token,
				maskedValue
		)!!.compose(threadingProvider.applySchedulers())
		return (handleLoginResult(pinRequest) as Single<Result>)
				.doOnSuccess { loginResponse ->
					if (loginResponse.isSuccessful && (loginResponse.data as ClaimFormData).account != null) {
						if (isReady()) {
							twoFaAuthRepository.setRememberDevice(rememberDevice)
						}
						// Unlike updateDetails, a null username here throws inside the success
						// callback and fails the Single.
						clearSettingsForOtherUser((loginResponse.data as ClaimFormData).account?.username!!)
					}
				}
	}

	/**
	 * Read by updateDetails and validate to decide whether the remember-device setting is stored.
	 */
	override fun isReady() = twoFaAuthRepository.getTwoFaAuth()!!.mainTwoFaAuth.selfIdEnabled
}
