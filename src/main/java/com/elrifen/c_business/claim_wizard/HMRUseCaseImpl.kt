/*
 * Runs the claim wizard by reading and writing state held in injected repositories, keeping none
 * of its own beyond them. Most methods read, change and write back: they fetch the import state,
 * the claim data or the current user's claim menu status, change one field, then pass the same
 * object to the repository's update method. Per-user status is always looked up with the current
 * user from the login repository. Properties are injected after construction, so calling any
 * method before injection fails on an uninitialized lateinit property. Only saveClaim returns a
 * Single; every other method works synchronously on the caller's thread.
 */
package com.elrifen.c_business.claim_wizard

import com.elrifen.c_business.repository.AppMessagesRepository
import com.elrifen.c_business.repository.DataImportRepository
import com.elrifen.c_business.repository.EmployeeAppSessionRepository
import com.elrifen.c_business.repository.HmrTorsaBexRepository
import com.elrifen.c_business.repository.LoginRepository
import com.elrifen.c_business.repository.UserLocalDataRepository
import com.elrifen.c_business.submit.ClaimSubmitHelper
import com.elrifen.d_entity.bean.ClaimMenuItem
import com.elrifen.d_entity.bean.ClaimStatusUpdate
import com.elrifen.d_entity.bean.DataImportState
import com.elrifen.d_entity.bean.HmrClaimData
import com.elrifen.d_entity.bean.WizardResponse
import providers.FeaturesAvailableProvider
import com.elrifen.d_entity.interfaces.SchedulerProvider
import io.reactivex.Single
import javax.inject.Inject

class HMRUseCaseImpl: HMRUseCase {
    @Inject internal lateinit var appMessagesRepository: AppMessagesRepository
    @Inject internal lateinit var dataImportRepository: DataImportRepository
    @Inject internal lateinit var employeeAppSessionRepository: EmployeeAppSessionRepository
    @Inject internal lateinit var featuresAvailableProvider: FeaturesAvailableProvider
    @Inject internal lateinit var hmrTorsaBexRepository: HmrTorsaBexRepository
    @Inject internal lateinit var loginRepository: LoginRepository
    @Inject internal lateinit var userLocalDataRepository: UserLocalDataRepository
    @Inject internal lateinit var threadingProvider: SchedulerProvider

    companion object {
        /**
         * Entry cap read only by hasMaxEntries; addEntry does not check it, so callers must ask
         * hasMaxEntries first to keep the list at five or fewer.
         */
        const val CLAIM_MAX_ENTRIES = 5
    }

    override fun isImportValid(): Boolean {
        return dataImportRepository.get().isValid()
    }

    override fun isImportComplete(): Boolean {
        return dataImportRepository.get().isComplete()
    }

    /**
     * Besides the count, this also marks the import optional, just as setOptionalFlag(true) would.
     */
    override fun setImportCount(count: Int) {
        val state = dataImportRepository.get()
        state.setCount(count)
        state.setOptional(true)
        dataImportRepository.updateState(state)
    }

    override fun acknowledgeStepThree() {
        // Each acknowledge method follows this pattern and sets only its own step flag, leaving
        // the other steps' flags unchanged.
        val status = userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser())
        status.setStepThreeAcknowledged(true)
        userLocalDataRepository.updateClaimStatus(status)
    }

    override fun getImportCount(): Int {
        return dataImportRepository.get().getCount()
    }

    override fun setImportedFlag(imported: Boolean) {
        val state: DataImportState = dataImportRepository.get()
        state.setImported(imported)
        dataImportRepository.updateState(state)
    }

    override fun setOptionalFlag(optional: Boolean) {
        val state: DataImportState = dataImportRepository.get()
        state.setOptional(optional)
        dataImportRepository.updateState(state)
    }

    override fun submitClaim() {
        // Reset runs before the read so the reference number and user id are written into the
        // claim data as it is after the reset.
        hmrTorsaBexRepository.resetClaim()
        val claimData: HmrClaimData = hmrTorsaBexRepository.get()
        claimData.setReferenceNumber(ClaimSubmitHelper.generateReferenceNumber())
        claimData.setUserId(loginRepository.getRequireCurrentUser())
        hmrTorsaBexRepository.updateClaimData(claimData)
    }

    override fun saveClaim(): Single<WizardResponse> {
        // The claim data is read when saveClaim is called, not when the Single is subscribed, and
        // subscribeOn moves the save onto the provider's scheduler.
        return hmrTorsaBexRepository.saveClaim(hmrTorsaBexRepository.get()).subscribeOn(threadingProvider.scheduler())
    }

    override fun isReviewRequired(): Boolean {
        val status: ClaimStatusUpdate = userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser())
        return !status.isReviewed()
    }

    override fun getAppMessage(): String {
        return appMessagesRepository.getMessage()
    }

    override fun hasMaxEntries(): Boolean {
        // With four entries this returns false; with five or more it returns true.
        return hmrTorsaBexRepository.get().getEntries().size >= CLAIM_MAX_ENTRIES
    }

    override fun getEntries(): MutableList<String>? {
        return hmrTorsaBexRepository.get().getEntries()
    }

    override fun removeEntry(entry: String) {
        val claimData: HmrClaimData = hmrTorsaBexRepository.get()
        val e: MutableList<String> = claimData.getEntries()
        // MutableList.remove drops only the first equal element; if the entry is absent the list
        // is unchanged but both repository calls still run.
        e.remove(entry)
        claimData.setEntries(e)
        hmrTorsaBexRepository.updateClaimData(claimData)

        // The same value is passed to deleteEntry after the claim data is updated, whether or not
        // it was in the list.
        hmrTorsaBexRepository.deleteEntry(entry)
    }

    override fun addEntry(entry: String?) {
        // A null entry is ignored without error; duplicates are added again, and the entry cap is
        // not enforced here.
        if (entry != null) {
            val claimData: HmrClaimData = hmrTorsaBexRepository.get()
            val entries: MutableList<String> = claimData.getEntries()
            entries.add(entry)
            claimData.setEntries(entries)
            hmrTorsaBexRepository.updateClaimData(claimData)
        }
    }

    override fun containsEntry(existingEntry: String?): Boolean {
        // Checks the stored entries for the current user, not the list returned by getEntries, so
        // both sources can give different answers; a null argument is passed to contains as is.
        return hmrTorsaBexRepository.getStoredEntries(loginRepository.getRequireCurrentUser()).contains(existingEntry)
    }

    override fun isIncomplete(): Boolean {
        // True while the current user's claim menu status is not complete.
        return !userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser()).isComplete()
    }

    override fun isPending(): Boolean {
        // True while the current user's claim menu status is not processed.
        return !userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser()).isProcessed()
    }

    override fun isFeatureEnabled(): Boolean {
        return featuresAvailableProvider.isHmrClaimEnabled()
    }

    override fun getDescription(): String? {
        return hmrTorsaBexRepository.get().getDescription()
    }

    override fun setDescription(description: String) {
        val claimData: HmrClaimData = hmrTorsaBexRepository.get()
        claimData.setDescription(description)
        hmrTorsaBexRepository.updateClaimData(claimData)
    }

    override fun getMenuItems(): MutableList<ClaimMenuItem> {
        val menuItems: MutableList<ClaimMenuItem> = mutableListOf()

        // Order is fixed: the feature option first when enabled, the default option always, the
        // session option last; with both flags on the list is FEATURE_OPTION, DEFAULT_OPTION,
        // SESSION_OPTION, and with neither it is just DEFAULT_OPTION.
        if (featuresAvailableProvider.isFeatureOptionEnabled()) {
            menuItems.add(ClaimMenuItem.FEATURE_OPTION)
        }
        menuItems.add(ClaimMenuItem.DEFAULT_OPTION)
        val session = employeeAppSessionRepository.get()
        if (session.sessionOptionEnabled) {
            menuItems.add(ClaimMenuItem.SESSION_OPTION)
        }
        return menuItems
    }

    override fun acknowledgeStepTwo() {
        val status = userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser())
        status.setStepTwoAcknowledged(true)
        userLocalDataRepository.updateClaimStatus(status)
    }

    override fun acknowledgeStepOne() {
        val status = userLocalDataRepository.getRequireClaimMenu(loginRepository.getRequireCurrentUser())
        status.setStepOneAcknowledged(true)
        userLocalDataRepository.updateClaimStatus(status)
    }
}
