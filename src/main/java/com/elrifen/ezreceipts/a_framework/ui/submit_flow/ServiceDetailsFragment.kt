package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.claim.model.AddressInfo
import app.claim.model.DateText
import app.claim.model.ExpenseType2
import app.data.store.ClaimStore2
import app.model.SubmitContext
import app.claim.model.ProviderInfo
import app.model.ExpenseSource
import app.model.LineItemHolder
import app.submit.model.ServiceDetail
import app.claim.model.WWDateTranslator
import app.submit.model.SubmitFormState
import app.ui.binding.ServiceDetailsBinding
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.CommuterClaim2 as CommuterClaimEntity
import com.elrifen.d_entity.bean.DcPmbRecord
import com.elrifen.d_entity.bean.PayMeClaimEntity
import com.elrifen.d_entity.bean.ProviderClaimEntity
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import locator.ServiceLocator
import model.CommuterBenefitIdName
import modes.DateMode
import usecase.SubmitCurrentClaimUseCase

/**
 * The submit flow's item-details step, after the receipts: the item's date of service (the date
 * dialog), its amount (the amount dialog), its provider and description, read back from the
 * dialogs' results and kept on the current claim; Next checks the date (a pay-me claim has none)
 * and the amount and goes on to the summary.
 */
class ServiceDetailsFragment : BaseFragment<ServiceDetailsBinding>() {

    @Inject
    lateinit var submitCurrentClaimUseCase: SubmitCurrentClaimUseCase

    @Inject
    lateinit var commuterUseCase: ExpenseSource

    /** The expense types of the claim (the description dialog's list); its setTimestamp keeps the chosen one on the item. */
    @Inject
    lateinit var expenseTypesUseCase: SubmitContext

    /** The patient step's use case: the item's patient. */
    @Inject
    lateinit var enterSelectDependentUseCase: ClaimStore2

    /** The providers' use case: its secondary provider is the item's linked provider, which the summary shows. */
    @Inject
    lateinit var providersUseCase: LineItemHolder

    private var state: SubmitFormState? = null

    /** A commuter claim also asks for its benefit month, end date and provider (from the benefit's list). */
    private val isCommuter get() = submitCurrentClaimUseCase.getCurrentClaim() is CommuterClaimEntity

    /** Commuter and dependent care claims are a date range: they also ask for the end date (ClaimDAO stores both). */
    private val hasEndDate get() = isCommuter || submitCurrentClaimUseCase.getCurrentClaim() is DcPmbRecord

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ServiceDetailsBinding? =
        ServiceDetailsBindingInflater

    override fun getLayoutResId(): Int = LayoutIds.serviceDetails

    override fun getScreenName(): String = "Service Details Screen"

    override fun getViewState(): SubmitFormState? = state

    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = (savedInstanceState?.getSerializable(stateKey) as SubmitFormState?) ?: SubmitFormState()
    }

    override fun initViews(view: View) {
        headerLayout.apply {
            leftButtonMode = HeaderLinearLayout.BtnMode.ICON
            leftTv.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            setTitle(getString(R.string.item_details))
            mode = HeaderLinearLayout.Mode.TOP
        }
        viewBinding.titleText.text = submitCurrentClaimUseCase.getClaimTitle()
        viewBinding.dateInput.setOnClickListener { openDate(if (isCommuter) DateMode.START_DATE else DateMode.SERVICE_DATE) }
        // A pay-me claim has no date (SubmitCurrentClaimUseCase keeps none for it).
        if (submitCurrentClaimUseCase.isPayMe()) viewBinding.dateLayout.visibility = View.GONE
        viewBinding.amountInput.setOnClickListener { openAmount() }
        viewBinding.saveButton.setOnClickListener { onNext() }
        if (isCommuter) {
            viewBinding.dateLayout.hint = getString(R.string.start_date)
            viewBinding.addressLayout.visibility = View.VISIBLE
            viewBinding.vendorInput.isFocusable = false
            viewBinding.addressInput.setOnClickListener { openBenefitMonth() }
            viewBinding.vendorInput.setOnClickListener { openProvider() }
        }
        if (hasEndDate) {
            viewBinding.timeLayout.visibility = View.VISIBLE
            viewBinding.timeInput.setOnClickListener { openDate(DateMode.END_DATE) }
        }
        // The dialogs' results, handed back to this entry (SelectDateDialogFragment keys the date
        // by its mode, PaymentDetailsEnterAmountDialogFragment the amount by its argument's name).
        val entry = navController.currentBackStackEntry!!
        val results = entry.savedStateHandle
        for (mode in listOf(DateMode.SERVICE_DATE, DateMode.START_DATE)) {
            results.getLiveData<DateText>(mode.toString()).observe(viewLifecycleOwner) {
                submitCurrentClaimUseCase.setStartDate(WWDateTranslator.toWWDate(it)!!)
                showItem()
            }
        }
        results.getLiveData<DateText>(DateMode.END_DATE.toString()).observe(viewLifecycleOwner) {
            submitCurrentClaimUseCase.setEndDate(WWDateTranslator.toWWDate(it)!!)
            showItem()
        }
        results.getLiveData<ServiceDetail>("benefit_month").observe(viewLifecycleOwner) { month ->
            benefitMonths().firstOrNull { it.label == month.name }?.let { commuterUseCase.setHandler(it) }
            showItem()
        }
        results.getLiveData<ProviderInfo>("selectedProvider").observe(viewLifecycleOwner) {
            submitCurrentClaimUseCase.getCurrentClaim().provider.name = it.name
            showItem()
        }
        // The provider dialog's "add" icon leaves "addNewProvider" here and closes: once this step
        // is back on top, the add-provider dialog opens; its typed name comes back as "selectedProvider".
        val addNewProvider = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && results.remove<Boolean>("addNewProvider") == true)
                navController.navigate(R.id.actionDetailsToAddProvider)
        }
        entry.lifecycle.addObserver(addNewProvider)
        viewLifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) entry.lifecycle.removeObserver(addNewProvider)
        })
        results.getLiveData<CommuterBenefitIdName>(AMOUNT_KEY).observe(viewLifecycleOwner) {
            submitCurrentClaimUseCase.setAmount(it.amount, it.isUseBalanceForNextOrder)
            showItem()
        }
        if (!isCommuter) joinDescription(results)
        // A card receipt is its purchase's date and amount: no provider, and no expense types (ExpenseTypesUseCaseImpl lists none for it).
        if (submitCurrentClaimUseCase.getClaimType() == com.elrifen.d_entity.bean.ClaimType2.HCCR) {
            viewBinding.vendorLayout.visibility = View.GONE
            viewBinding.noteLayout.visibility = View.GONE
        }
        showItem()
    }

    /** The description row opens the expense-type dialog, whose choice (result "description") becomes the item's expense type. */
    private fun joinDescription(results: androidx.lifecycle.SavedStateHandle) {
        viewBinding.noteInput.isFocusable = false
        viewBinding.noteInput.setOnClickListener { navController.navigate(R.id.actionDetailsToDescription) }
        results.getLiveData<ExpenseType2>("description").observe(viewLifecycleOwner) {
            state?.serviceLocation = it
            expenseTypesUseCase.setTimestamp(it.id)
            viewBinding.noteInput.setText(it.name)
        }
    }

    /** The item as the claim holds it: its date of service and amount. */
    private fun showItem() {
        state?.startDate = WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getStartDate())
        // A pay-me claim keeps its amount on the claim (getAmount reads the item's).
        state?.rate = (submitCurrentClaimUseCase.getCurrentClaim() as? PayMeClaimEntity)?.amount ?: submitCurrentClaimUseCase.getAmount()
        viewBinding.dateInput.setText(submitCurrentClaimUseCase.getStartDate()?.toFormattedDate(SHOWN_DATE))
        if (hasEndDate) {
            state?.endDate = WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getEndDate())
            viewBinding.timeInput.setText(submitCurrentClaimUseCase.getEndDate()?.toFormattedDate(SHOWN_DATE))
        }
        if (isCommuter) viewBinding.addressInput.setText(submitCurrentClaimUseCase.getCommuterRate()?.label)
        // The claim's provider (a commuter's chosen, one Claims AI read); a typed one stays.
        if (isCommuter || viewBinding.vendorInput.text.isNullOrEmpty())
            viewBinding.vendorInput.setText(submitCurrentClaimUseCase.getCurrentClaim().provider.name)
        viewBinding.amountInput.setText(if (state!!.rate > 0.0) BaseConstants.currencyFormat.format(state!!.rate) else "")
    }

    private fun openDate(mode: DateMode) {
        val today = WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getMaxDate())
        navController.navigate(R.id.actionDetailsToDate, Bundle().apply {
            putSerializable("date_picker_mode", mode)
            putSerializable("date_current_time", (if (mode == DateMode.END_DATE) state?.endDate else state?.startDate) ?: today)
            putSerializable("date_min_time", WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getMinDate()))
            putSerializable("date_max_time", today)
        })
    }

    private fun openAmount() {
        navController.navigate(R.id.actionDetailsToAmount, Bundle().apply { putDouble(AMOUNT_KEY, state?.rate ?: 0.0) })
    }

    private fun benefitMonths(): List<BenefitsSettings.BenefitsDetails.BenefitRateItem> =
        commuterUseCase.items.map { it as BenefitsSettings.BenefitsDetails.BenefitRateItem }

    private fun openBenefitMonth() {
        navController.navigate(R.id.actionDetailsToBenefitMonth, Bundle().apply {
            putSerializable("benefit_months", ArrayList(benefitMonths().map { ServiceDetail(it.label, it.rate) }))
            submitCurrentClaimUseCase.getCommuterRate()?.let { putSerializable("benefit_month", ServiceDetail(it.label, it.rate)) }
        })
    }

    /** The providers of the claim's commuter benefit (its id is the claim's index): names, no address. */
    private fun openProvider() {
        val benefit = ServiceLocator.get(Session::class.java).commuter.benefits
            .firstOrNull { it.id == submitCurrentClaimUseCase.getCurrentClaim().index.toLong() }
        navController.navigate(R.id.actionDetailsToProvider, Bundle().apply {
            putSerializable("providers", ArrayList(benefit?.providers.orEmpty().map { ProviderInfo(0, it, AddressInfo(), null) }))
            putBoolean("isPmp", false)
        })
    }

    /** A missing date (but for pay-me) or amount shows its message; else the provider and description are kept. */
    private fun onNext() {
        if (state?.startDate == null && !submitCurrentClaimUseCase.isPayMe()) {
            getDialogCreator().showSimpleDialog(requireContext(), getString(R.string.select_service_date),
                getString(R.string.select_service_date_body), null, null, true)
            return
        }
        if (hasEndDate && state?.endDate == null) {
            getDialogCreator().showSimpleDialog(requireContext(), getString(R.string.select_end_date),
                getString(R.string.select_service_end_date), null, null, true)
            return
        }
        if (state!!.rate <= 0.0) {
            getDialogCreator().showSimpleDialog(requireContext(), getString(R.string.enter_amount_title),
                getString(R.string.error_amount_missing), null, null, true)
            return
        }
        state?.name = viewBinding.vendorInput.text.toString().trim()
        state?.street = viewBinding.noteInput.text.toString().trim()
        val claim = submitCurrentClaimUseCase.getCurrentClaim()
        // No step of the flow chooses a health care or dependent care item's patient: it is the
        // account holder (the dependent that Items.toPmbHcOrDcSubmitXML falls back to).
        if ((submitCurrentClaimUseCase.isHealthCareClaim() || claim is DcPmbRecord) && enterSelectDependentUseCase.dependent == null) {
            enterSelectDependentUseCase.dependents.firstOrNull { it.relationshipCode == "ACCOUNT_HOLDER" }
                ?.let { enterSelectDependentUseCase.saveDependent(it) }
        }
        // An item that pays from no chosen account (one account, or the client allows no choice) says so.
        if (!submitCurrentClaimUseCase.isPfaRequired()) submitCurrentClaimUseCase.clearPfaSettings()
        if (state!!.name.isNotEmpty() && !isCommuter) claim.provider.name = state!!.name
        if (claim is ProviderClaimEntity && !isCommuter) providersUseCase.setSecondary(claim.provider)
        claim.description = state!!.street
        navigateIfCurrent(R.id.serviceDetailsFragment, R.id.actionDetailsToSummary)
    }

    companion object {
        private const val AMOUNT_KEY = "Patient_payment_amount"
        private const val SHOWN_DATE = "M/d/yyyy"
    }
}
