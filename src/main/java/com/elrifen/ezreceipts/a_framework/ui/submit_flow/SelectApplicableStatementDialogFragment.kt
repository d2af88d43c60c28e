package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseDialogFragment
import app.ui.binding.SimpleListBinding
import com.elrifen.ezreceipts.StringIds
import app.submit.model.AttestationData
import util.hideKeyboard

/**
 * A [BaseDialogFragment] letting the user select the applicable attestation statement.
 */
class SelectApplicableStatementDialogFragment(

) : BaseDialogFragment<SimpleListBinding>(SimpleListBinding::inflate) {
    private lateinit var items: MutableList<AttestationData>
    private lateinit var applicableStatementsAdapter: SimpleAdapter

    // The previously selected attestation statement, if available
    private var attestationStatement: AttestationData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The list argument is required: if it is missing, the cast of null to a non-null list
        // throws.
        items = arguments?.getSerializable("attestation_statements") as MutableList<AttestationData>
        // The previous selection is optional, and a missing argument leaves it null.
        attestationStatement = arguments?.getSerializable("attestation_statement") as AttestationData?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideKeyboard(this)

        val binding = requireBinding()

        // Set the dialog's footer text.
        binding.footerText.text = getString(StringIds.selectStatementFooter)

        // Set up the RecyclerView.
        applicableStatementsAdapter = SimpleAdapter()
        applicableStatementsAdapter.setViewHolderFactory(ChoiceItemViewHolder.Factory())
        binding.itemList.layoutManager = LinearLayoutManager(context)
        binding.itemList.adapter = applicableStatementsAdapter

        // Set up the click listener for each attestation statement.
        applicableStatementsAdapter.setPayload(object : ChoiceItemViewHolder.ClickListener {
            override fun onClick(attestationStatementInfo: AttestationData?) {
                // Hand the chosen statement back through the back stack entry's saved state.
                findNavController().previousBackStackEntry?.savedStateHandle?.set("attestation_statement", attestationStatementInfo)
                findNavController().popBackStack()
            }
        })

        // Display the available attestation statements.

        for(x in items) {
                // Every item's flag is rewritten, so no mark from an earlier showing survives.
                // Matching is by text rather than by reference, and items sharing that text are
                // all marked.
                x.isSigned = (x.attestationText==attestationStatement?.attestationText)
        }
        // The flags are set before the items are handed over, so the first bind already shows the
        // current choice.
        applicableStatementsAdapter.replaceItems(items)
    }

}
