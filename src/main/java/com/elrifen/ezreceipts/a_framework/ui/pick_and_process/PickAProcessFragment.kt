/*
 * A fragment that shows a header, a summary of picked claims and a list of receipt-type buttons,
 * all drawn from one shared ProviderState. onRestoreState fills that state, initData hands the
 * fragment to the injected presenter, and onBack renders the state's claims and choices. onBack
 * then acts on the state's one-shot flags by navigating or showing a notice dialog. Button clicks
 * are sent back to presenter methods according to the button id.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.buttons.ButtonListAdapter.BadgeItem
import app.ui.buttons.ButtonListAdapter.ButtonData
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import app.phone.UiHelper
import databinding.FragmentPickAProcessBinding
import compat.BundleParcels
import javax.inject.Inject
import app.obtaro.HasProviderState
import app.obtaro.ListActions
import app.obtaro.ProviderState

class PickAProcessFragment : HeaderBackFragment<FragmentPickAProcessBinding>(), HasProviderState {

    @Inject
    lateinit var presenter: ListActions
    /**
     * Created again each time onBack finds a non-null choices list, so the list never keeps an
     * older adapter.
     */
    private var adapter: SimpleAdapter? = null
    /**
     * Stays null until onRestoreState runs, and onBack dereferences it with !!, so onBack relies
     * on onRestoreState having run first.
     */
    private var state: ProviderState? = null
    override fun getViewState(): ProviderState? {
        return state
    }

    override fun getProviderState(): ProviderState? = state

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPickAProcessBinding = FragmentPickAProcessBinding::inflate

    /**
     * Sorts ascending by badgeCount; for example, counts 2 and 0 put the 0 item first.
     */
    private fun compareItems(o1: BadgeItem, o2: BadgeItem): Int {
        return o1.badgeCount.compareTo(o2.badgeCount)
    }

    override fun getScreenName(): String {
        return "Pick And Process Pick A Process"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_pick_a_process
    }

    override fun initViews(view: View) {
        super.initViews(view)
        headerLayout.setTitle(getString(StringIds.pick_a_process_title))
        headerLayout.setSubtitle(getString(StringIds.pick_a_process_subtitle))
        headerLayout.setButtonState(3, 2)
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun onBack() {
        // The loading indicator is visible only while the state is locked.
        setLoadingVisible(state != null && state!!.isLocked)
        val state = this.state!!
        val options = state.options
        if (options != null) {
            // The options are bound as claims together with the state's amount and a false flag.
            viewBinding.selectedClaimsView.bindClaims(options as List<app.obtaro.Claim2>, state.amount, false)
        }
        val choices = state.choices
        if (choices != null) {
            // Button ids: 0 = card receipt, 1 = PMP, 2 = health care claim
            val list: MutableList<BadgeItem> = ArrayList()
            // Each recognised receipt type adds one button, so a repeated choice adds a repeated
            // button and any other type adds nothing.
            for (i in choices) {
                when (i) {
                    // The label is the state's title plus the card-receipt suffix, joined by a
                    // space.
                    ReceiptType.HEALTH_CARE_CARD_RECEIPT -> {
                        list.add(
                            BadgeItem(
                                0,
                                0,
                                state.title + " " + getString(StringIds.card_receipt_suffix),
                                0,
                                secondaryIconRes = DrawableIds.button_badge
                            )
                        )
                    }
                    // isExpanded switches between the expanded and the plain label.
                    ReceiptType.PMP -> {
                        list.add(
                            BadgeItem(
                                1,
                                1,
                                if (state.isExpanded) getString(StringIds.pmp_expanded_label) else getString(
                                    StringIds.pmp_label
                                ),
                                0,
                                secondaryIconRes = DrawableIds.button_badge
                            )
                        )
                    }
                    ReceiptType.HEALTH_CARE_CLAIM -> {
                        list.add(
                            BadgeItem(
                                2,
                                2,
                                if (state.isExpanded) getString(StringIds.claim_expanded_label) else getString(com.elrifen.ezreceipts.R.string.pnp_claim_label),
                                0,
                                secondaryIconRes = DrawableIds.button_badge
                            )
                        )
                    }
                }
            }
            // Every item built above has badge count 0, and sortWith is stable, so the buttons
            // keep the order in which the choices arrived.
            list.sortWith { o1, o2 -> compareItems(o1, o2) }
            adapter = SimpleAdapter()
            adapter!!.setViewHolderFactory(PickAProcessViewHolder.Factory2())
            viewBinding.claimsList.layoutManager = LinearLayoutManager(context)
            viewBinding.claimsList.adapter = adapter
            // The click listener routes on the ButtonData id: 0 goes to closeView, 1 to
            // showEmptyList and 2 to showAlert, and any other id does nothing.
            adapter!!.setPayload(object : PickAProcessViewHolder.ItemClickListener {
                override fun onClick(pickAProcessButtonData: ButtonData) {
                    when (pickAProcessButtonData.id) {
                        0 -> {
                            presenter.closeView()
                        }
                        1 -> {
                            presenter.showEmptyList()
                        }
                        2 -> {
                            presenter.showAlert()
                        }
                    }
                }
            })
            adapter!!.replaceItems(list)
            // replaceItems is followed by a full refresh so the RecyclerView redraws every row.
            adapter!!.notifyDataSetChanged()
        }
        // isSelected is cleared before navigating, so rendering the same state again does not
        // navigate a second time.
        if (state.isSelected) {
            state.isSelected = false
            // A card-receipt provider always takes the card-receipt action, and for any other
            // provider isRequired chooses between the required action and the next action.
            if (state.provider == ReceiptType.HEALTH_CARE_CARD_RECEIPT) {
                navigateIfCurrent(
                    ResourceIds.pick_a_process_destination,
                    ResourceIds.action_card_receipt
                )
            } else {
                if (state.isRequired) {
                    navigateIfCurrent(
                        ResourceIds.pick_a_process_destination,
                        ResourceIds.action_required
                    )
                    // isRequired is reset only after its navigation, so the next selection with
                    // the same state goes to the next action.
                    state.isRequired = false
                } else {
                    navigateIfCurrent(
                        ResourceIds.pick_a_process_destination,
                        ResourceIds.action_next
                    )
                }
            }
        }
        // isValid is another one-shot flag, and it is cleared before the notice dialog opens so
        // the dialog shows once per setting.
        if (state.isValid) {
            state.isValid = false
            dialogCreator.showIconDialogWithOk(
                this.requireContext(),
                getString(StringIds.notice_dialog_title),
                getString(StringIds.notice_dialog_message),
                android.R.attr.alertDialogIcon,
                null,
                null,
                true
            )
        }
    }

    override fun releaseViews() {
        // When the views are released, the presenter is told the screen is closing.
        presenter.onClose()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // The state starts as a fresh ProviderState and is swapped for the parcel stored under
        // stateKey when the bundle holds one; a restored state is then marked busy.
        state = ProviderState()
        if (savedInstanceState != null) {
            val key = BaseFragment.stateKey
            if (savedInstanceState.containsKey(key)) {
                state = BundleParcels.getParcelable(savedInstanceState, key, ProviderState::class.java)
                state!!.busy = true
            }
        }
    }

    companion object
}
