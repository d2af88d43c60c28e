/*
 * Runs the receipt options screen: a header with a back icon and title, an HTML-formatted intro
 * text, and two buttons that forward to the presenter's onContinue and onCancel. The presenter is
 * attached in initData and detached in releaseViews, and it calls back into showError or
 * showWarning, which hand this screen's destination id and an action id to navigateIfCurrent. Page
 * state is rebuilt in onRestoreState from the saved bundle under stateKey and is exposed to the
 * base class through getViewState.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.text.HtmlCompat
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.ui.binding.ReceiptOptionsBinding
import javax.inject.Inject
import mvp.base.BaseState
import app.submit.model.ReceiptOptionsPagePresenter
import submitflow.ReceiptOptionsPageState
import app.submit.model.ReceiptOptionsView

class ReceiptOptionsPageFragment : BaseFragment<ReceiptOptionsBinding>(), ReceiptOptionsView {

    companion object

    @Inject
    lateinit var presenter: ReceiptOptionsPagePresenter

    var pageState: ReceiptOptionsPageState? = null
        private set

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ReceiptOptionsBinding =
        ReceiptOptionsBinding::inflate

    override fun getLayoutResId(): Int = LayoutIds.fragment_new_receipt_options

    override fun getScreenName(): String = "Receipt Options Page Screen"

    /**
     * Returns null until onRestoreState has run, because pageState starts as null.
     */
    override fun getViewState(): BaseState? = pageState

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh state is assigned first, so pageState is non-null even when there is no bundle
        // or the bundle lacks stateKey.
        pageState = ReceiptOptionsPageState()
        savedInstanceState?.let {
            if (it.containsKey(stateKey)) {
                pageState = BundleCompat.getSerializable(
                    /* in = */ it,
                    /* key = */ stateKey,
                    /* clazz = */ ReceiptOptionsPageState::class.java
                )
                // Only a state read back from the bundle is flagged busy; a freshly created state
                // keeps its default.
                pageState?.busy = true
            }
        }
    }

    override fun initData() {
        // Pairs with detachView in releaseViews, so the presenter only holds this view between
        // those two calls.
        presenter.attachView(view = this)
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun initViews(view: View) {
        headerLayout.apply {
            leftButtonMode = HeaderLinearLayout.BtnMode.ICON
            leftTv.setOnClickListener {
                // Routing through the dispatcher makes the header icon behave like the system back
                // action, including any registered back callbacks.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            setTitle(getString(StringIds.receipt_options_title))
            mode = HeaderLinearLayout.Mode.TOP
        }

        viewBinding.apply {
            // The string resource carries HTML markup that is rendered as styled text; legacy mode
            // separates block-level elements with blank lines.
            headerText.text = HtmlCompat.fromHtml(
                getString(StringIds.receipt_options_header),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )

            primaryButton.setOnClickListener {
                presenter.onContinue()
            }

            secondaryButton.setOnClickListener {
                presenter.onCancel()
            }
        }
    }

    override fun showError() {
        navigateIfCurrent(ResourceIds.receipt_options_page_fragment, ResourceIds.action_show_error)
    }

    override fun showWarning() {
        navigateIfCurrent(ResourceIds.receipt_options_page_fragment, ResourceIds.action_show_warning)
    }
}
