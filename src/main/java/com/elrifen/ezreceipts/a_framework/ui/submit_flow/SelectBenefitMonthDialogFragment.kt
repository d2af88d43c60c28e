package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseDialogFragment
import app.ui.binding.SimpleListBinding
import com.elrifen.ezreceipts.StringIds
import app.submit.model.ServiceDetail
import util.hideKeyboard

/**
 * A [BaseDialogFragment] prompting a user to select the benefit month they are submitting
 * an expense for.
 */
class SelectBenefitMonthDialogFragment() :
    BaseDialogFragment<SimpleListBinding>(SimpleListBinding::inflate) {
    private lateinit var benefitMonths: MutableList<ServiceDetail>
    private lateinit var benefitMonthAdapter: SimpleAdapter

    // The benefit month previously selected by the user, if any.
    private var benefitMonth: ServiceDetail? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list argument is required: if it is missing, the cast of null to a non-null list
        // throws. The title below also depends on it.
        benefitMonths =
            arguments?.getSerializable(EXTRA_BENEFIT_MONTHS) as MutableList<ServiceDetail>
        // This argument is optional, and a missing argument leaves the previous selection null.
        benefitMonth =
            arguments?.getSerializable(EXTRA_BENEFIT_MONTH) as ServiceDetail?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard(this)

        val binding = requireBinding()

        // Set the dialog's footer text.
        binding.footerText.text = getString(StringIds.benefitMonthFooter)

        // Show a benefit month's name in the dialog's title.
        binding.titleText.visibility = View.VISIBLE
        val allowanceName = benefitMonths.first().name
        val titleText = String.format(getString(StringIds.benefitMonthFormat, allowanceName))
        binding.titleText.text = titleText

        // Set up the RecyclerView.
        benefitMonthAdapter = SimpleAdapter()
        benefitMonthAdapter.setViewHolderFactory(AmountChoiceViewHolder.Factory())
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = benefitMonthAdapter

        // Set up the click listener for each month.
        benefitMonthAdapter.setPayload(object : AmountChoiceViewHolder.ClickListener {
            override fun onClick(benefitMonth: ServiceDetail?) {
                // Hand the chosen month back through the back stack entry's saved state.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("benefit_month", benefitMonth)
                findNavController().popBackStack()
            }
        })

        // Display the available benefit months.
        for (month in benefitMonths) {
            // Each month's flag is rewritten so only months whose name equals the previous
            // selection's name are marked approved. Several months sharing that name would all be
            // marked.
            month.isApproved = month.name == benefitMonth?.name
        }
        // The flags are set before the items are handed over, so the first bind already reflects
        // them.
        benefitMonthAdapter.replaceItems(benefitMonths)
    }

    companion object {
        const val EXTRA_BENEFIT_MONTHS = "benefit_months"
        /**
         * This is the same string as the saved-state key the chosen month is returned under.
         */
        const val EXTRA_BENEFIT_MONTH = "benefit_month"
    }
}
