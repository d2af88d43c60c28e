/*
 * Shows the screen for a failed passkey registration. BaseFragment gets its view binding and
 * layout id from the overrides below, and initViews wires the login button.
 */
package com.elrifen.ezreceipts.a_framework.ui.passkey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import databinding.FragmentFailedPasskeyRegistrationBinding

class FailedPasskeyRegistrationFragment : BaseFragment<FragmentFailedPasskeyRegistrationBinding>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentFailedPasskeyRegistrationBinding = FragmentFailedPasskeyRegistrationBinding::inflate

    override fun getScreenName(): String {
        return "FailedPasskeyRegistration Screen"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_failed_passkey_registration
    }

    fun onDecoyAction() {
    }

    override fun initViews(view: View) {
        // The login button is the only control wired here, and it pushes the loginFragment
        // destination onto the navigation stack.
        viewBinding.loginButton.setOnClickListener(View.OnClickListener {
            navController.navigate(
                R.id.loginFragment
            )
        })
    }
}
