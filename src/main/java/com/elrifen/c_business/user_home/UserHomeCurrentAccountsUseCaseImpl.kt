/*
 * Builds the user-home benefit list from enrolled plans active at the range end plus commuter
 * benefits, sorts it, then sets a status on plans with planId 5. A test on whether a name's last
 * four characters are digits both filters commuter benefits and picks display names. The SSO
 * commuter URL is fetched on the background scheduler and then gets query parameters appended. All
 * dependencies are field-injected and must be set before any call.
 */
package com.elrifen.c_business.user_home

import com.elrifen.d_entity.bean.BenefitsSettings.BenefitsDetails
import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.d_entity.bean.PlanStatus as EnrolledPlanStatus
import com.elrifen.d_entity.bean.Labeled
import com.elrifen.d_entity.bean.PlanTypeCode
import com.elrifen.d_entity.bean.CommuterBenefitCardEntity as ServiceEntity
import commuter.CommuterBenefitIdName
import app.helpers.BenefitsHelper
import app.helpers.BenefitsHelper as BenefitsSorter
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.regex.Pattern
import javax.inject.Inject
import providers.FeaturesAvailableProvider
import provider.ThreadingProvider
import repository.CfmsSettingsRepository
import app.repository.ClientConfigurationRepository
import app.repository.CommuterRepository
import app.repository.EnrolledPlansRepository
import repository.LoginRepository
import app.repository.RangeHolder
import app.repository.SSOInitRepository
import app.repository.UserProfileRepository
import result.Result
import userhome.UserHomeCurrentAccountsUseCase

class UserHomeCurrentAccountsUseCaseImpl @Inject constructor() : UserHomeCurrentAccountsUseCase {

    @Inject
    lateinit var timeRepository: RangeHolder

    @Inject
    lateinit var rxThreadingProvider: ThreadingProvider

    @Inject
    lateinit var enrolledPlansRepository: EnrolledPlansRepository

    @Inject
    lateinit var commuterRepository: CommuterRepository

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var ssoInitRepository: SSOInitRepository

    @Inject
    lateinit var featuresAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var cfmsSettingsRepository: CfmsSettingsRepository

    @Inject
    lateinit var loginRepository: LoginRepository

    /**
     * Param1 is the SSO result value and Param2 is slot 0 of buildBenefitNames(), which is rebuilt
     * on each apply.
     */
    private inner class CommuterUrlMapper(private val url: String) : Function<Result, Result> {
        override fun apply(result: Result): Result {
            return Result(
                    url +
                            "/?Param1=" +
                            result.value +
                            "&Param2=" +
                            buildBenefitNames()[0]
            )
        }
    }

    /**
     * True only when the FSA store-link feature is available, the user's settings exist, and
     * ppt_common_fsa_store_link_on_ezr equals YES in any letter case.
     */
    private val isStoreLinkEnabled: Boolean
        get() {
            val settings = cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())
            return featuresAvailableProvider.isFsaStoreLinkAvailable() &&
                    settings != null &&
                    "YES".equals(cfmsSettingsRepository.getCfmsSettings(loginRepository.getUserId())?.getValue("ppt_common_fsa_store_link_on_ezr"), ignoreCase = true)
        }

    override fun getPlanDisplayName(enrolledPlanEntity: BenefitsDetails): String {
        val name = enrolledPlanEntity.name

        // Example: "Transit-1234" ends in digits and becomes "Commuter Card (Transit - 1234)"; a
        // Transit name without a digit suffix becomes "Transit / Vanpool Pay Me Back".
        return if (isNonNumericSuffixName(enrolledPlanEntity.name)) {
            //non - numeric suffix  сase
            var firstSegment = enrolledPlanEntity.name
            if (enrolledPlanEntity.name.contains("Transit")) {
                firstSegment = "Transit / Vanpool"
            }
            firstSegment + " Pay Me Back"
        } else {
            //commuter card case
            "Commuter Card (${name.replace("-", " - ")})"
        }
    }

    /**
     * True when the last four characters are not all digits, so "Parking" (ending "king") gives
     * true; names of three or fewer characters give false.
     */
    override fun isNonNumericSuffixName(commuterBenefitName: String) = commuterBenefitName
            .takeIf { it.length > 3 }
            ?.let { !isDigits(it.substring(it.length - 4)) }
            ?: false //defensive case for incoming str length less them 4


    /**
     * Null gives false, and the pattern needs at least one digit.
     */
    private fun isDigits(string: String?) = string
            ?.let { Pattern.compile("[0-9]+").matcher(string).matches() } ?: false

    // the first slot holds the type of the last service entity among the benefits
    private fun buildBenefitNames(): Array<String?> {
        var names = arrayOfNulls<String>(0)
        // Each card entity replaces the array with a fresh two-slot one, so slot 1 stays null;
        // with no card entity the array has zero length.
        buildBenefits().forEach {
            when (it) {
                is ServiceEntity -> {
                    names = arrayOfNulls<String>(2).also { array ->
                        array[0] = it.type                      //cc
                    }
                }
            }
        }
        return names
    }

    /**
     * Commuter data comes from one of two shapes, chosen by the commuter-current-benefits flag;
     * each call rebuilds the list from the repositories.
     */
    private fun buildBenefits(): List<Labeled> {
        val items = BenefitsHelper.filterActiveMonths(enrolledPlansRepository.get(), timeRepository.end).toMutableList<Labeled>()
        if (featuresAvailableProvider.isCommuterCurrentBenefitsEnabled()) {
            //commuterCardData case
            items.addAll(commuterRepository.benefits?.items?.filterIsInstance<ServiceEntity>() ?: listOf())
        } else {
            //commuterBenefitData
            commuterRepository.benefits?.benefits?.items?.filterIsInstance<BenefitsDetails>()?.forEach { serviceEntity ->
                if (isNonNumericSuffixName(serviceEntity.name) && serviceEntity.firstList.isEmpty()) {
                    //skip non-numeric (like pmb) benefits without entries
                } else items.add(serviceEntity)
            }

        }
        BenefitsSorter.sortBenefits(items)
        items.updateBenefitTypes()
        return items
    }

    /**
     * Mutates status in place; only EnrolledPlan2 items with planId 5 change.
     */
    private fun List<Labeled>.updateBenefitTypes() {
        forEach {
            when (it) {
                is EnrolledPlan2 -> {
                    if (it.planId == 5L) {                                        //case (hra or hcfsa -> 5)
                        // HRA: archived gives DIRECT_PAY, otherwise NONE. HCFSA with store-link
                        // text: archived gives DIRECT_PAY, otherwise AFFILIATE_LINK; without that
                        // text it gives NONE.
                        it.status = when (it.memo) {
                            PlanTypeCode.HRA.code -> if (it.archived) EnrolledPlanStatus.DIRECT_PAY else EnrolledPlanStatus.NONE

                            "HCFSA" -> if (hasStoreLinkText && it.archived) EnrolledPlanStatus.DIRECT_PAY else if (hasStoreLinkText) EnrolledPlanStatus.AFFILIATE_LINK else EnrolledPlanStatus.NONE
                            else -> EnrolledPlanStatus.NONE
                        }
                    }
                }
            }
        }

    }


    /**
     * Also needs a non-null, non-empty environment in the client configuration.
     */
    private val hasStoreLinkText: Boolean
        get() = isStoreLinkEnabled && clientConfigurationRepository.get().environment.let { it != null && it.isNotEmpty() }


    override fun isHraPlan(enrolledPlanEntity: EnrolledPlan2): Boolean {//5
        return enrolledPlanEntity.planId.toInt() == 5     //case (hra or hcfsa -> 5)
    }

    override fun isDcfsaPlan(enrolledPlanEntity: EnrolledPlan2): Boolean {
        return enrolledPlanEntity.planId.toInt() == 8
    }

    override fun hasNoEndDate(enrolledPlanEntity: EnrolledPlan2): Boolean {
        // A year of 9999 counts as no end date.
        return enrolledPlanEntity.endDate == null || enrolledPlanEntity.endDate?.year == 9999
    }

    override fun isExpiredPlan(enrolledPlanEntity: EnrolledPlan2): Boolean {
        // hasNoEndDate is checked first, so endDate!! only runs on a non-null date.
        return !(hasNoEndDate(enrolledPlanEntity)) &&
                System.currentTimeMillis() >= enrolledPlanEntity.endDate!!.toNextDay().toMillisAssumingPTZ()
    }

    /**
     * Keeps unlocked plans sorted by label; a null label on a compared plan throws.
     */
    override fun getActivePlansSorted() = (enrolledPlansRepository.get() as List<EnrolledPlan2>)
            .filterTo(ArrayList()) { !it.locked }
            .apply {
                sortWith { first, second -> first.label!!.compareTo(second.label!!) }
            }


    override fun getBenefits() = buildBenefits()

    override fun getSSOCommuterUrl(): Single<Result> {
        val url: String = clientConfigurationRepository.get().getLinkUrl("commuterCurrentBenefitsSsoLink")

        val token = clientConfigurationRepository.get().getLinkUrl("initializeSsoTokenURL")

        // The fetch runs on the background scheduler, and the result is mapped into the full URL.
        return ssoInitRepository.fetchSsoInit(token, buildBenefitNames()).compose(rxThreadingProvider.backgroundScheduler()).map<Result> { CommuterUrlMapper(url).apply(it as Result) }
    }


    /**
     * True when two or more DCFSA plans (planId 8) have dateMillis equal to id; an id of -1 always
     * gives false.
     */
    override fun hasDuplicatePlan(id: Long): Boolean {
        var counter = 0
        buildBenefits().forEach {
            if (id != -1L && it is EnrolledPlan2) {
                if (isDcfsaPlan(it) && it.dateMillis == id) {
                    counter++
                }
            }
        }
        return counter >= 2
    }

    override fun updateCommuterBenefitName(commuterBenefitIdName: CommuterBenefitIdName) {
        commuterRepository.setBenefitIdName(commuterBenefitIdName)
    }

    override fun hasFsaBenefits(): Boolean {
        // Looks only at enrolled plans, not commuter benefits.
        return BenefitsHelper.filterActiveMonths(enrolledPlansRepository.get(), timeRepository.end)
                .count {
                    it.memo == PlanTypeCode.HCFSA.code ||
                            it.memo == PlanTypeCode.DCFSA.code ||
                            it.memo == PlanTypeCode.HRA.code
                } > 0
    }
}
