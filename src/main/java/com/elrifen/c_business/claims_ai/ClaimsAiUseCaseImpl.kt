/*
 * Implements the claims AI use case by passing calls to injected repositories and rebuilding the
 * claim held in the current claim repository. Receipt processing reads the current claim, resets
 * its settings and status, sends its first file for analysis and then deletes the encrypted local
 * copy on success. setActive and setPending replace the claim with a fresh one that keeps only the
 * submission token and user name, then clear the volatile status. Feedback combines the volatile
 * claim id with profile and device details, and clears persistent claims once sent.
 */
package com.elrifen.c_business.claims_ai

import app.repository.ClaimsAiRepository
import app.repository.ClientConfigurationRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentSessionRepository
import repository.FileRepository
import repository.NotificationSettingsRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.ClaimFlowType
import com.elrifen.d_entity.bean.ClaimBenefit
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.ItemsEntity
import com.elrifen.d_entity.bean.SendFeedbackEntity
import providers.DeviceInfoProvider
import javax.inject.Inject
import result.Result
import claimsai.ClaimsAiUseCase
import io.reactivex.Single

class ClaimsAiUseCaseImpl : ClaimsAiUseCase {

  /**
   * Every dependency is field-injected, so any method called before injection fails with an
   * uninitialized property error.
   */
  @Inject
  lateinit var claimsAiRepository: ClaimsAiRepository
  @Inject
  lateinit var clientConfigurationRepository: ClientConfigurationRepository
  @Inject
  lateinit var currentClaimRepository: CurrentClaimRepository
  @Inject
  lateinit var deviceInfoProvider: DeviceInfoProvider
  @Inject
  lateinit var fileRepository: FileRepository
  @Inject
  lateinit var notificationSettingsRepository: NotificationSettingsRepository
  @Inject
  lateinit var sessionRepository: CurrentSessionRepository
  @Inject
  lateinit var userProfileRepository: UserProfileRepository

  // Resets the current claim to a single empty item before the receipt is processed
  private fun prepareClaimEntity() {
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      with(it) {
        settings = ItemsEntity(mutableListOf(ClaimBenefit()))
        // The same object is passed back to setClaim, so the repository holds the reset settings
        // and status.
        status = 0
      }

      currentClaimRepository.setClaim(it)
    }
  }

  override fun shouldNavigateToNotificationSettings(): Boolean {
    return notificationSettingsRepository.shouldNavigateToNotificationSettings()
  }

  override fun clear() {
    claimsAiRepository.clearVolatileStatus()
  }

  override fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean) {
    notificationSettingsRepository.setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings)
  }

  override fun resetNotificationSettings() {
    notificationSettingsRepository.setShouldNavigateToNotificationSettings(false)
  }

  override fun getCount(): Int {
    return claimsAiRepository.persistentClaimCount()
  }

  override fun isNotificationEnabled(): Boolean {
    // A null result counts as false.
    return notificationSettingsRepository.areNotificationsEnabled() == true
  }

  override fun getAccount(): ClaimsAiWrapperEntity {
    // Throws when no volatile status is stored, for example right after clear, setActive or
    // setPending.
    return claimsAiRepository.getVolatileStatus()!!
  }

  override fun setActive(isExpedited: Boolean) {
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // The new claim keeps only the submission token and user name. Unlike setPending, no files are deleted
      // here.
      currentClaimRepository.setClaim(
        HcPmbClaimEntity().apply {
          submissionToken = it.submissionToken
          userName = it.userName
          // Expedited gives EXPEDITED_FLOW with active true; otherwise MANUAL with active false.
          entryMode = if (isExpedited) ClaimFlowType.EXPEDITED_FLOW else ClaimFlowType.MANUAL
          active = isExpedited
        }
      )
    }
    claimsAiRepository.clearVolatileStatus()
  }

  override fun processReceipt(): Single<Result> {
    // The claim is read before the reset; the reset only changes settings and status, and the
    // fields sent below come from this claim.
    val claim = currentClaimRepository.get() as HcPmbClaimEntity
    prepareClaimEntity()
    // The call throws before any request if the user name is null or the claim has no files.
    return (claimsAiRepository.processReceipt(
      claim.benefitTypeId.toInt(),
      claim.userName!!,
      claim.submissionToken.orEmpty(),
      claim.options.files.firstOrNull()!!
    ) as Single<Result>).doOnSuccess {
      // The encrypted local copy of the receipt is no longer needed
      claim.options.files.firstOrNull()?.let { path ->
        if (path.endsWith(".jpg_enc")) {
          // Only the encrypted copy is removed, so a path such as "a.jpg" stays on disk while
          // "a.jpg_enc" is deleted.
          fileRepository.deleteFile(path)
        }
      }
    }
  }

  override fun isCountUnset(): Boolean {
    // A stored count of -1 marks the count as unset; getCount returns it unchanged.
    return claimsAiRepository.persistentClaimCount() == -1
  }

  override fun setPending(isExpedited: Boolean) {
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // Files are deleted before the claim is replaced, since the new claim no longer refers to
      // them.
      fileRepository.deleteFiles(
        it.options.files
      )

      // The new claim keeps only the submission token and user name. The receipt and items are dropped.
      currentClaimRepository.setClaim(
        HcPmbClaimEntity().apply {
          submissionToken = it.submissionToken
          userName = it.userName
          options.fileName = ""
          entryMode = if (isExpedited) ClaimFlowType.EXPEDITED_FLOW else ClaimFlowType.MANUAL
          active = isExpedited
          options.reset()
        }
      )
    }
    claimsAiRepository.clearVolatileStatus()
  }

  override fun getTaskStatus(taskId: String) =
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // Uses the current claim's user name, so it throws if that is null.
      claimsAiRepository.getAiClaimStatus(it.userName!!, taskId, it.submissionToken.orEmpty()) as Single<Result>
    }

  override fun submitFeedback(rate: Int, feedback: String): Single<Result> {
    // Without a volatile status or claim id, the feedback is sent with an empty response id.
    val responseId = claimsAiRepository.getVolatileStatus()?.aiClaimsStatusResponseEntity?.claimId ?: ""
    val feedbackEntity = SendFeedbackEntity(
      rate,
      feedback,
      responseId,
      userProfileRepository.get().profileId,
      userProfileRepository.get().lastUpdated,
      deviceInfoProvider.getDeviceModel(),
      deviceInfoProvider.getOsVersion().orEmpty()
    )
    return (claimsAiRepository.sendFeedback(feedbackEntity) as Single<Result>).doOnSuccess {
      // Persistent claims are kept if sending fails, so getCount still reports them.
      claimsAiRepository.clearPersistentClaims()
    }
  }

  override fun setNavigateToSummary(navigateToSummary: Boolean) {
    // Throws when no volatile status is stored.
    claimsAiRepository.getVolatileStatus()!!.shouldNavigateToSummary = navigateToSummary
  }
}
