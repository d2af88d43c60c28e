/*
 * Shows a form where the user confirms or edits the e-mail and text-message phone number for the
 * current step, then submits them through the injected presenter. The presenter fills
 * state.errors, a list of DeliveryMethod entries. updateSubmitButton pre-fills the empty inputs
 * from their hints, and the save button writes the typed values back into those hints before
 * asking the presenter to submit inside runWithAuth. The presenter is attached in initData and
 * detached in releaseViews, and it drives navigation, dialogs and the loading indicator through
 * the view callbacks.
 */
package com.elrifen.ezreceipts.a_framework.ui.oidc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import app.ui.binding.FormScreenBinding
import auth.twofa.DeliveryMethod
import app.contact.state.UpdateContactInformationPresenter
import javax.inject.Inject

/**
 * Fragment for updating contact information
 */
class UpdateContactInformationFragment : BaseFragment<FormScreenBinding>(), UpdateContactInformationView {
    
    @Inject
    lateinit var presenter: UpdateContactInformationPresenter
    
    /**
     * Created in onRestoreState or replaced there by the saved copy. While it is null, pre-filling
     * does nothing and the save-time rewrite is skipped.
     */
    private var state: UpdateContactInformationState? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override fun getLayoutResId(): Int = LayoutIds.fragment_update_contact_information
    
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FormScreenBinding =
        FormScreenBinding::inflate
    
    override fun initData() {
        presenter.attach(this)
    }
    
    override fun initViews(view: View) {
        // Only EMAIL and TEXT_MESSAGE entries take the typed, trimmed value as their new hint, and
        // other types are kept unchanged. A cleared field yields an empty string, not null, so it
        // still replaces the hint. The rewrite finishes before runWithAuth, so the presenter
        // submits the edited list.
        viewBinding.saveButton.setOnClickListener {
            // What the user typed is the contact the presenter sends (each method's hint).
            state?.errors = state?.errors?.map { method ->
                typed(method.type)?.let { DeliveryMethod(method.type, method.address, it, method.primary, method.iconRes) } ?: method
            }
            runWithAuth {
                presenter.onSubmitButtonClicked()
            }
        }
    }
    
    override fun releaseViews() {
        presenter.detach()
    }
    
    override fun navigateToVerifyIdentity() {
        navigateIfCurrent(ResourceIds.updateContactInformationFragment, ResourceIds.verifyIdentityFragment)
    }
    
    override fun updateLoadingIndicator() {
        setLoadingVisible(state?.isLoading ?: false)
    }
    
    override fun updateSubmitButton() {
        // The journey's e-mail and phone fill the fields once, for the user to confirm or change.
        val methods = state?.errors ?: return
        // Fields are filled only while empty, so repeated calls keep what the user typed. The
        // first entry of each type is used, and a missing entry sets null text, which leaves the
        // field empty.
        if (viewBinding.emailInput.text.isNullOrEmpty())
            viewBinding.emailInput.setText(methods.find { it.type == "EMAIL" }?.hint)
        if (phoneInput().text.isNullOrEmpty())
            phoneInput().setText(methods.find { it.type == "TEXT_MESSAGE" }?.hint)
    }

    /**
     * The phone field sits inside the phoneRow layout, so it is looked up by id on each call
     * rather than taken from the binding.
     */
    private fun phoneInput(): android.widget.EditText = viewBinding.phoneRow.findViewById(com.elrifen.ezreceipts.R.id.phone_input)

    /** The value typed for a contact method of the step (e-mail or text-message phone), else null. */
    private fun typed(type: String): String? = when (type) {
        "EMAIL" -> viewBinding.emailInput.text?.toString()?.trim()
        "TEXT_MESSAGE" -> phoneInput().text?.toString()?.trim()
        else -> null
    }
    
    override fun showDialog() {
        // The presenter must set dialogData first; the single action passed here only dismisses
        // the dialog and never calls the presenter.
        val dialogData = state!!.dialogData!!
        
        dialogCreator.showErrorDialog(
            requireContext(),
            dialogData,
            { dialog ->
                dialog.dismiss()
            },
            null,
            null
        )
    }
    
    override fun getScreenName(): String {
        return "Update Contact Information"
    }
    
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = UpdateContactInformationState()
        
        // The userId argument goes only into the fresh state. A restored state replaces it
        // wholesale, keeping its own userId, and is marked busy.
        val userId = arguments?.getString("userId")
        state?.userId = userId
        
        savedInstanceState?.let { bundle ->
            val restoredState: UpdateContactInformationState? = bundle.getSerializable(
                BaseFragment.stateKey, 
                UpdateContactInformationState::class.java
            )
            
            restoredState?.let {
                state = it
                it.isBusy = true
            }
        }
    }
    
    override fun getViewState(): UpdateContactInformationState? = state

    override fun showBack() {
        navigateIfCurrent(ResourceIds.updateContactInformationFragment, ResourceIds.actionToVerification)
    }

    override fun showRetry() {
        navigateIfCurrent(ResourceIds.updateContactInformationFragment, ResourceIds.actionToFailure)
    }

    /**
     * Cancel and close both behave like back, popping to backDestination, which stays on the stack
     * because the inclusive flag is false.
     */
    override fun onCancel() = onBack()

    override fun onBack() {
        navController.popBackStack(ResourceIds.backDestination, false)
    }

    override fun onClose() = onBack()

    override fun onLoggedIn() {
        // Starts the logged-in host first, then finishes this activity so the login flow does not
        // remain behind it.
        startLoggedInHost(true)
        requireActivity().finish()
    }
}
