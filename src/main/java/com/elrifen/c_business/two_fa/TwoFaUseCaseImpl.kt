package com.elrifen.c_business.two_fa

import verification.VerificationFlow
import com.elrifen.c_business.login.BaseLoginUseCaseImpl
import com.elrifen.d_entity.bean.ActivationLinkResponse
import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.d_entity.bean.EmployeeIdentity
import com.elrifen.d_entity.bean.TwoFactorAuthEntity
import com.elrifen.d_entity.bean.TwoFaDeliveryOptionsEntity
import javax.inject.Inject
import result.Result
import sc.q_2
import twofa.usecase.AccountView

class TwoFaUseCaseImpl @Inject constructor() : BaseLoginUseCaseImpl(), AccountView {

	override fun validateSelfId(selfIdEntity: EmployeeIdentity): q_2<Result<ClaimFormData>> {
		// Needs backupAuth, as set by validateAccountVerificationSelfId. Without it the call
		// throws before any request is made.
		val backupAuth = twoFaAuthRepository.authWrapper.backupAuth ?: throw RuntimeException("SelfId url missing")
		val loginRequest = twoFaAuthRepository.validateSelfId(
				backupAuth.link.url,
				twoFaAuthRepository.authWrapper.mainAuth.token,
				selfIdEntity
		).compose(threadingProvider.getScheduler())
		return handleLoginResponse(loginRequest)
				.doOnSuccess {
					if (it.isSuccessful && it.data.account != null) {
						// The remember-device choice is saved only when self-id is enabled on
						// mainAuth.
						if (isReady()) {
							twoFaAuthRepository.saveRememberDevice(selfIdEntity.rememberDevice)
						}
						clearSettingsForOtherUser(it.data.account?.username ?: "")
					}
				}
	}

	override fun fetchDetails(): q_2<*> {
		return twoFAUseCase.fetchAllData().compose(threadingProvider.getScheduler())
	}

	/**
	 * True while a secondary auth step from getPin or verifyActivationLinkRequest is still
	 * pending.
	 */
	override fun hasPendingChanges(): Boolean = twoFaAuthRepository.authWrapper.secondaryAuth != null

	override fun clearPending() {
		twoFaAuthRepository.reset()
	}

	override fun submitList(contactInformation: List<*>, updateHasUsPhoneNumber: Boolean): q_2<*> {
		return twoFAUseCase.submitRequestFrames(contactInformation, updateHasUsPhoneNumber).compose(threadingProvider.getScheduler())
	}

	override fun fetchByCode(pin: String): q_2<*> {
		return twoFAUseCase.getAccountDetails(pin).compose(threadingProvider.getScheduler())
	}

	override fun setLanguage(targetIdentifier: String) {
		twoFaAuthRepository.authWrapper.mainAuth.targetIdentifier = targetIdentifier
	}

	override fun getPin(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): q_2<Result<TwoFactorAuthEntity>> {
		return twoFaAuthRepository.getPin(
				twoFaPinDeliveryOptionEntity,
				twoFaAuthRepository.authWrapper.mainAuth.link.url,
				twoFaAuthRepository.authWrapper.mainAuth.token
		).doOnSuccess { result ->
			if (result.isSuccessful) {
				val authWrapper = twoFaAuthRepository.authWrapper
				// A non-empty delivery token means the PIN went out through mainAuth, so any
				// pending secondaryAuth is dropped.
				if (result.data.deliveryToken.isNotEmpty()) {
					authWrapper.mainAuth.deliveryToken = result.data.deliveryToken
					authWrapper.secondaryAuth = null
					// An option without a source id cannot be matched against the stored list, so
					// it replaces the whole list instead.
					if (twoFaPinDeliveryOptionEntity.deliverySourceId == null) {
						// An option without a source id becomes the only, selected option
						twoFaPinDeliveryOptionEntity.isVerified = true
						authWrapper.mainAuth.pinDeliveryOptionEntities = listOf(twoFaPinDeliveryOptionEntity)
					} else {
						// Marks only the option whose source id matches and unmarks every other
						// one, so getRequest finds the chosen option.
						for (option in authWrapper.mainAuth.pinDeliveryOptionEntities) {
							if (option.deliverySourceId == twoFaPinDeliveryOptionEntity.deliverySourceId) {
								option.isVerified = true
								option.deliveryDetail = twoFaPinDeliveryOptionEntity.deliveryDetail
								continue
							}
							option.isVerified = false
						}
					}
				} else {
					// An empty delivery token means the response is a further auth step. It is
					// kept as secondaryAuth, and clearing the token makes isVisible return false.
					authWrapper.secondaryAuth = result.data
					authWrapper.mainAuth.deliveryToken = ""
				}
				twoFaAuthRepository.saveAuthWrapper(authWrapper)
			}
		}
	}

	override fun setBusy(wasPasskeyRegistered: Boolean) {
		twoFaAuthRepository.setSelfIdActive(wasPasskeyRegistered)
	}

	override fun getSettings(): VerificationFlow? {
		return twoFaAuthRepository.authWrapper.mainAuth.verificationFlow
	}

	override fun getHistory(): List<TwoFaDeliveryOptionsEntity> = twoFaAuthRepository.authWrapper.mainAuth.pinDeliveryOptionEntities

	override fun validateAccountVerificationSelfId(selfIdEntity: EmployeeIdentity): q_2<Result<TwoFactorAuthEntity>> {
		return twoFaAuthRepository.validateAccountVerificationSelfId(
				twoFaAuthRepository.authWrapper.mainAuth.link.url,
				twoFaAuthRepository.authWrapper.mainAuth.token,
				selfIdEntity
		)
				.compose(threadingProvider.getScheduler())
				.doOnSuccess {
					if (it.isSuccessful) {
						val authWrapper = twoFaAuthRepository.authWrapper
						// Storing the result as backupAuth makes isEnabled true, and clearing
						// secondaryAuth makes hasPendingChanges false.
						authWrapper.backupAuth = it.data
						authWrapper.secondaryAuth = null
						twoFaAuthRepository.saveAuthWrapper(authWrapper)
					}
				}
	}

	override fun refresh() {
		val authWrapper = twoFaAuthRepository.authWrapper
		// Rebuilds the working list from pinDeliveryOptions with nothing verified, so getRequest
		// returns null until a new choice is made.
		val frame = authWrapper.mainAuth.pinDeliveryOptions.map { it.copy(isVerified = false) }
		authWrapper.mainAuth.pinDeliveryOptionEntities = frame
		// Utilisez un champ de texte vide pour vider l'authentification des données précédentes
		authWrapper.mainAuth.deliveryToken = ""
		twoFaAuthRepository.saveAuthWrapper(authWrapper)
	}

	override val title: String?
		get() = twoFaAuthRepository.authWrapper.mainAuth.maskedPhone

	/**
	 * Returns the first verified option. getPin and setOidcPINDeliveryOption normally leave at
	 * most one.
	 */
	override fun getRequest(): TwoFaDeliveryOptionsEntity? = twoFaAuthRepository.authWrapper.mainAuth.pinDeliveryOptionEntities.find { it.isVerified }

	override val isEnabled: Boolean
		get() = twoFaAuthRepository.authWrapper.backupAuth != null

	override fun verifyActivationLinkRequest(verifyActivationLinkRequestEntity: TwoFaDeliveryOptionsEntity): q_2<Result<ActivationLinkResponse>> {
		// Call only while secondaryAuth is set; both reads throw otherwise.
		return twoFaAuthRepository.verifyActivationLinkRequest(
				twoFaAuthRepository.authWrapper.secondaryAuth!!.link.url,
				twoFaAuthRepository.authWrapper.secondaryAuth!!.token,
				verifyActivationLinkRequestEntity
		).doOnSuccess {
			if (it.isSuccessful && it.data.twoFaAuth != null) {
				val authWrapper = twoFaAuthRepository.authWrapper
				// secondaryAuth is replaced only when the response carries a new auth. Otherwise
				// the current one stays.
				authWrapper.secondaryAuth = it.data.twoFaAuth
				twoFaAuthRepository.saveAuthWrapper(authWrapper)
			}
		}
	}

	override fun loadAll(): q_2<*> {
		return twoFAUseCase.pinVerificationMobilePage().compose(threadingProvider.getScheduler())
	}

	/**
	 * True only while a delivery token from getPin is held.
	 */
	override fun isVisible() = twoFaAuthRepository.authWrapper.mainAuth.deliveryToken.isNotEmpty()

	override fun submitAll(): q_2<*> {
		return twoFAUseCase.generateAuthErrorMobile().compose(threadingProvider.getScheduler())
	}

	override fun saveAll(): q_2<*> {
		return twoFAUseCase.getAllAccounts().compose(threadingProvider.getScheduler())
	}

	override fun setOidcPINDeliveryOption(twoFaPinDeliveryOptionEntity: TwoFaDeliveryOptionsEntity): q_2<*> {
		return twoFAUseCase.setOidcPINDeliveryOption(twoFaPinDeliveryOptionEntity)
				.compose(threadingProvider.getScheduler())
				.doOnSuccess { loginResponse ->
					if (loginResponse.isSuccessful) {
						val authWrapper = twoFaAuthRepository.authWrapper
						authWrapper.mainAuth.pinDeliveryOptionEntities.forEach {
							// Two options without source ids have nothing to compare, so they
							// match by masked value and list index. Otherwise the source ids
							// decide, and a null id never matches a non-null one.
							it.isVerified = if (it.deliverySourceId == null && twoFaPinDeliveryOptionEntity.deliverySourceId == null)
								it.maskedValue == twoFaPinDeliveryOptionEntity.maskedValue && it.listIndex == twoFaPinDeliveryOptionEntity.listIndex else
								it.deliverySourceId == twoFaPinDeliveryOptionEntity.deliverySourceId
						}
						twoFaAuthRepository.saveAuthWrapper(authWrapper)
						return@doOnSuccess
					}
					// An unsuccessful response is raised as an error, so subscribers do not see it
					// as a success.
					loginResponse.throwError()
				}
	}

	override fun resetView(): q_2<*> {
		return twoFAUseCase.cleanData().compose(threadingProvider.getScheduler())
	}

	override fun getNotices(): List<TwoFaDeliveryOptionsEntity> =
			twoFaAuthRepository.authWrapper.secondaryAuth?.pinDeliveryOptionEntities as List<TwoFaDeliveryOptionsEntity>

	override fun setSettings(phoneVerification: VerificationFlow) {
		twoFaAuthRepository.authWrapper.mainAuth.verificationFlow = phoneVerification
	}

	override fun verifyPin(enteredPin: String, rememberDevice: Boolean): q_2<Result<ClaimFormData>> {
		val selectedOption = getRequest()
		// Only an option without a delivery source id sends its masked value along
		val maskedValue = if (selectedOption?.deliverySourceId == null && selectedOption != null) selectedOption.maskedValue else null
		val pinRequest = twoFaAuthRepository.verifyPin(
				enteredPin,
				rememberDevice,
				twoFaAuthRepository.authWrapper.mainAuth.deliveryToken,
				twoFaAuthRepository.authWrapper.mainAuth.token,
				maskedValue
		).compose(threadingProvider.getScheduler())
		return handleLoginResponse(pinRequest)
				.doOnSuccess { loginResponse ->
					if (loginResponse.isSuccessful && loginResponse.data.account != null) {
						if (isReady()) {
							twoFaAuthRepository.saveRememberDevice(rememberDevice)
						}
						clearSettingsForOtherUser(loginResponse.data.account?.username!!)
					}
				}
	}

	override fun isReady() = twoFaAuthRepository.authWrapper.mainAuth.isSelfIdEnabled
}
