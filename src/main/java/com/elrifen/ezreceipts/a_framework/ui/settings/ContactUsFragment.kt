/*
 * Runs the contact-us screen. It shows up to two contact entries, each driven by a flag in a
 * ContactUsState that onRestoreState builds or restores from the saved bundle. initViews sets up
 * the header and binds the entries through updateViews, and onBack binds them again. initData
 * hands the fragment to the injected presenter, releaseViews closes the presenter, and entry
 * clicks go to presenter.showSending or hideSending. showError reads a phone number from the
 * state's message and opens the dialer with it.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import androidx.core.os.BundleCompat
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.phone.PhoneFormatter
import app.settings2.ContactUsState
import app.settings2.FeedbackView
import app.settings2.ThemeView
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.ContactUsLayoutBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject
import mvp.base.BaseState

class ContactUsFragment : BaseFragment<ContactUsLayoutBinding>(), ThemeView {
    /**
     * Every try block in this class catches only this type, so any other exception still reaches
     * the caller.
     */
    class ArrayOutOfBoundsException : RuntimeException()
    companion object {
    }

    @Inject
    lateinit var presenter: FeedbackView
    /**
     * Null until onRestoreState runs. updateViews, onResume and showError all read it through safe
     * calls, so a null state shows no entries and dials an empty number.
     */
    private var state: ContactUsState? = null
    override fun getViewState(): BaseState? {
        try {
            return getContactUsState()
        }
        catch (e: ArrayOutOfBoundsException) {
            return null
        }
    }

    override fun getContactUsState(): ContactUsState? {
        return state
    }

    /**
     * An entry is made visible and bound only when its flag is exactly true. A false or null flag
     * leaves that entry as inflated, and nothing here hides an entry that was shown before. Each
     * call sets the click listeners again.
     */
    private fun updateViews() {
        // The loading flag controls the second entry, which gets the chat texts and icon. A click
        // on it goes to onCallClicked and then presenter.hideSending.
        if (state?.loading == true) {
            viewBinding.secondItem.run {
                contentLayout.visibility = View.VISIBLE
                subtitleText.text = getString(StringIds.chatSubtitle)
                image.setImageResource(DrawableIds.chatIcon)
                titleText.text = getString(StringIds.chatTitle)
                contentLayout.setOnClickListener { onCallClicked() }
            }
        }

        // The enabled flag controls the first entry, and its subtitle is the state's message, or
        // "" when that is null. A click on it goes to onEmailClicked and then
        // presenter.showSending.
        if (state?.enabled == true) {
            viewBinding.firstItem.run {
                contentLayout.visibility = View.VISIBLE
                subtitleText.text = state?.message ?: ""
                image.setImageResource(DrawableIds.phoneIcon)
                titleText.text = getString(StringIds.phoneTitle)
                contentLayout.setOnClickListener { onEmailClicked() }
            }
        }
    }

    override fun onBack() = updateViews()

    private fun onCallClicked() {
        try {
            presenter?.hideSending()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    private fun onEmailClicked() {
        try {
            presenter?.showSending()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> ContactUsLayoutBinding)? {
        try {
            return ContactUsLayoutBinding::inflate
        }
        catch (e: ArrayOutOfBoundsException) {
            return null
        }
    }

    private fun onBackClicked() {
        try {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun showLoading() {
        try {
            intercomChatComponent.refreshChat()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun initData() {
        try {
            presenter?.showResult(this)
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun initViews(view: View) {
        try {
            // The header's left button goes through onBackClicked to the activity's back
            // dispatcher.
            headerLayout.setTitle(getString(StringIds.contactUsTitle))
            headerLayout.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
            headerLayout.leftTv.setOnClickListener { onBackClicked() }
            updateViews()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun releaseViews() {
        try {
            presenter?.onClose()
        }
        catch (e: ArrayOutOfBoundsException) {
        }
    }

    override fun getScreenName(): String {
        return "Contact Us Screen"
    }

    override fun showError() {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        val dial = Intent(Intent.ACTION_DIAL)

        // For example, a null state or null message gives "", which still goes through
        // extractPhoneNumber, and its result is appended after "tel:" without further checks.
        var p = state?.message ?: ""
        p = PhoneFormatter.extractPhoneNumber(p)

        dial.data = Uri.parse("tel:$p")

        startActivity(dial)
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.contactUsLayout
    }

    public override fun onResume() {
        super.onResume()

        // The chat component gets the context on every resume, but only while the loading flag is
        // true.
        if (state?.loading == true) {
            intercomChatComponent.setContext(requireContext())
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Starts from a new default state, so the field is not null when the bundle holds nothing
        // saved.
        state = ContactUsState()

        // Replace the fresh state with the one saved in the bundle, if present
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.savedStateKey())) {
            state =
                BundleCompat.getSerializable(savedInstanceState, BaseFragment.savedStateKey(), ContactUsState::class.java)
            // A restored state is marked busy. If getSerializable returned null, state stays null
            // and the safe call skips this step.
            state?.setBusy(true)
        }
    }
}
