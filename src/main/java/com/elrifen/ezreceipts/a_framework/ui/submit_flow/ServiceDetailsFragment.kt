package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.claim.model.DateText
import app.claim.model.WWDateTranslator
import app.submit.model.SubmitFormState
import app.ui.binding.ServiceDetailsBinding
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.util.BaseConstants
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import model.CommuterBenefitIdName
import modes.DateMode
import usecase.SubmitCurrentClaimUseCase

/**
 * The submit flow's item-details step, after the receipts: the item's date of service (the date
 * dialog), its amount (the amount dialog), its provider and description, read back from the
 * dialogs' results and kept on the current claim; Next checks the date and the amount and goes on
 * to the summary.
 */
class ServiceDetailsFragment : BaseFragment<ServiceDetailsBinding>() {

    @Inject
    lateinit var submitCurrentClaimUseCase: SubmitCurrentClaimUseCase

    private var state: SubmitFormState? = null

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
        viewBinding.dateInput.setOnClickListener { openDate() }
        viewBinding.amountInput.setOnClickListener { openAmount() }
        viewBinding.saveButton.setOnClickListener { onNext() }
        // The dialogs' results, handed back to this entry (SelectDateDialogFragment keys the date
        // by its mode, PaymentDetailsEnterAmountDialogFragment the amount by its argument's name).
        val results = navController.currentBackStackEntry!!.savedStateHandle
        results.getLiveData<DateText>(DateMode.SERVICE_DATE.toString()).observe(viewLifecycleOwner) {
            submitCurrentClaimUseCase.setStartDate(WWDateTranslator.toWWDate(it)!!)
            showItem()
        }
        results.getLiveData<CommuterBenefitIdName>(AMOUNT_KEY).observe(viewLifecycleOwner) {
            submitCurrentClaimUseCase.setAmount(it.amount, it.isUseBalanceForNextOrder)
            showItem()
        }
        showItem()
    }

    /** The item as the claim holds it: its date of service and amount. */
    private fun showItem() {
        state?.startDate = WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getStartDate())
        state?.rate = submitCurrentClaimUseCase.getAmount()
        viewBinding.dateInput.setText(state?.startDate?.let { "${it.month + 1}/${it.day}/${it.year}" })
        viewBinding.amountInput.setText(if (state!!.rate > 0.0) BaseConstants.currencyFormat.format(state!!.rate) else "")
    }

    private fun openDate() {
        val today = WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getMaxDate())
        navController.navigate(R.id.actionDetailsToDate, Bundle().apply {
            putSerializable("date_picker_mode", DateMode.SERVICE_DATE)
            putSerializable("date_current_time", state?.startDate ?: today)
            putSerializable("date_min_time", WWDateTranslator.toSimpleDate(submitCurrentClaimUseCase.getMinDate()))
            putSerializable("date_max_time", today)
        })
    }

    private fun openAmount() {
        navController.navigate(R.id.actionDetailsToAmount, Bundle().apply { putDouble(AMOUNT_KEY, state?.rate ?: 0.0) })
    }

    /** A missing date or amount shows its message; else the provider and description are kept. */
    private fun onNext() {
        if (state?.startDate == null) {
            getDialogCreator().showSimpleDialog(requireContext(), getString(R.string.select_service_date),
                getString(R.string.select_service_date_body), null, null, true)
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
        if (state!!.name.isNotEmpty()) claim.provider.name = state!!.name
        claim.description = state!!.street
        navigateIfCurrent(R.id.serviceDetailsFragment, R.id.actionDetailsToSummary)
    }

    companion object {
        private const val AMOUNT_KEY = "Patient_payment_amount"
    }
}
