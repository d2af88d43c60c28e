/*
 * Hosts the passkey setup screen as a passive view. Button presses, back presses and dialog
 * confirmations are forwarded to the injected presenter, which in turn calls the view methods to
 * open links, request authentication, show an error dialog or navigate. The presenter is attached
 * in initData and detached in releaseViews. The screen's state object is created or restored in
 * onRestoreState and handed to the presenter through getViewState, while showDialog and
 * updateLoadingIndicator read it.
 */
package com.elrifen.ezreceipts.a_framework.ui.oidc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import mvp.base.BaseState
import androidx.core.os.BundleCompat
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import databinding.SetupPasskeyBinding
import javax.inject.Inject
import app.contact.state.SetUpPasskeyPresenter
import passkey.SetUpPasskeyState
import passkey.SetUpPasskeyView

/**
 * Fragment that shows the passkey setup flow.
 */
class SetUpPasskeyFragment : BaseFragment<SetupPasskeyBinding>(), SetUpPasskeyView {
    
    override fun getScreenName(): String = "Setup passkey"
    
    @Inject
    lateinit var presenter: SetUpPasskeyPresenter
    
    /**
     * Created fresh or restored in onRestoreState and null until then, so getViewState and
     * updateLoadingIndicator accept null while showDialog does not.
     */
    private var state: SetUpPasskeyState? = null
    override fun getViewState(): SetUpPasskeyState? = state
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Route back presses to the presenter
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                // The callback is registered with this fragment as lifecycle owner and is enabled
                // from the start, so system back goes to the presenter instead of the default
                // handling while the fragment is alive.
                override fun handleOnBackPressed() {
                    presenter.onBackPressed()
                }
            }
        )
    }
    
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = SetUpPasskeyState()
        
        // When the saved bundle holds a serialized state under stateKey, it fully replaces the
        // fresh default and is marked busy; without that key the fresh default stays.
        savedInstanceState?.let { bundle ->
            if (bundle.containsKey(BaseFragment.stateKey)) {
                val restoredState = BundleCompat.getSerializable(bundle, BaseFragment.stateKey, SetUpPasskeyState::class.java)
                state = restoredState
                restoredState!!.isBusy = true
            }
        }
    }
    
    override fun initData() {
        presenter.attach(this)
    }
    
    override fun initViews(view: View) {
        val binding = viewBinding
        
        // Hide the header for this screen
        headerLayout.visibility = View.GONE
        
        // The header back button shares the system back handler, while the other controls map in
        // order: primary to the second callback, secondary to the third, terms link to the fourth
        // and privacy link to the fifth.
        binding.backButton.setOnClickListener {
            presenter.onBackPressed()
        }
        binding.primaryButton.setOnClickListener {
            presenter.onSecondButtonClick()
        }
        binding.secondaryButton.setOnClickListener {
            presenter.onThirdButtonClick()
        }
        binding.footer.termsLink.setOnClickListener {
            presenter.onFourthButtonClick()
        }
        binding.footer.privacyLink.setOnClickListener {
            presenter.onFifthButtonClick()
        }
    }
    
    override fun releaseViews() {
        presenter.detach()
    }
    
    override fun getLayoutResId(): Int = LayoutIds.fragment_setup_passkey
    
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SetupPasskeyBinding = SetupPasskeyBinding::inflate
    
    override fun updateLoadingIndicator() {
        setLoadingVisible(state?.isLoading ?: false)
    }
    
    override fun showDialog() {
        // The presenter must set dialogData before calling this; the confirm action reports back
        // through onDialogConfirmed.
        dialogCreator.showErrorDialog(requireContext(), state!!.dialogData!!, null, null) { _, _ ->
            presenter.onDialogConfirmed()
        }
    }
    
    override fun openTermsOfUse() {
        openUrl("https://benefits.example/legal#terms")
    }
    
    override fun openPrivacyPolicy() {
        openUrl("https://www.benefits.example/privacy/general")
    }
    
    override fun requestAuthentication() {
        // The registration call is passed as the block of runWithAuth instead of being called
        // directly.
        runWithAuth {
            presenter.onRegisterPasskey()
        }
    }
    
    override fun navigateBackToLogin() {
        // Passing false keeps the login destination itself on the stack, so only the destinations
        // above it are removed.
        navController.popBackStack(ResourceIds.loginFragment, false)
    }
    
    override fun navigateToVerifyIdentity() {
        // Each navigation passes this screen's id together with the action, tying the action to
        // this destination.
        navigateIfCurrent(ResourceIds.setUpPasskeyFragment, ResourceIds.actionSetUpPasskeyToVerifyIdentity)
    }
    
    override fun navigateToPasskeyCreated() {
        navigateIfCurrent(ResourceIds.setUpPasskeyFragment, ResourceIds.actionSetUpPasskeyToPasskeyCreated)
    }
    
    override fun navigateToUpdateContactInformation() {
        navigateIfCurrent(ResourceIds.setUpPasskeyFragment, ResourceIds.actionSetUpPasskeyToUpdateContactInformation)
    }

    override fun refreshView() {
        // Not used in this implementation
    }

    override fun navigateToHome() {
        navigateIfCurrent(ResourceIds.setUpPasskeyFragment, ResourceIds.actionSetUpPasskeyToHome)
        // The login host ends once home is open, as after the other logins (LoginFragment.onLoggedIn):
        // left alive, its login screen could start a journey of its own for a saved name.
        requireActivity().finish()
    }

    companion object
}
