/*
 * Screen listing not-covered options from a SettingsState, with three buttons that forward to an
 * injected ConfirmActions presenter. onCreate registers the back handler, and onRestoreState
 * builds a fresh state or restores a serialized one. initData hands this fragment to the
 * presenter, initViews wires the list and buttons, and render turns the state's flags into UI.
 * Several flags (payload, enabled, visible, popBackToOk) are one-shot: render acts on them and
 * then clears them, so a later render does not repeat the dialog, navigation or pop. The same
 * state object is exposed through getSettingsState and getViewState.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.HeaderBackFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import androidx.core.os.BundleCompat
import app.ui.binding.ObtaRoBinding2 as FragmentPickAndProcessNotCoveredBinding
import mvp.base.BaseState
import app.obtaro.ConfirmActions
import app.obtaro.HasSettingsState
import app.obtaro.SettingsState
import javax.inject.Inject

class ObtaRoNotCoveredFragment : HeaderBackFragment<FragmentPickAndProcessNotCoveredBinding>(), HasSettingsState {
    /**
     * Null until onRestoreState runs; every read uses safe calls, so a null state behaves as if
     * all flags were false and there were no options.
     */
    private var state: SettingsState? = null

    /**
     * Any exception from getSettingsState yields null instead of propagating to the caller.
     */
    override fun getViewState(): BaseState? = try {
            getSettingsState()
        } catch (ignored: Exception) {
            null
        }

    override fun getSettingsState(): SettingsState? {
        return state
    }

    /**
     * Being lateinit, it must be injected before initData, releaseViews, the back handler or any
     * button uses it, or the read throws.
     */
    @Inject
    lateinit var presenter: ConfirmActions
    /**
     * Created in initViews; render uses a safe call, so a render before initViews skips the list
     * update.
     */
    private var adapter: SimpleAdapter? = null


    override fun initData() {
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        super.initViews(view)
        val binding = viewBinding
        val recyclerView = binding.itemList
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = SimpleAdapter()
        adapter!!.setViewHolderFactory(ObtaRoClaimViewHolder.Factory2())
        // Fills the list at once from options already held, for example after a restore, instead
        // of waiting for the next render; the cast to Collection<Any> is unchecked.
        val claims = state?.options
        if (claims != null) {
            adapter!!.replaceItems(claims as Collection<Any>)
        }
        binding.itemList.adapter = adapter
        headerLayout.setTitle(getString(StringIds.pick_and_process_not_covered_title))
        headerLayout.setMode(HeaderLinearLayout.Mode.TOP_BOTTOM_BOLD_SUBTITLE)

        // footerButton calls openDetails, secondaryButton calls closeView and primaryButton calls
        // showSavedMessage, each through a companion helper.
        binding.footerButton.setOnClickListener { ObtaRoNotCoveredFragment.onFirstActionClicked(this, it) }
        binding.secondaryButton.setOnClickListener { ObtaRoNotCoveredFragment.onSecondActionClicked(this, it) }
        binding.primaryButton.setOnClickListener { ObtaRoNotCoveredFragment.onThirdActionClicked(this, it) }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun render() {
        val showLoading = state?.dirty == true
        setLoadingVisible(showLoading)
        val dialogData = state?.payload
        if (dialogData != null) {
            // The payload is shown once and then set to null, so the next render does not open the
            // dialog again.
            dialogCreator.showErrorDialog(requireContext(), state?.payload!!, createMaintenanceDismissListener(), null, null)
            state?.payload = null
        }
        val claims = state?.options
        if (claims != null) {
            adapter?.replaceItems(claims as Collection<Any>)
        }
        // saved takes priority: when it is true, locked is never checked, and when both are false
        // the subtitle, label and button visibility keep whatever an earlier render set.
        val saved = state?.saved == true
        if (saved) {
            headerLayout.setSubtitle(getString(StringIds.not_covered_saved_subtitle))
            viewBinding.headerLabel.setText(StringIds.not_covered_saved_message)
            viewBinding.primaryButton.visibility = View.VISIBLE
            viewBinding.secondaryButton.visibility = View.GONE
        } else {
            val locked = state?.locked == true
            if (locked) {
                headerLayout.setSubtitle(getString(StringIds.not_covered_locked_subtitle))
                viewBinding.headerLabel.setText(StringIds.not_covered_locked_message)
                viewBinding.primaryButton.visibility = View.GONE
                viewBinding.secondaryButton.visibility = View.VISIBLE
            }
        }
        // A one-shot navigation. A PMP provider goes to the PMP add screen; any other provider,
        // null included, goes to the PPT screen. The provider is compared by reference.
        val enabled = state?.enabled == true
        if (enabled) {
            if (state?.provider === ReceiptType.PMP) {
                navigateIfCurrent(ResourceIds.nav_pick_and_process, ResourceIds.nav_add_pmp_provider)
            } else {
                navigateIfCurrent(ResourceIds.nav_pick_and_process, ResourceIds.nav_add_ppt_provider)
            }
            state?.enabled = false
        }
        val visible = state?.visible == true
        if (visible) {
            // Runs once per raised visible flag, because the flag is cleared right after.
            startLoggedInHost(false)
            state?.visible = false
        }
        val popBackToOk = state?.popBackToOk == true
        if (popBackToOk) {
            // Passing false keeps nav_pick_and_process_ok on the stack and pops only the
            // destinations above it.
            navController.popBackStack(ResourceIds.nav_pick_and_process_ok, false)
            state?.popBackToOk = false
        }
    }

    override fun getScreenName(): String {
        return "Pick And Process Not Covered Claims"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_pick_and_process_not_covered
    }

    /**
     * Returns the generated inflate function reference, or null if obtaining it throws.
     */
    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> FragmentPickAndProcessNotCoveredBinding)? {
            try {
                return FragmentPickAndProcessNotCoveredBinding::inflate
            } catch (ignored: Exception) {
                return null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because the callback is registered with this fragment as lifecycle owner, it is active
        // only while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from a fresh state each time. If the bundle holds the base key, that entry
        // replaces it, and a value that can't be read as SettingsState leaves state null.
        state = SettingsState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.key())) {

            state = BundleCompat.getSerializable(savedInstanceState, BaseFragment.key(), SettingsState::class.java)
            // A restored state is marked busy before any render reads it.
            state?.setBusy(true)
        }
    }

    /**
     * Enabled from the start, so back presses on this screen notify the presenter first and then
     * navigate up, rather than using default back handling.
     */
    inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter.onBackPressed()
            navController.navigateUp()
        }
    }

    companion object {

        private fun onFirstActionClicked(fragment: ObtaRoNotCoveredFragment, view: View) {
            fragment!!.presenter.openDetails()
        }

        private fun onSecondActionClicked(fragment: ObtaRoNotCoveredFragment, view: View) {
            fragment!!.presenter.closeView()
        }

        private fun onThirdActionClicked(fragment: ObtaRoNotCoveredFragment, view: View) {
            fragment!!.presenter.showSavedMessage()
        }
    }
}
