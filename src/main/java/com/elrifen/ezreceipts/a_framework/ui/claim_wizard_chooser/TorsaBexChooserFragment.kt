/*
 * Shows a list of claim-type buttons built from a shared TorsaBexState and passes the user's taps
 * and dialog answers to an injected presenter. onRestoreState creates or restores the state and
 * sets the button click listener, initData attaches the fragment to the presenter, and
 * releaseViews detaches it. The presenter reads the state through getViewState, then calls back
 * into renderButtons, the show*Dialog methods and the navigate* methods. Dialog callbacks write
 * the user's answer into the state before notifying the presenter, so the presenter finds the
 * answer there. Because renderButtons uses the click listener set in onRestoreState,
 * onRestoreState must run first.
 */
package com.elrifen.ezreceipts.a_framework.ui.claim_wizard_chooser

import app.ui.adapters.OptionDialogAdapter.Option
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.os.BundleCompat
import app.ui.binding.ListPanelBinding
import app.ui.buttons.ButtonListAdapter
import app.ui.buttons.ButtonListAdapter.BadgeItem
import app.ui.buttons.ButtonListAdapter.ButtonData
import app.claim.BenefitType
import app.torsabex.TorsaBexChooserPresenter
import torsabex.TorsaBexChooserView
import app.torsabex.TorsaBexState
import com.elrifen.d_entity.bean.ClaimSubType2
import com.elrifen.ezreceipts.CfmsSettingsRepository
import com.elrifen.ezreceipts.DimenRes
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.LayoutMetrics
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import app.phone.UiHelper
import app.survey.ChoiceDialog

/**
 * Lets the user choose which kind of claim to start.
 */
class TorsaBexChooserFragment : BaseFragment<ListPanelBinding>(), TorsaBexChooserView {
    /**
     * The fragment registers itself with this presenter in initData and unregisters in
     * releaseViews, so presenter callbacks only reach it between those two calls.
     */
    @Inject
    lateinit var presenter: TorsaBexChooserPresenter
    /**
     * The presenter also holds this object through getViewState. Callbacks write
     * selectedSubcategory, benefitType and isPending here before calling the presenter, which then
     * reads them back.
     */
    private var state: TorsaBexState? = null
    /**
     * This listener is assigned only in onRestoreState. renderButtons passes it to the adapter, so
     * rendering before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var optionsButtonClickListener: View.OnClickListener
    /**
     * Held so that both the item listener and onDestroyView can dismiss the open chooser; each
     * showChoiceDialog call replaces it.
     */
    private var choiceDialog: ChoiceDialog? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ListPanelBinding {
        return ListPanelBinding::inflate
    }

    // MARK: BaseFragment
    override fun getLayoutResId(): Int = LayoutIds.fragmentTorsaBexChooser

    override fun getScreenName(): String {
        return "Claim Wizard Chooser Screen"
    }

    /**
     * Starts from a new default TorsaBexState on every call. When the bundle holds the key, the
     * deserialized copy replaces it, and if getSerializable returns null the state becomes null.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = TorsaBexState()
        if (savedInstanceState != null) {
            // restore instance state
            val key = stateKey
            if (savedInstanceState.containsKey(key)) {
                state = BundleCompat.getSerializable(savedInstanceState, key, TorsaBexState::class.java)
                // Only a restored state is marked busy; a freshly created one keeps its defaults.
                state?.setBusy(true)
            }
        }
        optionsButtonClickListener = View.OnClickListener {
            // The clicked view's tag must be the ButtonData that the adapter bound to it, or this
            // cast throws ClassCastException.
            handleOptionsClick(it.tag as ButtonData)
        }
    }

    /**
     * Each id here matches the id that renderButtons gives the BadgeItem for that option. For
     * example, PAY_ME is built with 7 and routes to onPayMeSelected. An id outside 1 to 14 does
     * nothing.
     */
    private fun handleOptionsClick(buttonData: ButtonData) {
        // Claim Type
        when (buttonData.id) {
            1 -> presenter.onHealthCareClaimSelected()
            2 -> presenter.onHealthCareCardReceiptSelected()
            3 -> presenter.onHealthCarePmpSelected()
            4 -> presenter.onPolicySelected()
            5 -> presenter.onPolicyExtraSelected()
            6 -> presenter.onEditableOptionSelected()
            7 -> presenter.onPayMeSelected()
            8 -> presenter.onDependentCareClaimSelected()
            9 -> presenter.onDependentCarePmpSelected()
            10 -> presenter.onCommuterClaimSelected()
            11 -> presenter.onWellnessClaimSelected()
            12 -> presenter.onHoldMyReceiptsSelected()
            13 -> presenter.onCommuterCardReimburseMeSelected()
            14 -> presenter.onTransitPassReimburseMeSelected()
        }
    }

    /**
     * Compare two BadgeItems by their count.
     *
     * @param lhs First argument.
     * @param rhs Second argument.
     */
    private fun compareItems(lhs: ButtonData, rhs: ButtonData) = (lhs as BadgeItem).badgeCount.compareTo((rhs as BadgeItem).badgeCount)

    /**
     * Any option whose text equals the cancel string skips the callback, so it never sees Cancel.
     * The dialog is dismissed after every tap, whether or not the callback ran.
     */
    private fun showChoiceDialog(dialogItems: List<Option>, callback: (String) -> Unit) {
        val listener =
            AdapterView.OnItemClickListener { _, v: View, _, _ ->
                val option = v.tag as Option
                val item = option.text
                // This compares by displayed text, so a real option whose text matched the cancel
                // label would also be ignored.
                if (item != getString(StringIds.cancel)) {
                    callback(item)
                }
                choiceDialog?.dismiss()
            }
        choiceDialog = ChoiceDialog(requireContext(), dialogItems, listener)
        choiceDialog?.show()
    }

    // LifeCycle
    override fun initData() {
        presenter.attachView(this)
    }

    /**
     * The back icon goes through the activity's back dispatcher, so any registered back callbacks
     * run instead of the fragment being popped directly.
     */
    override fun initViews(view: View) {
        // header
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout.leftTv.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        headerLayout.setHeaderTitle(getString(StringIds.torsaBexTitle))
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP)
        // Runs only when isRenewable is true; a null state skips it. setPadding takes left, top,
        // right, bottom, so the value named topPadding becomes the right padding and headerPadding
        // sets the other three sides.
        if (state?.isRenewable == true) {
            val leftPadding = resources.getDimension(DimenRes.headerPadding).toInt()
            val topPadding = resources.getDimension(DimenRes.headerPaddingEnd).toInt()
            headerLayout.rightTv.setPadding(leftPadding, leftPadding, topPadding, leftPadding)
        }
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    // MARK: Dialogs
    override fun openSelectedItem() {
        // A null state or subtitle falls back to an empty string, while the label is passed on as
        // it is, null included.
        launchAppOrOpenUrl(state?.subtitle ?: "", state?.label)
    }

    /**
     * Builds one option for each of state.items, in list order, then appends Cancel last. The !!
     * throws if the state is null. The chosen text is stored in selectedSubcategory before the
     * presenter is told.
     */
    override fun showSubcategoryDialog() {
        val dialogItems = mutableListOf<Option>()
        for (s in state!!.items) {
            dialogItems.add(Option(s))
        }
        // add cancel item
        dialogItems.add(Option(getString(StringIds.cancel)))

        showChoiceDialog(dialogItems, callback = { item: String ->
            state?.selectedSubcategory = item
            presenter.onSubcategorySelected()
        })
    }

    override fun showDeleteDialog() {
        // Only the listener passed here reaches the presenter, as onRetry; the null argument adds
        // no other action.
        dialogCreator.showSimpleDialog(requireContext(), getString(StringIds.deleteTitle), getString(StringIds.deleteMessage), null, DialogInterface.OnClickListener { _, _ ->
            presenter.onRetry()
        }, false)
    }

    override fun showInfoDialog() {
        dialogCreator.showSimpleDialog(requireContext(), getString(StringIds.infoTitle), getString(StringIds.infoMessage), null, null, false)
    }

    /**
     * The leave dialog and the cancel dialog below differ only in their message. Both call
     * onCancelConfirmed on the positive button alone, and the negative button just closes the
     * dialog.
     */
    override fun showLeaveDialog() {
        dialogCreator.showDialog(requireContext(), getString(StringIds.leaveTitle), getString(StringIds.leaveMessage), getString(StringIds.yes), getString(StringIds.cancel), DialogInterface.OnClickListener { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onCancelConfirmed()
            }
        })
    }

    override fun showCancelDialog() {
        dialogCreator.showDialog(requireContext(), getString(StringIds.leaveTitle), getString(StringIds.cancelMessage), getString(StringIds.yes), getString(StringIds.cancel), DialogInterface.OnClickListener { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onCancelConfirmed()
            }
        })
    }

    override fun showDiscardDialog() {
        // selectedIndex is formatted into the discard message. Only the positive button confirms
        // the discard.
        dialogCreator.showDialog(requireContext(), getString(StringIds.confirm), String.format(getString(StringIds.discardMessage), state?.selectedIndex), getString(StringIds.confirm), getString(StringIds.cancel), DialogInterface.OnClickListener { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onDiscardConfirmed()
            }
        })
    }

    /**
     * Cancel never reaches the callback, because showChoiceDialog filters it out. Any other text
     * that is not the transit/vanpool label is treated as parking, so this two-item list maps each
     * choice to exactly one BenefitType.
     */
    override fun showBenefitTypeDialog() {
        val dialogItems = mutableListOf<Option>()
        dialogItems.add(Option(getString(StringIds.transitOrVanpool)))
        dialogItems.add(Option(getString(StringIds.parking)))
        dialogItems.add(Option(getString(StringIds.cancel)))
        showChoiceDialog(dialogItems, callback = { item: String ->
            if (item == getString(StringIds.transitOrVanpool)) {
                state?.benefitType = BenefitType.BENEFIT_TYPE_TRANSIT_OR_VANPOOL
            } else {
                state?.benefitType = BenefitType.BENEFIT_TYPE_PARKING
            }
            presenter.onBenefitTypeSelected()
        })
    }

    override fun showResetDialog() {
        dialogCreator.showDialog(requireContext(), getString(StringIds.resetTitle), getString(StringIds.resetMessage), getString(StringIds.yes), getString(StringIds.cancel), DialogInterface.OnClickListener { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onResetConfirmed()
            }
        })
    }

    override fun showErrorDialog() {
        // The !! throws NullPointerException if either the state or its callback is null.
        dialogCreator.showErrorDialog(requireContext(), state?.callback!!, createMaintenanceDismissListener(), null, null)
    }

    /**
     * show pending dialog
     */
    override fun showPendingDialog() {
        val msg = String.format(getString(StringIds.pendingMessage), getString(StringIds.pendingSubject))
        // Every button calls onPendingDismissed. isPending becomes true only for BUTTON_POSITIVE
        // and false for any other button, so the presenter must read the flag to tell the answers
        // apart.
        showDialogWithAppCheck(msg, getString(StringIds.pendingAction), DialogInterface.OnClickListener { _, button: Int ->
            state?.isPending = button == DialogInterface.BUTTON_POSITIVE
            presenter.onPendingDismissed()
        }, null)
    }

    override fun showNoNetworkDialog() {
        dialogCreator.showOkDialog(requireContext(), null, getString(StringIds.noNetworkMessage), null, null)
    }

    override fun showWarningDialog() {
        // Built like the discard dialog, with a different message, but the positive button calls
        // onClearConfirmed.
        dialogCreator.showDialog(requireContext(), getString(StringIds.confirm), String.format(getString(StringIds.warningMessage), state?.selectedIndex), getString(StringIds.confirm), getString(StringIds.cancel), DialogInterface.OnClickListener { _, which: Int ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onClearConfirmed()
            }
        })
    }

    // MARK: UI
    override fun renderButtons() {
        // Buttons come from allowedSortedClaimSubTypes in order. A subtype with no branch below
        // gets no button, and the !! throws if the state or its entries are null.
        val items = mutableListOf<ButtonData>()

        for (it in state?.entries?.allowedSortedClaimSubTypes!!) {
            when (it) {
                ClaimSubType2.HEALTH_CARE_CLAIM -> {
                    // When isAvailable is true the fixed health-care label is used; otherwise the
                    // state's description is. For example, isAvailable false with description
                    // "Plan A" yields "Plan A" plus the claim-type suffix.
                    val label = if (state?.isAvailable!!) getString(StringIds.healthCare) else state?.description
                    val txt = "$label ${UiHelper.claimTypeSuffix()}"
                    items.add(BadgeItem(1, 1, txt, LayoutMetrics.healthCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.PAY_ME -> {
                    val label = getString(StringIds.payMe)
                    items.add(BadgeItem(7, 7, label, LayoutMetrics.healthCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.HC_PMP -> {
                    // Uses the same availability choice as HEALTH_CARE_CLAIM, but appends the PMP
                    // suffix instead of the claim-type suffix.
                    val label = if (state?.isAvailable!!) getString(StringIds.healthCarePmp) else state?.description
                    val txt = label + " " + getString(StringIds.pmpSuffix)
                    items.add(BadgeItem(3, 3, txt, LayoutMetrics.healthCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.DC_PMP -> {
                    // Both dependent-care buttons take their label from state.notes, followed by a
                    // different suffix.
                    val txt = state?.notes + " " + getString(StringIds.pmpSuffix)
                    items.add(BadgeItem(9, 9, txt, LayoutMetrics.dependentCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.DEPENDENT_CARE_CLAIM -> {
                    val txt = "${state?.notes} ${UiHelper.claimTypeSuffix()}"
                    items.add(BadgeItem(8, 8, txt, LayoutMetrics.dependentCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.HEALTH_CARE_CARD_RECEIPT -> {
                    // toString() turns the reference into text, whatever its type.
                    val txt = state?.reference.toString() + " " + getString(StringIds.cardReceiptSuffix)
                    items.add(BadgeItem(2, 2, txt, LayoutMetrics.healthCareIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.COMMUTER_CLAIM -> {
                    // Commuter and wellness labels are a state value followed by the expense and
                    // claim suffixes; only the value read (amount or total) and the icon differ.
                    val txt = "${state?.amount} ${getString(StringIds.expenseSuffix)} ${getString(StringIds.claimSuffix)}"
                    items.add(BadgeItem(10, 10, txt, LayoutMetrics.commuterIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.WELLNESS_CLAIM -> {
                    val txt = "${state?.total} ${getString(StringIds.expenseSuffix)} ${getString(StringIds.claimSuffix)}"
                    items.add(BadgeItem(11, 11, txt, LayoutMetrics.wellnessIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.HOLD_MY_RECEIPTS -> {
                    val txt = getString(StringIds.holdMyReceipts)
                    items.add(BadgeItem(12, 12, txt, LayoutMetrics.receiptsIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.COMMUTER_CARD_REIMBURSE_ME -> {
                    val txt = getString(StringIds.commuterCardReimburseMe)
                    items.add(BadgeItem(13, 13, txt, LayoutMetrics.commuterIcon, LayoutMetrics.buttonBackground))
                }
                ClaimSubType2.TRANSIT_PASS_REIMBURSE_ME -> {
                    val txt = getString(StringIds.transitPassReimburseMe)
                    items.add(BadgeItem(14, 14, txt, LayoutMetrics.commuterIcon, LayoutMetrics.buttonBackground))
                }
            }
        }

        // policy options
        if (state?.hasPolicy!!) {
            // The policy button (id 4) is added only when hasPolicy is true. The extra policy
            // button (id 5) also needs isLoading to be true.
            val txt = getString(StringIds.policyOption)
            items.add(BadgeItem(4, 4, txt, LayoutMetrics.policyIcon, LayoutMetrics.buttonBackground))
            if (state?.isLoading!!) {
                val txt = getString(StringIds.policyOption) + " " + getString(StringIds.policyOptionSuffix)
                items.add(BadgeItem(5, 5, txt, LayoutMetrics.policyExtraIcon, LayoutMetrics.buttonBackground))
            }
        }

        // The editable option (id 6) is added after the policy options, and the sort below decides
        // its final position.
        if (state?.isEditable!!) {
            val txt = getString(StringIds.editableOption)
            items.add(BadgeItem(6, 6, txt, LayoutMetrics.healthCareIcon, LayoutMetrics.buttonBackground))
        }

        // sort and bind the buttons
        items.sortWith(Comparator { lhs: ButtonData, rhs: ButtonData -> compareItems(lhs, rhs) })
        // The items are first sorted in ascending order by badgeCount. compareItems casts both
        // arguments to BadgeItem, which holds because every item added here is a BadgeItem.
        // sortWith is stable, so items with equal counts keep the order in which they were added.
        viewBinding.listView.setAdapter(ButtonListAdapter(items, optionsButtonClickListener))

        // placeholder
        if (items.isEmpty()) {
            // When no button was added, the title text is shown and the list is hidden. A
            // non-empty render does not change either visibility.
            viewBinding.titleText.setVisibility(View.VISIBLE)
            viewBinding.listView.setVisibility(View.GONE)
        }
    }

    // MARK: Navigation
    override fun navigateToEditReceipt() {
        // Every navigation method passes the same source identifier for this fragment, with a
        // different action, to navigateIfCurrent.
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToEditReceipt)
    }

    override fun navigateToCategoryPicker() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToCategoryPicker)
    }

    override fun navigateToSummary() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToSummary)
    }

    override fun navigateToReview() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToReview)
    }

    override fun navigateToConfirmation() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToConfirmation)
    }

    override fun navigateToHome() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToHome)
    }

    override fun navigateToHistory() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToHistory)
    }

    override fun navigateToCommuterCard() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToCommuterCard)
    }

    override fun navigateToClaimList() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToClaimList)
    }

    override fun navigateToDetails() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToDetails)
    }

    override fun showClaimsAiEntry() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToClaimsAi)
    }

    override fun navigateToParticipatingPlans() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToParticipatingPlans)
    }

    override fun showHoldMyReceipts() {
        navigateIfCurrent(CfmsSettingsRepository.torsaBexChooserFragment, CfmsSettingsRepository.actionToHoldMyReceipts)
    }

    override fun openHelpLink() {
        // The state's category value is opened as a URL; openCategoryLink below opens the
        // subcategory in the same way.
        openUrl(state?.category)
    }

    override fun openCategoryLink() {
        openUrl(state?.subcategory)
    }

    /**
     * The presenter gets the fragment's live state object through this method, the same object
     * that dialog callbacks change.
     */
    public override fun getViewState(): TorsaBexState? {
        return state
    }

    /**
     * The loading indicator shows only when isActive is true; a null state or a false flag hides
     * it.
     */
    override fun updateLoadingState() {
        // update loading indicator
        setLoadingVisible(state?.isActive == true)
    }

    override fun onDestroyView() {
        // The chooser is dismissed before the view is torn down so that it does not stay on screen
        // after the fragment's view is gone.
        choiceDialog?.dismiss()
        super.onDestroyView()
    }

    companion object
}
