/*
 * Shows the Learn More screen as the view side of LearnMorePresenter. Clicks on the back button,
 * the two footer links and the system back key become presenter calls, and the presenter answers
 * through the LearnMoreView callbacks below. The presenter is attached in initData and detached in
 * releaseViews, so its callbacks only reach a live fragment. onRestoreState fills flowState, which
 * getViewState exposes.
 */
package com.elrifen.ezreceipts.a_framework.ui.passkey

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import databinding.FragmentLearnMoreBinding
import javax.inject.Inject
import learnmore.CommuterRepository
import learnmore.LearnMorePresenter
import learnmore.LearnMoreView
import mvp.base.BaseState
import androidx.core.os.BundleCompat

class LearnMoreFragment : BaseFragment<FragmentLearnMoreBinding>(), LearnMoreView {
    @Inject
    lateinit var presenter: LearnMorePresenter

    /**
     * Stays null until onRestoreState runs, so getViewState can return null before then.
     */
    private var flowState: CommuterRepository? = null

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLearnMoreBinding = FragmentLearnMoreBinding::inflate

    override fun getScreenName(): String {
        return "Learn More"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_learn_more
    }

    override fun getViewState(): CommuterRepository? {
        return flowState
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        // The shared header is hidden because this screen shows its own back button.
        val header = headerLayout
        header.visibility = View.GONE

        val binding = viewBinding

        // The on-screen back button and the system back key (see onCreate) both call
        // onFirstButtonClick, so both take the same path.
        binding.backButton.setOnClickListener { presenter.onFirstButtonClick() }
        binding.footer.primaryLink.setOnClickListener { presenter.onSecondButtonClick() }
        binding.footer.secondaryLink.setOnClickListener { presenter.onThirdButtonClick() }
    }

    fun onDecoyAction() {
    }

    override fun openTerms() {
        openUrl("https://benefits-portal.example/legal#terms")
    }

    override fun openPrivacy() {
        openUrl("https://www.benefits-portal.example/privacy/general")
    }

    /**
     * Returns one step up the navigation stack instead of opening a new destination.
     */
    override fun onContinue() {
        navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Enabled from the start, so the default back handling never runs while this fragment is
        // active.
        val callback: OnBackPressedCallback =
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    presenter.onFirstButtonClick()
                }
            }

        // Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle,
        // so it stops handling back presses once the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * Starts from a new CommuterRepository. If the bundle holds an entry under stateKey, that
     * saved object replaces it and is marked as restored.
     */
    override fun onRestoreState(savedInstanceState: Bundle?) {
        flowState = CommuterRepository()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(stateKey)) {
                flowState = BundleCompat.getSerializable(
                    savedInstanceState,
                    stateKey,
                    CommuterRepository::class.java
                )
                flowState!!.setRestored(true)
            }
        }
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    companion object
}
