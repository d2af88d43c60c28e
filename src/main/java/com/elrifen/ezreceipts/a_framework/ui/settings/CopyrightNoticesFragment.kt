package com.elrifen.ezreceipts.a_framework.ui.settings

import androidx.core.os.BundleCompat
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentBarcodeCopyrightNoticesBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import mvp.base.BaseState

class CopyrightNoticesFragment : BaseFragment<FragmentBarcodeCopyrightNoticesBinding>() {
    /**
     * The try blocks in this class catch only this type, so any other exception still reaches the
     * caller.
     */
    class IOException : RuntimeException()
    companion object {
    }

    /**
     * Null until onRestoreState sets it, and returned unchanged by getViewState.
     */
    private var state: BaseState? = null
    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> FragmentBarcodeCopyrightNoticesBinding)? {
        try {
            return FragmentBarcodeCopyrightNoticesBinding::inflate
        }
        catch (e: IOException) {
            return null
        }
    }

    private fun onBackClicked() {
        try {
            // Goes up one level through the navigation controller instead of the activity's back
            // dispatcher.
            navController.navigateUp()
        }
        catch (e: IOException) {
        }
    }

    override fun initData() {}

    override fun initViews(view: View) {
        try {
            headerLayout.setTitle(getString(StringIds.copyrightNoticesTitle))
            headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
            headerLayout.leftTv.setOnClickListener { onBackClicked() }
            // These four views stay gone for the whole life of this screen, because nothing here
            // shows them again.
            viewBinding.actionButton.visibility = View.GONE
            viewBinding.secondDivider.visibility = View.GONE
            viewBinding.toggleSwitch.visibility = View.GONE
            viewBinding.firstDivider.visibility = View.GONE
        }
        catch (e: IOException) {
        }
    }

    override fun releaseViews() {
    }

    override fun getScreenName(): String {
        return "Settings - Copyright Notices / Disclaimers"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.copyrightNoticesLayout
    }

    override fun getViewState(): BaseState? {
        return state
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from a new BaseState, so getViewState returns a value even when nothing was
        // saved.
        state = BaseState()

        // Replace the fresh state with the one saved in the bundle, if present
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.savedStateKey())) {
            state =
                BundleCompat.getSerializable(savedInstanceState, BaseFragment.savedStateKey(), BaseState::class.java)
            // A restored state is marked busy. If getSerializable returned null, the field stays
            // null and this step is skipped.
            state?.setBusy(true)
        }
    }
}
