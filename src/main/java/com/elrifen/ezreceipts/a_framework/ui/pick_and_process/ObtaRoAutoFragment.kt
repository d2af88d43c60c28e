/*
 * Shows the summary screen for a SummaryState. onRestoreState builds or restores the state, and
 * initData asks the injected presenter to show the result for this fragment. onBack then writes
 * the state into the binding: the labels, the accessibility descriptions, and one-shot navigation
 * that is cleared after use. Clicks reach the presenter through companion helpers, and
 * releaseViews closes it. viewState must be set before onBack runs, since onBack dereferences it
 * with !!.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels
import android.content.Intent
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity
import app.ui.binding.ScrollFormBinding
import app.obtaro.HasSummaryState
import app.obtaro.ObtaRoAutoPayOptions
import app.obtaro.ResultActions
import app.obtaro.SummaryState
import app.phone.DateFormatter
import javax.inject.Inject

class ObtaRoAutoFragment :
    HeaderBackFragment<ScrollFormBinding>(), HasSummaryState {

    /**
     * Must be injected before initData, releaseViews or any button click, or lateinit access
     * throws.
     */
    @Inject lateinit var presenter: ResultActions
    /**
     * Stays null until onRestoreState assigns it.
     */
    private var viewState: SummaryState? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ScrollFormBinding =
        ScrollFormBinding::inflate

    override fun onBack() {
        var date: String
        var firstText = ""
        var secondText = ""
        var thirdText = ""
        // The loading indicator shows only when selected is exactly true.
        setLoadingVisible(viewState?.selected == true)
        // active only reveals the third section and the cancel button; nothing here hides them
        // again.
        if (viewState!!.active) {
            viewBinding.thirdSection.visibility = View.VISIBLE
            viewBinding.cancelButton.visibility = View.VISIBLE
        }
        if (viewState!!.ready) {
            // Each row overwrites the texts, so the last row is shown
            for (row in viewState!!.rows) {
                // Throws ClassCastException if any row is not a ObtaRoAutoPayOptions.
                val r = row as ObtaRoAutoPayOptions
                // Turns the row's timestamp into month/day/year text.
                date = DateFormatter.formatDate(r.effectiveDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
                firstText = String.format(getString(StringIds.summaryFormat), getString(StringIds.readyLabel), date)
                secondText = String.format(getString(StringIds.readyTitleFormat), date)
                thirdText = String.format(getString(StringIds.readyDetailFormat), date)
            }
        }
        // This check runs after ready, so when both flags are set the complete texts overwrite the
        // ready texts.
        if (viewState!!.complete) {
            for (row in viewState!!.rows) {
                val r = row as ObtaRoAutoPayOptions
                date = DateFormatter.formatDate(r.effectiveDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy")
                firstText = String.format(getString(StringIds.summaryFormat), getString(StringIds.completeLabel), date)
                secondText = String.format(getString(StringIds.completeTitleFormat), date)
                thirdText = String.format(getString(StringIds.completeDetailFormat), date)
            }
        }
        // If neither flag is set, or rows is empty, all three texts stay empty.
        viewBinding.subtitleLabel.text = firstText
        viewBinding.titleLabel.text = secondText
        // trimIndent strips the shared indent, leaving the two texts on separate lines.
        viewBinding.firstSection.contentDescription = """
            $firstText
            $secondText
            """.trimIndent()
        viewBinding.firstDetail.text = thirdText
        // Keeps whatever secondDetail already shows and puts thirdText below it.
        viewBinding.thirdSection.contentDescription = """
            ${viewBinding.secondDetail.text}
            $thirdText
            """.trimIndent()

        // The flag is cleared after navigating, so a later onBack does not navigate again.
        if (viewState!!.expanded) {
            navigateIfCurrent(ResourceIds.obtaRoAutoDestination, ResourceIds.nextAction)
            viewState!!.expanded = false
        }

        // One-shot like expanded: the claims activity opens once per set flag.
        if (viewState!!.visible) {
            openClaimsActivity()
            viewState!!.visible = false;
        }
    }

    override fun getViewState(): SummaryState? = viewState

    override fun getSummaryState(): SummaryState? {
        return viewState
    }

    override fun getScreenName(): String {
        return "Pick And Process Health Plan Claims"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragmentObtaRoAuto
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun initViews(v: View) {
        super.initViews(v)
        headerLayout.setTitle(getString(StringIds.autoHeaderTitle))
        headerLayout.mode = HeaderLinearLayout.Mode.TOP
        viewBinding.confirmButton.setOnClickListener{ onPrimaryClick(this, it) }
        viewBinding.cancelButton.setOnClickListener{ onSecondaryClick(this, it) }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    /**
     * Starts from a fresh state, then replaces it with the saved one when the bundle holds it,
     * marking that copy busy.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        viewState = SummaryState()

        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            viewState = BundleParcels.getParcelable(savedInstanceState, BaseFragment.stateKey, SummaryState::class.java)
            viewState!!.busy = true
        }
    }

    private fun openClaimsActivity() = startActivity(Intent(requireContext(), ClaimsAndActivity::class.java))

    companion object {
        // The confirm button reaches cancelProcessing, and the cancel button below reaches
        // startProcessing.
        private fun onPrimaryClick(fragment: ObtaRoAutoFragment, v: View) {
            fragment.presenter.cancelProcessing();
        }

        private fun onSecondaryClick(fragment: ObtaRoAutoFragment, v: View) {
            fragment.presenter.startProcessing();
        }
    }
}
