package com.elrifen.c_business.submit

import com.elrifen.d_entity.bean.BenefitPlanEntity
import com.elrifen.d_entity.bean.ClaimFlowType
import com.elrifen.d_entity.bean.ClaimType2
import com.elrifen.d_entity.bean.CommuterClaim2
import com.elrifen.d_entity.bean.DcPmbRecord
import com.elrifen.d_entity.bean.DcPmpClaimEntity as DcPmpClaim
import com.elrifen.d_entity.bean.DeniedTransactionEntity
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.HcPmbClaimEntity
import com.elrifen.d_entity.bean.HcPmpClaimEntity
import com.elrifen.d_entity.bean.HmrClaimEntity
import com.elrifen.d_entity.bean.HsaAccount
import com.elrifen.d_entity.bean.TransactionClaim2
import com.elrifen.d_entity.bean.UnverifiedTransactionEntity
import com.elrifen.d_entity.bean.WellnessClaim2 as WellnessClaimEntity
import com.elrifen.d_entity.bean.Labeled
import domain.ValidPlansResult
import providers.FeaturesAvailableProvider
import app.helpers.BenefitsHelper
import app.helpers.ClaimTypeResolver
import java.util.Collections
import javax.inject.Inject
import app.repository.CurrentClaimRepository
import repository.CurrentSessionRepository
import app.repository.DataImportRepository
import app.repository.EmployeeAppSettingsRepository
import app.repository.EnrolledPlansRepository
import repository.FileRepository
import app.repository.RangeHolder
import app.repository.UserProfileRepository
import repository.WellnessRepository
import app.model.SubmitState

/**
 * Use case for adding receipts to the current claim.
 */
class AddClaimReceiptsUseCaseImpl : SubmitState {

    /**
     * The current claim repository for retrieving details of the claim in progress.
     */
    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    /**
     * The data import repository holding import settings.
     */
    @Inject
    lateinit var dataImportRepository: DataImportRepository

    /**
     * Repository of the employee app session.
     */
    @Inject
    lateinit var employeeAppSessionRepository: EmployeeAppSettingsRepository

    /**
     * Repository of the enrolled plans.
     */
    @Inject
    lateinit var enrolledPlansRepository: EnrolledPlansRepository

    /**
     * Provider telling which features are available.
     */
    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    /**
     * The file repository to use for files management.
     */
    @Inject
    lateinit var fileRepository: FileRepository

    /**
     * The current session repository.
     */
    @Inject
    lateinit var sessionRepository: CurrentSessionRepository

    /**
     * Provides the time passed to the expense type validation.
     */
    @Inject
    lateinit var timeRepository: RangeHolder

    /**
     * The user profile repository for getting details of the current user profile.
     */
    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    /**
     * Repository of the wellness data.
     */
    @Inject
    lateinit var wellnessRepository: WellnessRepository

    /**
     * Only AddClaimReceiptsException turns into false here; any other exception still reaches the
     * caller.
     */
    override fun isValid(): Boolean {
        try {
            return featuresAvailableProvider.hasCamera
        } catch (e: AddClaimReceiptsException) {
            return false
        }

    }

    override fun getErrors(): List<Any> {
        val claim = currentClaimRepository.get()
        // Transaction claims return their own items, so the wellness lookup below never runs for
        // them.
        if (claim is TransactionClaim2) {
            return claim.receiptRequirements ?: emptyList()
        }

        // Any other claim is handled as a wellness claim.
        val id = (currentClaimRepository.get() as WellnessClaimEntity).getBenefitId()
        // A missing wellness record passes null plans to the lookup instead of failing here.
        val availablePlans = wellnessRepository.get()?.wellBenefits
        val plan = BenefitsHelper.findPlanById(id, availablePlans)
        if (plan != null) {
            val items = plan.getItemList()
            if (items != null) {
                return items
            }
        }

        // Otherwise, no items available.
        return emptyList()
    }

    /**
     * Returns plan names in BenefitsHelper sort order, or null when a lookup throws
     * AddClaimReceiptsException.
     */
    override fun getWarnings(): List<Any>? {
        try {
            val entries = collectEligibleEnrollments()
            val names = sortAndCollectIds(entries)
            return names
        } catch (e: AddClaimReceiptsException) {
            return null
        }
    }

    override fun isReadOnly(): Boolean {
        try {
            return currentClaimRepository.get() is HmrClaimEntity
        } catch (e: AddClaimReceiptsException) {
            return false
        }
    }

    override fun setNote(dataImportResult: String?) {
        if (dataImportResult != null) {
            val claim = currentClaimRepository.get()
            // In the expedited flow the new file replaces all earlier ones, so the claim ends up
            // holding only dataImportResult.
            if (isExpeditedFlow()) {
                // The iterator's remove() allows entries to be dropped while traversing, without a
                // ConcurrentModificationException.
                val col = claim.options.files.iterator()
                while (col.hasNext()) {
                    val pending = col.next()
                    fileRepository.deleteFile(pending)
                    // While files are pending, the file named by getFileName() is deleted on every
                    // pass, not once.
                    if (claim.options.pendingFiles) {
                        val pendingName = claim.options.fileName
                        fileRepository.deleteFile(pendingName)
                    }
                    col.remove()
                }
            }

            val options = claim.options
            val files = claim.options.files
            files.add(dataImportResult)
            options.files = files
            // The claim is saved only after the new file is in the list, so both the replacement
            // and the addition are stored together.
            currentClaimRepository.setClaim(claim)
        }
    }

    /**
     * Falls back to 0 when the import settings cannot be read.
     */
    override fun getCount(): Int {
        try {
            val settings = dataImportRepository.get()
            return settings.importMethod
        } catch (e: AddClaimReceiptsException) {
            return 0
        }
    }

    override fun isEditable(): Boolean {
        val files = currentClaimRepository.get().options.files
        // True once the claim holds MAX_FILES_COUNT (5) or more files, e.g. 4 files gives false
        // and 5 gives true.
        return files.size >= MAX_FILES_COUNT
    }

    override fun setDirty(isObtainPhotoOnStart: Boolean) {
        try {
            val settings = dataImportRepository.get()
            settings.isObtainFileOnStart = isObtainPhotoOnStart
            dataImportRepository.setImportEntity(settings)
        } catch (ignored: AddClaimReceiptsException) {
            // Do nothing.
        }

    }

    override fun clear() {
        val claim = currentClaimRepository.get()
        // Files are read after reset(), so deleteFiles() gets whatever list reset() leaves behind.
        claim.options.reset()
        val files = claim.options.files
        fileRepository.deleteFiles(files)
    }

    override fun isLocked(): Boolean {
        try {
            val settings = dataImportRepository.get()
            return settings.isObtainFileOnStart
        } catch (e: AddClaimReceiptsException) {
            return false
        }
    }

    /**
     * Picking an import method also switches obtain-on-start on; both settings go out in a single
     * update.
     */
    override fun setIndex(importMethod: Int) {
        try {
            val settings = dataImportRepository.get()
            settings.importMethod = importMethod
            settings.isObtainFileOnStart = true
            dataImportRepository.setImportEntity(settings)
        } catch (ignored: AddClaimReceiptsException) {
            // Do nothing.
        }

    }

    /**
     * Only HcPmbClaimEntity has this flag; other claim types ignore the call.
     */
    override fun setLocked(isRequired: Boolean) {
        val claim = currentClaimRepository.get()
        if (claim is HcPmbClaimEntity) {
            claim.active = isRequired
        }
    }

    override fun getItems(): List<Any>? {
        try {
            val claim = currentClaimRepository.get()
            return claim.options.files
        } catch (e: AddClaimReceiptsException) {
            return null
        }

    }

    /**
     * Completion rules per claim type: DC types must have no pending files, and unlisted types
     * always count as complete.
     */
    override fun isComplete(): Boolean {
        val claim = currentClaimRepository.get()
        return when (claim) {
            is CommuterClaim2 ->
                return claim.isEnabled()
            is DcPmpClaim,
            is DcPmbRecord -> {
                claim.options.pendingFiles.not()
            }
            is HcPmpClaimEntity -> claim.urgent.not()
            is WellnessClaimEntity -> claim.isApproved()
            is UnverifiedTransactionEntity,
            is DeniedTransactionEntity -> {
                // Unverified and denied transactions carry no fixed type, so the DC rule applies
                // only when the resolved type is DC_PMB or DC_PMP.
                val type = ClaimTypeResolver.resolveType(claim)
                if (type in listOf(ClaimType2.DC_PMB, ClaimType2.DC_PMP)) {
                    claim.options.pendingFiles.not()
                } else {
                    true
                }
            }
            else -> true
        }
    }

    /**
     * The entry option comes first when available, and receipts always come last: [0, 1] or just
     * [1].
     */
    override fun getAttachments(): List<Int> {
        val attachments = ArrayList<Int>()
        if (featuresAvailableProvider.isExternalStorageMounted) {
            attachments.add(ATTACHMENT_ENTRY_TYPE)
        }
        attachments.add(ATTACHMENT_RECEIPTS_TYPE)
        return attachments
    }

    override fun isPending(): Boolean {
        try {
            val employeeAppSession = employeeAppSessionRepository.get()
            return employeeAppSession.isEnabledA()
        } catch (e: AddClaimReceiptsException) {
            return false
        }

    }

    override fun isApproved(): Boolean {
        val claim = currentClaimRepository.get()
        return claim is HcPmbClaimEntity && claim.active
    }

    override fun setStatus(filePath: String) {
        val claim = currentClaimRepository.get()
        if (claim is HcPmbClaimEntity) {
            claim.claimId = filePath
        }
    }

    override fun setApproved(isWithReceipt: Boolean) {
        val claim = currentClaimRepository.get()
        if (claim is CommuterClaim2) {
            claim.setEnabled(isWithReceipt)
        }
    }

    /**
     * Deletes the file from storage first, then removes it from the claim's list and saves the
     * claim.
     */
    override fun setComment(filePath: String) {
        val claim = currentClaimRepository.get()
        fileRepository.deleteFile(filePath)
        if (claim.options.pendingFiles) {
            fileRepository.deleteFile(claim.options.fileName)
        }

        val options = claim.options
        val files = claim.options.files
        files.remove(filePath)
        options.files = files
        currentClaimRepository.setClaim(claim)
    }

    /**
     * Collects list of eligible enrollments for the current claim.
     *
     * @return	The list of eligible enrollments.
     */
    private fun collectEligibleEnrollments(): MutableList<HsaAccount> {
        val entries = ArrayList<HsaAccount>()

        // Lookup all plans which contain the relevant expense types and choose only active plans.
        val claim = currentClaimRepository.get()
        val limits = claim.settings.items
        for (limit in limits) {
            // The as-cast throws ClassCastException if the calculator returns any other validation
            // type.
            val verifyList = ExpenseTypesCalculator.calculateResult(
                limit.dependent,
                isReceiptRequired(),
                currentClaimRepository.get(),
                userProfileRepository.get().productEnrollmentProfile.hsaMigrated,
                userProfileRepository.get().spendingAccount,
                enrolledPlansRepository.get(),
                wellnessRepository.get()?.wellBenefits,
                timeRepository.getStart(),
                limit
            )
            if (verifyList is ValidPlansResult) {
                for (entry in verifyList.plans) {
                    if (entry.plan.active) {
                        val expenseType = limit.expenseType
                        val expenseTypeId = expenseType?.id
                        // The !! throws NullPointerException when a limit has no expense type;
                        // this is checked only for active plans of submitted validations.
                        if (isExpenseTypeEnabled(entry.plan, expenseTypeId!!)) {
                            // Duplicates are found through equals(); the first occurrence across
                            // all limits keeps its position.
                            if (entries.contains(entry).not()) {
                                entries.add(entry)
                            }
                        }
                    }
                }
            }
        }

        return entries
    }

    /**
     * Sorts the list of enrollments according to the sort order from [BenefitsHelper] and
     * collects the resulting list of names of the benefit plans.
     *
     * @param	enrollmentsWithEobPlan	The list of enrollments to sort and collect.
     * @return	Returned list of benefit plan names, from the sorted list of enrollments.
     */
    private fun sortAndCollectIds(enrollmentsWithEobPlan: MutableList<HsaAccount>): ArrayList<Any> {
        // Helper function for finding enrolled plan at sorting.
        fun AddClaimReceiptsUseCaseImpl.findEnrolledPlanById(id: Long): EnrolledPlan2? {
            // The repository is read again on every lookup, and the comparator below calls this
            // for each comparison.
            val plans = this.enrolledPlansRepository.get().orEmpty() as List<EnrolledPlan2>
            for (plan in plans) {
                if (plan.id == id) {
                    return plan
                }
            }

            return null
        }

        val enrolledPlans = ArrayList<EnrolledPlan2>()
        for (received in enrollmentsWithEobPlan) {
            val hsaAccountId = received.plan.id
            val enrolledPlan = findEnrolledPlanById(hsaAccountId)
            // Each enrolled plan is added once, so indexOf below gives one position per plan.
            if (enrolledPlan != null && !enrolledPlans.contains(enrolledPlan)) {
                enrolledPlans.add(enrolledPlan)
            }
        }

        BenefitsHelper.sortBenefits(enrolledPlans as MutableList<Labeled>)

        // Orders enrollments by the position of their plan in the sorted plans.
        fun compareEnrollments(lhs: HsaAccount, rhs: HsaAccount): Int {
            // Difference of positions in the sorted plans, e.g. 2 - 0 = 2 puts lhs after rhs. A
            // plan that cannot be found gives -1, so it sorts first. Collections.sort is stable,
            // so enrollments of the same plan keep their collected order.
            return enrolledPlans.indexOf(
                findEnrolledPlanById(lhs.plan.id)
            ) - enrolledPlans.indexOf(
                findEnrolledPlanById(rhs.plan.id)
            )
        }

        // Sort the enrollments in the order of the sorted plans.
        Collections.sort<HsaAccount>(enrollmentsWithEobPlan, ::compareEnrollments)

        val enrollmentNames = ArrayList<Any>(
            enrollmentsWithEobPlan.size
        )
        for (aa in enrollmentsWithEobPlan) {
            val name = aa.plan.name
            enrollmentNames.add(name)
        }

        return enrollmentNames
    }

    /**
     * Checks the flag of the account of the current user profile.
     *
     * @return	True, if the account is present and active, false otherwise.
     */
    private fun isReceiptRequired(): Boolean {
        try {
            val profile = userProfileRepository.get()
            val account = profile.spendingAccount.healthCare
            // A profile without an account counts as not active.
            return account?.active ?: false
        } catch (e: AddClaimReceiptsException) {
            return false
        }

    }

    /**
     * Checks whether expense type is enabled for the given benefit plan.
     *
     * @param plan	The benefit plan to check.
     * @param expenseTypeId	Unique expense type to check.
     * @return	True, if the expense type is enabled, false otherwise.
     */
    private fun isExpenseTypeEnabled(plan: BenefitPlanEntity, expenseTypeId: Long): Boolean {
        for (type in plan.expenseTypes) {
            // The type's getLimit() is compared with the expense type id, and a match also has to
            // be reimbursable.
            if (type.limit == expenseTypeId && type.reimbursable) {
                return true
            }
        }

        return false
    }

    /**
     * Checks whether the current claim is in expedited flow.
     *
     * @return	True, if the current claim is an expedited, false otherwise.
     */
    private fun isExpeditedFlow(): Boolean {
        val claim = currentClaimRepository.get()
        // Only HcPmbClaimEntity can be in the expedited flow.
        return claim is HcPmbClaimEntity && claim.entryMode == ClaimFlowType.EXPEDITED_FLOW
    }

    companion object {
        /**
         * Number of attached files at which no more files can be added.
         */
        private val MAX_FILES_COUNT = 5

        /**
         * Attachment option offered only when the feature is available.
         */
        private val ATTACHMENT_ENTRY_TYPE = 0

        /**
         * Attachment option that is always offered.
         */
        private val ATTACHMENT_RECEIPTS_TYPE = 1
    }
}
