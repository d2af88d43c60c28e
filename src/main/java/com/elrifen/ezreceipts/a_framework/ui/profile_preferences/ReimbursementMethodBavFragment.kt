/*
 * Runs the screen where the user chooses a reimbursement method and links a bank account, acting
 * as the ReimbursementBavView for ReimbursementBavPresenter. One BavFormState in bavState is
 * exposed through getViewState and changed here. Its count field holds the string resource id of a
 * pending error, and value holds the link token handed to BavProvider. onCreate builds a Toothpick
 * scope whose BavProvider reports back through onPublicTokenReceived or onBavErrorReceived. These
 * either submit the token to the presenter or record an error and show a banner or the method
 * dialog. Methods touching the inner layout depend on onViewReady having bound it first.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.BundleCompat
import androidx.core.text.HtmlCompat
import app.survey.BannerState
import androidx.activity.result.ActivityResultCaller
import bavprovider.BavProvider
import com.elrifen.d_entity.bean.BavErrorCode
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.provider.BavProviderImpl
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.comm.ReimburseMethod
import app.ui.binding.ReimbursementBavBinding as FragmentPpReimbursementBavBinding
import app.ui.binding.ReceiptDetailBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.ui.contracts.BavFormState
import app.ui.contracts.ReimbursementBavPresenter
import contracts.ReimbursementBavView
import toothpick.Toothpick
import toothpick.config.Module
import javax.inject.Inject

class ReimbursementMethodBavFragment
    : BaseFragment<FragmentPpReimbursementBavBinding>(), ReimbursementBavView
{
    companion object
    {
    }

    // ----- Variables -----

    private var bavState: BavFormState? = null

    // The state stays null until onRestoreState runs. While it is null, every ?. check below reads
    // as false, so the screen acts as if no direct deposit account is linked.
    override fun getViewState(): BavFormState? { return bavState }


    @Inject
    lateinit var presenter: ReimbursementBavPresenter

    // This is not field-injected; onCreate assigns it from the fragment's own scope.
    lateinit var bavProvider: BavProvider

    // Assigned in onViewReady. Any method that reads it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var reimbursementBavInputLayoutBinding: ReceiptDetailBinding

    // ----- Logic -----

    override fun initData() {
        presenter.showResult(this)
    }


    override fun initViews(view: View) {
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        headerLayout.leftTv.setOnClickListener { this.onBackClicked(it) }
        headerLayout.setTitle(getString(StringIds.reimbursementMethodTitle))
    }

    override fun getScreenName(): String { return "Reimbursement Bav" }
    override fun getBindingInflater(): (layoutInflater: LayoutInflater, viewGroup: ViewGroup, boolean: Boolean) -> FragmentPpReimbursementBavBinding? { return FragmentPpReimbursementBavBinding::inflate }
    override fun getLayoutResId(): Int { return LayoutIds.fragmentPpReimbursementBav }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun updateBavEnabled() {
        // The loading indicator shows only when a state exists and its checked flag is true.
        setLoadingVisible(bavState?.checked == true)
    }
    override fun showBavNotAvailable() {
        // This skips the dialog when another one is already showing, so dialogs do not stack.
        if (!getDialogCreator().isDialogShowing) {
            getDialogCreator().showIconDialogWithOk(
                requireContext(), getString(StringIds.bavUnavailableTitle),
                        getString(StringIds.bavUnavailableMessage), 0, null, null, false
            )
        }
    }

    override fun showVerificationStep() {
        if (bavState?.isVisible == true)
        {
            // This falls back to the generic link error when no message is recorded, for example
            // after onBavCancelled cleared count.
            val errorText: Int = bavState?.count ?: StringIds.bavLinkError
            // The banner is made visible before the scroll is posted. Posting delays the scroll
            // until the visibility change has been laid out, so bannerView.getTop() gives the new
            // position.
            reimbursementBavInputLayoutBinding.bannerView.visibility = View.VISIBLE
            reimbursementBavInputLayoutBinding.bannerView.setBanner(errorText, DrawableIds.bannerErrorIcon, BannerState.ERROR)

            // Scroll to new banner
            (getViewBinding() as FragmentPpReimbursementBavBinding).bodyScroll.post { this.scrollToConsent() }
        }
        else
        {
            // With no linked account there is no form to show a banner on, so the method dialog
            // carries the message instead.
            showReimburseMethodDialog()
        }
    }

    private fun bindAccountFields() {
        reimbursementBavInputLayoutBinding.currencyText.setText(bavState?.title)
        reimbursementBavInputLayoutBinding.notesText.setText(bavState?.label)
        reimbursementBavInputLayoutBinding.taxText.setText(bavState?.code)
        reimbursementBavInputLayoutBinding.vendorText.setText(bavState?.body)
    }

    fun linkBavAccount() {
        val linkToken = bavState?.value
        // A null or empty token never reaches the provider. A generic error is recorded and routed
        // through proceedOrPrompt instead.
        if (null != linkToken && !linkToken.isEmpty()) {
            bavProvider!!.openLink(linkToken)
        } else {
            bavState?.count = StringIds.bavLinkError
            proceedOrPrompt()
        }
    }

    override fun updateViewState() {
        // Both flags must be true. For example, required true with isVisible false gives false:
        // the form is hidden and cardView is shown.
        val isValid = bavState?.let { it.required && it.isVisible } == true
        // The banner is hidden on every refresh so a stale error does not survive a state change.
        reimbursementBavInputLayoutBinding.bannerView.visibility = View.GONE
        if (isValid)
        {
            bindAccountFields()
            reimbursementBavInputLayoutBinding.statusText.setText(
                HtmlCompat.fromHtml(
                    getString(StringIds.bavConsentNotice),
                    0
                )
            )
            (getViewBinding() as FragmentPpReimbursementBavBinding).closeButton.setOnClickListener { this.onContinueClicked(it) }
            // The continue and consent listeners are attached only when the form is shown.
            reimbursementBavInputLayoutBinding.syncSwitch.setOnCheckedChangeListener(
                object : CompoundButton.OnCheckedChangeListener {
                    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                        onConsentChanged(buttonView, checked)
                    }
                })
        }
        // The link text is clickable in both layouts and always defers to the presenter.
        reimbursementBavInputLayoutBinding.deleteText.setOnClickListener { this.onLinkClicked(it) }
        val visibility: Int = if (isValid) {
            View.VISIBLE
        } else {
            View.GONE
        }
        (getViewBinding() as FragmentPpReimbursementBavBinding).closeButton.setVisibility(visibility)
        reimbursementBavInputLayoutBinding.detailsLayout.setVisibility(visibility)
        reimbursementBavInputLayoutBinding.containerLayout.setVisibility(visibility)
        // cardView is the inverse of the form: it is visible exactly when the other three views
        // are gone.
        reimbursementBavInputLayoutBinding.cardView.setVisibility(if (isValid) View.GONE else View.VISIBLE)
    }

    override fun updateBankName()
    {
        reimbursementBavInputLayoutBinding.notesText.setText(bavState?.label)
    }
    override fun updateSubtitle() {
        // A null state passes null to setText.
        reimbursementBavInputLayoutBinding.deleteText.setText(bavState?.let {
            getString(if (it.isVisible) StringIds.reimburseDirectDeposit else StringIds.reimburseCheck) })
    }

    private fun onLinkClicked(view: View) {
        presenter.onLinkRequested()
    }

    private fun onContinueClicked(view: View) {
        // Linking is blocked until the consent switch is on. Otherwise the consent message is
        // recorded and shown.
        if (!reimbursementBavInputLayoutBinding.syncSwitch.isChecked()) {
            showConsentRequired()
        } else {
            linkBavAccount()
        }
    }

    private fun onConsentChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Only turning consent on clears the banner; turning it off leaves the banner as it
            // is.
            reimbursementBavInputLayoutBinding.bannerView.visibility = View.GONE
        }
    }

    private fun showConsentRequired() {
        // The message is stored before showVerificationStep reads count. With isVisible false, it
        // appears in the dialog instead of a banner.
        bavState?.count = StringIds.bavConsentRequired
        showVerificationStep()
    }

    private fun scrollToConsent() {
        val binding = getViewBinding() as FragmentPpReimbursementBavBinding
        binding.bodyScroll.smoothScrollTo(0, this.reimbursementBavInputLayoutBinding.bannerView.getTop())
    }


    override fun releaseViews() {
        presenter.onClose()
    }

    private fun proceedOrPrompt() {
        // This uses the same branch as showVerificationStep, so both routes end at the banner or
        // the dialog on the same condition.
        if (bavState?.let { it.isVisible } == true)
        {
            showVerificationStep()
        }
        else
        {
            showReimburseMethodDialog()
        }
    }

    override fun onBavCancelled() {
        // Clearing count first opens the dialog without an error flag or message.
        bavState?.count = null
        showReimburseMethodDialog()
    }

    private fun showReimburseMethodDialog()
    {
        getDialogCreator().showReimburseMethodDialog(
            requireContext(),
            if (bavState?.isVisible == true) ReimburseMethod.DIRECT_DEPOSIT else ReimburseMethod.CHECK,
            bavState?.let { !it.isVisible && it.count != null } == true, bavState?.count,
            {onReimburseMethodSelected(it) })
    }

    private fun onReimburseMethodSelected(method: ReimburseMethod)
    {
        if (method == ReimburseMethod.DIRECT_DEPOSIT)
        {
            // Picking direct deposit while an account is already linked does nothing.
            if (bavState?.let { !it.isVisible } == true)
            {
                // Retry linking the bank account
                linkBavAccount()
            }
        }
        else
        {
            // The presenter is updated first, then the subtitle and layout are refreshed from the
            // state, then the presenter is told the method changed.
            presenter.onCheckSelected()
            updateSubtitle()
            updateViewState()
            presenter.onReimburseMethodUpdated()
        }
    }

    private fun onPublicTokenReceived(publicToken: String) {
        submitPublicToken(publicToken)
    }

    private fun onBavErrorReceived(errCode: BavErrorCode?) {
        showBavError(errCode)
    }

    private fun submitPublicToken(publicToken: String) {
        // The token is stored in the shared state before submitLink, so the presenter can read it
        // from there.
        bavState?.hint = publicToken
        presenter.submitLink()
    }

    private fun showBavError(errorCode: BavErrorCode?) {
        // Only INSTITUTION_NOT_FOUND gets its own message. A null code or any other code maps to
        // the generic link error.
        bavState?.count = (if (errorCode == BavErrorCode.INSTITUTION_NOT_FOUND) StringIds.bavInstitutionNotFound
                                            else StringIds.bavLinkError)
        proceedOrPrompt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scope is a child of "EzReceiptsApp" keyed by this fragment and is closed again in
        // onDestroy.
        val scope = Toothpick.openScopes("EzReceiptsApp", this)
        scope.installModules(object : Module() {
            init {
                // Binds this fragment as the ActivityResultCaller inside its own scope.
                bind(ActivityResultCaller::class.java).toInstance(this@ReimbursementMethodBavFragment)
                // Inside this scope, BavProvider resolves to BavProviderImpl.
                bind(BavProvider::class.java).to(BavProviderImpl::class.java)
            }
        })
        Toothpick.inject(this, scope)
        this.bavProvider = scope.getInstance(BavProvider::class.java)
        // Results from the provider are routed back into this fragment: a token leads to
        // submission, an error leads to the error handling.
        bavProvider.registerLauncher({ this.onPublicTokenReceived(it) }, { this.onBavErrorReceived(it) })
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope is closed after super.onDestroy.
        Toothpick.closeScope(this)
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // The inner binding is bound to the same root view, so both bindings address one view
        // hierarchy.
        reimbursementBavInputLayoutBinding = ReceiptDetailBinding.bind((getViewBinding() as FragmentPpReimbursementBavBinding).root)
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is set first, so a missing bundle or key leaves a default state rather
        // than null.
        bavState = BavFormState()
        if (savedInstanceState == null || !savedInstanceState.containsKey(BaseFragment.stateKey)) {
            return
        }
        this.bavState = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey,
                                                BavFormState::class.java)
        // Restored state is marked busy. If deserialization returns null, bavState stays null.
        this.bavState?.setBusy(true)
    }
}
