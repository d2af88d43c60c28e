/*
 * Dialog that lets the user pick one payment enrollment and set a switch, then returns the edited
 * ProviderInfo to the previous screen. It reads the enrollment list and current settings from its
 * arguments, turns each EnrollmentInfo into a PlanItem that wraps a minimal Enrollment, and marks
 * the row whose id matches providerInfo. Clicking a row writes its id and plan name into
 * providerInfo and rebuilds the whole list. The action button stores the switch value, posts
 * providerInfo under "pfa_settings" and pops back.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import adapters.EnrollmentAdapter
import adapters.EnrollmentAdapter.PlanItem
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.elrifen.ezreceipts.bean.xml.userall.Enrollment
import com.elrifen.ezreceipts.bean.xml.userall.Plan
import app.ui.binding.ListSwitchBinding
import base.BaseDialogFragment
import listeners.ListenerRegistry as ListenerHelper
import app.submit.model.EnrollmentInfo
import app.submit.model.ProviderInfo

class SelectAccountForPaymentDialogFragment : BaseDialogFragment<ListSwitchBinding>(
    bindingInflater = ListSwitchBinding::inflate
) {
    private val items = arrayListOf<PlanItem>()

    private lateinit var pfaEnrollments: ArrayList<EnrollmentInfo>
    private var providerInfo: ProviderInfo? = null
    private var adapter: EnrollmentAdapter? = null

    /**
     * Rebuilds every row from scratch; a row is selected when its id equals providerInfo's id, so
     * a null providerInfo leaves no row selected.
     */
    private fun rebuildItems() {
        items.clear()
        pfaEnrollments.forEach { enrollmentInfo ->
            items += PlanItem(
                0,
                Enrollment().apply {
                    id = enrollmentInfo.id
                    plan = Plan().apply {
                        name = enrollmentInfo.name
                    }
                },
                providerInfo?.id == enrollmentInfo.id
            )
        }
        adapter?.apply {
            setItems(this@SelectAccountForPaymentDialogFragment.items)
            notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ListenerHelper.register(this)

        // The cast to a non-null list requires the "pfa_enrollments" argument to be present.
        pfaEnrollments = arguments?.getSerializable("pfa_enrollments") as ArrayList<EnrollmentInfo>
        providerInfo = arguments?.getSerializable("pfa_settings") as ProviderInfo?
        adapter = EnrollmentAdapter(
            View.OnClickListener { v ->
                val planItem = v.tag as? PlanItem ?: return@OnClickListener
                // Edits providerInfo in place; the same object is the one later handed back, so
                // the choice is kept.
                providerInfo?.id = planItem.enrollment.id
                providerInfo?.planName = planItem.enrollment.plan.name
                rebuildItems()
            },
            null
        )
        viewBinding.listView.adapter = adapter
        // Checked only when checked is exactly true; a null providerInfo shows the switch off.
        viewBinding.toggleSwitch.isChecked = providerInfo?.checked == true
        viewBinding.actionButton.setOnClickListener {
            providerInfo?.apply {
                checked = viewBinding.toggleSwitch.isChecked
            }
            // Sets the result on the previous entry's savedStateHandle before popping, so that
            // screen can read it under "pfa_settings".
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "pfa_settings",
                providerInfo
            )
            findNavController().popBackStack()
        }
        // Runs after the adapter exists, because rebuildItems only pushes rows into a non-null
        // adapter.
        rebuildItems()
    }
}
