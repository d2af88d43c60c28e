/*
 * This screen is the view half of an MVP pair: initData attaches it to the injected presenter and
 * releaseViews detaches it. The presenter pushes the receipts, the description error state,
 * loading and the hold outcome back through the view methods. A click on the hold button hides the
 * keyboard and passes the raw description text on. The presenter decides whether that text is
 * valid and answers with showDescriptionError or hideDescriptionError.
 */
package com.elrifen.ezreceipts.a_framework.ui.hmr

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.imagefiles.ImageFiles
import com.elrifen.b_adapter.presenter.hmr.HmrEnterReceiptsPreviewPresenter
import com.elrifen.b_adapter.presenter.hmr.HmrEnterReceiptsPreviewView
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import java.io.File
import javax.inject.Inject

/**
 * The hold-my-receipt preview (hmrEnterReceiptsPreviewFragment, after the receipt screen): the
 * receipts the user is holding, one row each, a description, and the hold button ("hold receipt" /
 * "hold receipts" by their count, as the summary's HMR button reads). After the hold the app's
 * result dialog is shown; closing it goes back to the home screen.
 */
class HmrEnterReceiptsPreviewFragment : BaseFragment<ViewBinding>(), HmrEnterReceiptsPreviewView {

    /**
     * This is lateinit, so it must be injected before initData uses it; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    @Inject
    lateinit var presenter: HmrEnterReceiptsPreviewPresenter

    private lateinit var receiptsList: LinearLayout
    private lateinit var descriptionEt: EditText
    private lateinit var descriptionError: TextView
    private lateinit var holdButton: Button

    override fun getLayoutResId(): Int = R.layout.fragment_hmr_enter_receipts_preview

    override fun getScreenName(): String = getString(R.string.hold_my_receipts)

    override fun initViews(view: View) {
        getHeaderLayout().setTitle(getString(R.string.hold_my_receipts))
        receiptsList = view.findViewById(R.id.hmr_receipts_list)
        descriptionEt = view.findViewById(R.id.hmrEnterDescriptionEt)
        descriptionError = view.findViewById(R.id.hmr_description_error)
        holdButton = view.findViewById(R.id.hmr_hold_btn)
        holdButton.setOnClickListener {
            hideKeyboard()
            // The text is passed untrimmed; any checks on it are left to the presenter.
            presenter.onHoldClicked(descriptionEt.text.toString())
        }
    }

    override fun initData() = presenter.attachView(this)

    override fun releaseViews() = presenter.detachView()

    override fun showReceipts(receipts: List<String>) {
        // Old rows are cleared, so each call replaces the list instead of appending to it.
        receiptsList.removeAllViews()
        for (receipt in receipts) {
            val row = TextView(requireContext())
            // Only the file name is shown, passed through stripEncSuffix, since stored receipts
            // end in "_enc".
            row.text = ImageFiles.stripEncSuffix(File(receipt).name)
            receiptsList.addView(row)
        }
        // Counts of 0 and 1 both take the single label; 2 or more take the plural one, for example
        // 3 receipts gives "hold receipts".
        holdButton.text = getString(if (receipts.size < 2) R.string.hmr_submit_single else R.string.hmr_submit_multiple)
    }

    override fun showDescriptionError() {
        descriptionError.visibility = View.VISIBLE
    }

    override fun hideDescriptionError() {
        descriptionError.visibility = View.GONE
    }

    /**
     * Loading is shown with BaseFragment's loading indicator.
     */
    override fun setLoading(loading: Boolean) = setLoadingVisible(loading)

    override fun showHeld(title: String?, message: String?) {
        getDialogCreator().showDialog(requireContext(), title, message,
                DialogInterface.OnDismissListener { if (isAdded) getNavController().navigate(R.id.actionHmrPreviewToHome) }, null)
    }

    override fun showHoldFailed() {
        // This dialog has no dismiss listener, so the user stays on the screen with the receipts
        // and can try the hold again.
        getDialogCreator().showDialog(requireContext(), getString(R.string.submit_error_title),
                getString(R.string.submit_error_message), null, null)
    }
}
