/*
 * Shows the screen for a successful contact information update. It gives BaseFragment only a
 * binding inflater, a screen name and a layout id, and it sets up no click handlers.
 */
package com.elrifen.ezreceipts.a_framework.ui.passkey

import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import databinding.FragmentUpdateContactInformationSuccessBinding

class UpdateContactInformationSuccessFragment :
    BaseFragment<FragmentUpdateContactInformationSuccessBinding>() {
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentUpdateContactInformationSuccessBinding = FragmentUpdateContactInformationSuccessBinding::inflate

    override fun getScreenName(): String {
        return "UpdateContactInformationSuccess Screen"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_update_contact_information_success
    }

    fun onDecoyAction() {
    }
}
