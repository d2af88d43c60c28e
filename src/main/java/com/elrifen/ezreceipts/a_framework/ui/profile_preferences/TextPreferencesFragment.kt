/*
 * Drives a preferences screen whose rows, summary and dialogs are all rebuilt from one
 * serializable TextPreferencesState that the injected presenter also reads and writes through
 * getViewState. initData attaches the fragment as the presenter's view, and the presenter then
 * calls back into bindPreferences, showDialog, showConfirmDialog and updateSaveEnabled, which
 * render from that shared state. User input from the system back key, the header button, the
 * footer and the email switches either writes the chosen option into the state or goes straight to
 * presenter.onBack or onCheck. The state object is created or restored in onRestoreState, so that
 * has to run before the presenter reads it.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import app.ui.contracts.ProfilePreferencesPresenter2 as ProfilePreferencesPresenter
import app.ui.contracts.ProfilePreferencesView2 as ProfilePreferencesView
import androidx.core.os.BundleCompat
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textview.MaterialTextView
import com.elrifen.b_adapter.presenter.profile_preferences.TextOptions
import com.elrifen.b_adapter.presenter.profile_preferences.TextPreferencesState
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.IntegerRes
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.databinding.FragmentPpTextPreferencesBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.phone.AccessibilityText
import javax.inject.Inject

class TextPreferencesFragment : BaseFragment<FragmentPpTextPreferencesBinding>(), ProfilePreferencesView {
    /**
     * Shared with the presenter through getViewState, so both sides see the same object and edits
     * made here are what the presenter acts on. It stays null until onRestoreState runs.
     */
    private var viewState: TextPreferencesState? = null
    @Inject
    lateinit var presenter: ProfilePreferencesPresenter

    override fun getViewState(): TextPreferencesState? = viewState

    override fun getScreenName():String
    {
        return "Text Preferences"
    }

    //region BaseFragment Methods
    override fun getLayoutResId(): Int = LayoutIds.fragment_pp_text_preferences

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPpTextPreferencesBinding
    {
        return FragmentPpTextPreferencesBinding::inflate
    }

    fun setupViews() {
        navigateIfCurrent(ResourceIds.text_preferences_fragment, ResourceIds.action_text_preferences_next)
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
       headerLayout.setTitle(getString(StringIds.text_preferences_title))
        headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)

        headerLayout.leftTv.setOnClickListener { onBackClick(it) }

        viewBinding.footer.setOnClickListener { onDoneClick(it) }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner removes the callback when the fragment
        // is destroyed. Because it is enabled, the system back key goes to the presenter instead
        // of popping the stack directly.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBack()
            }
        })
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from an empty state and only replaces it when the bundle holds a saved one under
        // the base class key.
        viewState = TextPreferencesState()
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            viewState = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey, TextPreferencesState::class.java)
            // A restored state is flagged busy, so the presenter can tell it apart from a fresh
            // one.
            viewState?.isBusy = true
        }
    }

    private fun onBackClick(v: View) {
        presenter.onBack()
    }

    /**
     * Done and back both go through presenter.onBack, so leaving the screen follows the same path
     * either way.
     */
    private fun onDoneClick(v: View) {
        presenter.onBack()
    }

    /**
     * Stores the toggled option and the switch's current checked value, then lets onCheck read
     * both from the shared state.
     */
    private fun onPreferenceToggled(c: TextOptions.EmailInfo, aSwitch: SwitchMaterial, buttonView: CompoundButton, isChecked: Boolean) {
        viewState?.selectedOption = c
        viewState?.isEnabled = aSwitch.isChecked
        presenter.onCheck()
    }

    private fun onDialogDismissed(di: DialogInterface) {
        navigateBack()
    }


    //region ProfilePreferencesView Methods
    override fun bindPreferences() {
        // Rows are rebuilt before the summary. Both authorizations must already be set in the
        // state, or the non-null assertions throw.
        populateRows()
        updateSummary()

        viewBinding.authorizationLayout.setAuthorizations(viewState?.authorizationPair?.preferenceAuthorization!!,
                                                          viewState?.authorizationPair?.certificationAuthorization!!, true)

        // The scroll view is shown only after its content has been bound.
        viewBinding.scrollView.visibility = View.VISIBLE
    }

    /**
     * When the presenter calls this, it only re-evaluates the loading indicator.
     */
    override fun onBack() = updateSaveEnabled()

    override fun updateSaveEnabled() {
        // A null state or a null isDirty counts as not dirty, which hides the indicator.
        setLoadingVisible(viewState?.isDirty == true)
    }

    override fun showDialog() {
        // Rows are rebuilt from the current state before the OK dialog shows the result message.
        populateRows()

        dialogCreator.showOkDialog(requireContext(),
                        viewState?.result?.message, getString(StringIds.ok),
                        null,null)
    }

    override fun showConfirmDialog() {
        // With no content, no dialog is shown.
        viewState?.content ?: return

        // The dismiss listener that pops back is attached only when the state reports success; on
        // failure, dismissing leaves the user on this screen.
        dialogCreator.showErrorDialog(requireContext(),
                                      viewState?.content!!,
                                      createMaintenanceDismissListener(),
                                      if (viewState!!.isSuccess) DialogInterface.OnDismissListener { onDialogDismissed(it) } else null,
                                      null)
    }

    override fun navigateBack() {
        navController.popBackStack()
    }

    private fun updateSummary() {
        // A null phone list counts as zero. For example, one phone hides the title and puts the
        // formatted number in the subtitle, while zero or three phones show "0" or "3" as the
        // title.
        val count = viewState?.phones?.size ?: 0
        if (count == 1) {
            viewBinding.title.visibility = View.GONE
            // The assertion holds here because a count of 1 means the list is non-null with one
            // element.
            val s = String.format(getString(StringIds.pref_and_cert_result_text_single), formatPhone(viewState?.phones?.get(0)!!))
            viewBinding.subtitle.text = s
            viewBinding.footer.contentDescription = AccessibilityText.describe(s)
        } else {
            viewBinding.title.visibility = View.VISIBLE
            viewBinding.title.text = count.toString()
            viewBinding.footer.contentDescription = AccessibilityText.describe(getString(StringIds.pref_and_cert_result_title_text_multiple) + ", $count")
        }
    }

    // Formats the phone as "(area) prefix-suffix", closing each part only once it is complete
    private fun formatPhone(phone: TextOptions.PhoneInfo): String {
        // For example, if the area code length resource is 3 and the prefix length is 3, area "41"
        // gives "(41", area "415" with prefix "55" gives "(415) 55", and a full number gives
        // "(415) 555-1234".
        val sb = StringBuilder()

       val areaCodeLength = phone.areaCode.length
        if (areaCodeLength > 0) {
            sb.append("(")
            sb.append(phone.areaCode)
            if (phone.areaCode.length == resources.getInteger(IntegerRes.phone_area_code_length)) {
                sb.append(") ")
            }
        }

        if (phone.prefix.length > 0) {
            sb.append(phone.prefix)
            if (phone.prefix.length == resources.getInteger(IntegerRes.phone_prefix_length)) {
                sb.append("-")
            }
        }

        if (phone.suffix.length > 0) {
            sb.append(phone.suffix)
        }

        return sb.toString()
    }

    private fun populateRows() {
        // Clearing first lets bindPreferences and showDialog call this repeatedly without stacking
        // duplicate rows.
        viewBinding.buttonBar.removeAllViews()
        // Add the default row first
        var view = layoutInflater.inflate(LayoutIds.item_preference_row, null)
       // The header row uses only the title and subtitle, with the switch and arrow hidden.
       var title = view.findViewById<MaterialTextView>(ResourceIds.row_title)
        view.findViewById<View>(ResourceIds.row_switch).visibility = View.GONE
        view.findViewById<View>(ResourceIds.row_arrow).visibility = View.GONE
        title.text = getString(StringIds.text_preferences_row_title)
        var subtitle = view.findViewById<MaterialTextView>(ResourceIds.row_subtitle)
        subtitle.text = getString(StringIds.text_preferences_row_description)

        viewBinding.buttonBar.addView(view)

        // Now add all the possible options for the sub screen
        val options = viewState?.textOptions?.emails ?: emptyList()
        // Each email option gets its own row, so an empty or null list leaves just the header row.
        for (c in options) {
            view = layoutInflater.inflate(LayoutIds.item_preference_row, null)
        title = view.findViewById(ResourceIds.row_title)
            title.visibility = View.GONE
            subtitle = view.findViewById(ResourceIds.row_subtitle)
            subtitle.visibility = View.GONE
            val toggle = view.findViewById<SwitchMaterial>(ResourceIds.row_switch)
            toggle.visibility = View.VISIBLE

            toggle.text = c.label
            toggle.contentDescription = AccessibilityText.describe(c.label)
            view.findViewById<View>(ResourceIds.row_arrow).visibility = View.GONE

            // A primary option shows its label as plain text with no switch, so it can't be
            // toggled.
            if (c.primary) {
                view.findViewById<View>(ResourceIds.row_switch).visibility = View.GONE
                title.text = c.label
                title.visibility = View.VISIBLE
            } else {
                // The checked state is set before the listener is attached, so rebuilding the rows
                // doesn't fire onPreferenceToggled.
                toggle.isChecked = c.selected
                // Switches are disabled only when the phone list is present but empty; a null list
                // leaves them enabled.
                if (viewState?.phones?.isEmpty() == true) {
                    toggle.isEnabled = false
                }
                toggle.setOnCheckedChangeListener { b, isChecked -> onPreferenceToggled(c, toggle, b, isChecked) }
            }

            viewBinding.buttonBar.addView(view)
        }
    }
    //endregion

    companion object
}
