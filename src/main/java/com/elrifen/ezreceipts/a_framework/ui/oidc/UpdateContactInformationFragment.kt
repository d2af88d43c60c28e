package com.elrifen.ezreceipts.a_framework.ui.oidc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import app.ui.binding.FormScreenBinding
import javax.inject.Inject

/**
 * Fragment for updating contact information
 */
class UpdateContactInformationFragment : BaseFragment<FormScreenBinding>(), UpdateContactInformationView {
    
    @Inject
    lateinit var presenter: UpdateContactInformationPresenter
    
    private var state: UpdateContactInformationState? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override val layoutResId: Int
        get() = LayoutIds.fragment_update_contact_information
    
    override val bindingInflater: ((LayoutInflater, ViewGroup?, Boolean) -> FormScreenBinding?)?
        get() = FormScreenBinding::inflate
    
    override fun attachPresenter() {
        presenter.attach(this)
    }
    
    override fun setUpViews(view: View) {
        viewBinding.submitButton.setOnClickListener {
            // Submission reaches the presenter only from inside the runWithAuth block.
            runWithAuth {
                presenter.onSubmitButtonClicked()
            }
        }
    }
    
    override fun detachPresenter() {
        presenter.detach()
    }
    
    override fun navigateToVerifyIdentity() {
        navigateIfCurrent(ResourceIds.updateContactInformationFragment, ResourceIds.verifyIdentityFragment)
    }
    
    override fun updateLoadingIndicator() {
        // With no state the loading indicator is hidden.
        isLoadingVisible = state?.isLoading ?: false
    }
    
    override fun updateSubmitButton() {
        // Update button state if needed
    }
    
    override fun showDialog() {
        // Call only once state holds dialogData.
        val dialogData = state!!.dialogData!!
        
        // Confirming only dismisses the dialog; the presenter gets no callback.
        dialogCreator.showInformationDialog(
            requireContext(),
            dialogData,
            { dialog ->
                dialog.dismiss()
            },
            null,
            null,
            null
        )
    }
    
    override fun getScreenName(): String {
        return "Update Contact Information"
    }
    
    override fun onRestoreState(savedInstanceState: Bundle?) {
        state = UpdateContactInformationState()
        
        // Null when the fragment was opened without a "userId" argument.
        val userId = arguments?.getString("userId")
        state?.userId = userId
        
        savedInstanceState?.let { bundle ->
            val restoredState: UpdateContactInformationState? = bundle.getParcelable(
                STATE_KEY, 
                UpdateContactInformationState::class.java
            )
            
            // A restored state replaces the fresh one entirely, so userId then comes from the
            // saved state, not from the arguments.
            restoredState?.let {
                state = it
                it.isBusy = true
            }
        }
    }
    
    override val viewState: UpdateContactInformationState?
        get() = state
}
