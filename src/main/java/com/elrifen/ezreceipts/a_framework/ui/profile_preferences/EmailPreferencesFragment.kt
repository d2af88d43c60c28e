/*
 * Shows an email-preferences screen as a list of switches, one per option in a serializable state
 * object, and forwards user actions to an injected presenter. The presenter is attached in
 * initData and closed in releaseViews. In between, it drives the screen through the view callbacks
 * showSaved, showNoAuthorization, showError, render and close. The state is created or restored in
 * onRestoreState, read by the rendering methods, and written by the switch listeners before each
 * onSettingsChanged call. Back presses from the system and from the header's left button both go
 * to presenter.onBack.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import app.phone.AccessibilityText
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import app.ui.contracts.EmailPreferencesPresenter
import app.ui.contracts.EmailPreferencesState
import app.ui.contracts.KeyParameters
import app.ui.contracts.PreferencesView
import databinding.FragmentPpEmailPreferencesBinding
import androidx.core.os.BundleCompat
import javax.inject.Inject

class EmailPreferencesFragment : BaseFragment<FragmentPpEmailPreferencesBinding>(),
    PreferencesView {

    @Inject
    lateinit var presenter: EmailPreferencesPresenter

    /**
     * Null until onRestoreState runs, and null again if the bundle holds the key but
     * deserialization yields null. Every reader uses safe calls except the forced unwraps in
     * showSaved.
     */
    private var state: EmailPreferencesState? = null
    override fun getViewState(): EmailPreferencesState? = state

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Registered with this fragment as lifecycle owner and enabled from the start, so while
        // the fragment is active a back press goes to the presenter instead of the default back
        // handling.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    try {
                        presenter.onBack()
                    } catch (e: OnCreateNullPointerException) {
                    }
                }
            })
    }

    private fun renderSwitches() {
        try {
            // Clearing first lets showSaved and showNoAuthorization both call this repeatedly
            // without stacking duplicate rows.
            viewBinding.headerLayout.removeAllViews()

            // A null state yields no rows rather than an error.
            val preferenceList = state?.options ?: emptyList()
            for (pref in preferenceList) {
                val inflater =
                    layoutInflater.inflate(R.layout.item_auth, null)
                val optionText = inflater.findViewById<TextView>(R.id.option_tv)

                optionText.text = pref.label
                optionText.contentDescription = AccessibilityText.toContentDescription(pref.label)
                // The switch carries the label, so the plain text and edit views stay hidden
                optionText.visibility = View.GONE
                inflater.findViewById<TextView>(R.id.edit_tv).visibility = View.GONE

                val switch = inflater.findViewById<SwitchMaterial>(R.id.switcher)
                switch.visibility = View.VISIBLE
                switch.text = pref.label
                // The listener is cleared before isChecked is set, so restoring the stored value
                // does not fire onSettingsChanged. It is then attached again, so only later
                // toggles reach the presenter.
                switch.setOnCheckedChangeListener(null)
                switch.isChecked = pref.selected
                // Records which option changed and its new checked value in state before notifying
                // the presenter, which can read them through getViewState. For example, turning a
                // switch on sets selectedOption to that option and loading to true.
                switch.setOnCheckedChangeListener { _, _ ->
                    state?.selectedOption = pref
                    state?.loading = switch.isChecked
                    presenter.onSettingsChanged()
                }
                viewBinding.headerLayout.addView(inflater)
            }
        } catch (e: Exception) {
        }
    }

    override fun initViews(view: View) {
        try {
            headerLayout.setHeaderTitle(getString(R.string.label_email_preferences))
            // The header's left button is shown as an icon and behaves like the system back press.
            headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
            headerLayout.leftTv.setOnClickListener {
                try {
                    presenter.onBack()
                } catch (e: Exception) {
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun initData() {
        try {
            // Attaching hands this view to the presenter, which then calls the view callbacks
            // below.
            presenter.attachView(this)
        } catch (e: Exception) {
        }

    }

    override fun releaseViews() {
        try {
            presenter.onClose()
        } catch (e: Exception) {
        }

    }

    override fun showSaved() {
        renderSwitches()

        // Forced unwraps: a missing state, authorization set or either authorization throws here,
        // after the switches have already been rendered.
        val preferenceAuth = state?.authorizations?.preferenceAuthorization!!
        val certificationAuth = state?.authorizations?.certificationAuthorization!!
        // Treated as not accepted when the state or the flag is absent.
        val isPreferenceAccepted = state?.saved ?: false

        viewBinding.authorizationLayout.setAuthorizations(
            preferenceAuth,
            certificationAuth,
            isPreferenceAccepted
        )

        // The content is made visible only once the switches and authorizations have been filled
        // in.
        viewBinding.contentScroll.visibility = View.VISIBLE
    }

    /**
     * A presenter back callback only refreshes the loading indicator here; leaving the screen goes
     * through close.
     */
    override fun onBack() = render()

    override fun render() {
        try {
            // Only an explicit true shows the loader; a null state or flag hides it.
            setLoadingVisible(state?.visible == true)
        } catch (e: Exception) {
        }
    }

    override fun onRestoreState(savedState: Bundle?) {
        // A fresh default state is set first, so a missing bundle or key still leaves a usable
        // state.
        state = EmailPreferencesState()
        savedState?.let {
            if (it.containsKey(stateKey)) {
                state = BundleCompat.getSerializable(it, stateKey, EmailPreferencesState::class.java)
                // A restored state is marked busy; its other fields keep their saved values.
                state?.isBusy = true
            }
        }
    }

    override fun close() {
        try {
            // Pops this screen off the navigation back stack.
            navController.popBackStack()
        } catch (e: Exception) {
        }
    }

    override fun showNoAuthorization() {
        // Re-rendering resets each switch to its stored selected value, undoing the user's toggle
        // unless that option was updated. The dialog is titled with the selected option's label,
        // which may be null.
        renderSwitches()
        dialogCreator.showOkDialog(
            requireContext(),
            state?.selectedOption?.label,
            getString(R.string.error_enter_valid_email),
            null,
            null
        )
    }

    override fun showError() {
        // No dialog is shown without a profile. The second dismiss listener closes the screen only
        // when enabled is true; otherwise null is passed.
        state?.profile?.let { profile ->
            dialogCreator.showErrorDialog(
                requireContext(),
                profile,
                createMaintenanceDismissListener(),
                if (state?.enabled == true) {
                    DialogInterface.OnDismissListener {
                        close()
                    }
                } else null,
                null
            )
        }
    }

    override fun getScreenName(): String = "Email Preferences"

    override fun getLayoutResId(): Int = R.layout.fragment_pp_email_preferences

    /**
     * Hands the generated binding's inflate function to the base class.
     */
    override fun getBindingInflater(): (layoutInflater: LayoutInflater, viewGroup: ViewGroup?, attachToParent: Boolean) -> FragmentPpEmailPreferencesBinding =
        FragmentPpEmailPreferencesBinding::inflate

    class OnCreateNullPointerException : RuntimeException()

    class BindingInflaterParseException : RuntimeException()

    class Exception : RuntimeException()

    companion object
}
