package com.elrifen.c_business.claims_ai

import app.repository.ClaimsAiRepository
import app.repository.ClientConfigurationRepository
import app.repository.CurrentClaimRepository
import app.repository.CurrentSessionRepository
import app.repository.FileRepository
import app.repository.NotificationSettingsRepository
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.ClaimFlowType
import com.elrifen.d_entity.bean.ClaimItemEntity
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.ItemsEntity
import com.elrifen.d_entity.bean.SendFeedbackEntity
import device.DeviceInfoProvider
import javax.inject.Inject
import result.Result
import sc.q_2
import usecase.ClaimsAiUseCase

class ClaimsAiUseCaseImpl : ClaimsAiUseCase {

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
        setAiResult(null)
        setAiError(null)
        setItems(ItemsEntity(mutableListOf(ClaimItemEntity())))
        // Index 0 points at the single empty item created above.
        setCurrentItemIndex(0)
      }

      currentClaimRepository.save(it)
    }
  }

  override fun shouldNavigateToNotificationSettings(): Boolean {
    return notificationSettingsRepository.shouldNavigateToNotificationSettings()
  }

  override fun clear() {
    claimsAiRepository.clear()
  }

  override fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean) {
    notificationSettingsRepository.setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings)
  }

  override fun resetNotificationSettings() {
    notificationSettingsRepository.reset()
  }

  override fun getCount(): Int {
    return claimsAiRepository.getCount()
  }

  override fun isNotificationEnabled(): Boolean {
    return notificationSettingsRepository.isEnabled()
  }

  override fun getAccount(): ClaimsAiWrapperEntity {
    return claimsAiRepository.getWrapper()
  }

  override fun setActive(isExpedited: Boolean) {
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // The new claim keeps only the code and description. Unlike setPending, no files are deleted
      // here.
      currentClaimRepository.save(
        HcPmbClaimEntity().apply {
          setCode(it.getCode())
          setDescription(it.getDescription())
          setFlowType(if (isExpedited) ClaimFlowType.EXPEDITED_FLOW else ClaimFlowType.MANUAL)
          setExpedited(isExpedited)
        }
      )
    }
    claimsAiRepository.reset()
  }

  override fun processReceipt(): q_2<Result> {
    // The claim is read before prepareClaimEntity resets it, and its index, description, code and
    // receipt path are sent below. The receipt path must be set here, or the !! throws a
    // NullPointerException.
    val claim = currentClaimRepository.get() as HcPmbClaimEntity
    prepareClaimEntity()
    return claimsAiRepository.processReceipt(
      claim.getIndex(),
      claim.getDescription(),
      claim.getCode(),
      claim.getReceiptPath()!!
    ).doOnSuccess {
      // The encrypted local copy of the receipt is no longer needed
      claim.getReceiptPath()?.let { path ->
        if (path.endsWith(".jpg_enc")) {
          // Only paths ending in ".jpg_enc" are deleted, and only when the request succeeds. A
          // failed request leaves the file in place.
          fileRepository.deleteFile(path)
        }
      }
    }
  }

  override fun isCountUnset(): Boolean {
    // A count of -1 means the count is unset.
    return claimsAiRepository.getCount() == -1
  }

  override fun setPending(isExpedited: Boolean) {
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // The item files are deleted before the claim is replaced, while the old entity still lists
      // them.
      fileRepository.deleteFiles(
        it.getItems().getEntries()
      )

      // The new claim keeps only the code and description. The receipt and items are dropped.
      currentClaimRepository.save(
        HcPmbClaimEntity().apply {
          setCode(it.getCode())
          setDescription(it.getDescription())
          setReceiptFile(null)
          setFlowType(if (isExpedited) ClaimFlowType.EXPEDITED_FLOW else ClaimFlowType.MANUAL)
          setExpedited(isExpedited)
          getItems().clear()
        }
      )
    }
    claimsAiRepository.reset()
  }

  override fun getTaskStatus(taskId: String) =
    (currentClaimRepository.get() as HcPmbClaimEntity).let {
      // The description and code come from the current claim, which must be an HcPmbClaimEntity or
      // the cast throws.
      claimsAiRepository.getTaskStatus(it.getDescription(), taskId, it.getCode())
    }

  override fun submitFeedback(rate: Int, feedback: String): q_2<Result> {
    // An empty id is sent when the wrapper has no response yet.
    val responseId = claimsAiRepository.getWrapper().getResponse()?.getId() ?: ""
    val feedbackEntity = SendFeedbackEntity(
      rate,
      feedback,
      responseId,
      userProfileRepository.get().getEmployeeId(),
      userProfileRepository.get().getEmployerId(),
      deviceInfoProvider.getDeviceModel(),
      deviceInfoProvider.getDeviceOsVersion()
    )
    return claimsAiRepository.submitFeedback(feedbackEntity).doOnSuccess {
      // This runs only after the feedback request succeeds.
      claimsAiRepository.onFeedbackSubmitted()
    }
  }

  override fun setNavigateToSummary(navigateToSummary: Boolean) {
    claimsAiRepository.getWrapper().setNavigateToSummary(navigateToSummary)
  }
}
