/*
 * Runs the identity-verification intro screen as a passive view. It sends button taps, back
 * presses and dialog closes to an injected presenter. The presenter calls back through the view
 * interface to show dialogs, enable the first button, open links, pop the back stack or move to
 * one of three error screens. The presenter is attached in initData and detached in onDestroyView.
 * A serializable state object, which only this fragment can replace, is created fresh or restored
 * from the saved bundle.
 */
package com.elrifen.ezreceipts.a_framework.ui.oidc

import verifyidentity.OidcVerifyIdentityPresenter
import verifyidentity.OidcVerifyIdentityView
import verifyidentity.OidcIdentityState
import androidx.core.os.BundleCompat
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import javax.inject.Inject
import databinding.FragmentOidcVerifyIdentityIntroBinding

class OidcVerifyIdentityIntroFragment : BaseFragment<FragmentOidcVerifyIdentityIntroBinding>(), OidcVerifyIdentityView {

	@Inject
	lateinit var presenter: OidcVerifyIdentityPresenter

	override var state: OidcIdentityState? = null
		private set

	override fun getScreenName(): String = "Verify Identity Intro"

	override fun getLayoutResId(): Int {
		return R.layout.fragment_oidc_verify_identity_intro
	}

	override fun onLoggedIn() = startLoggedInHost(true)

	override fun initViews(view: View) {
		requireActivity().setTitle(R.string.verify_identity_title)

		headerLayout.visibility = View.GONE

		viewBinding.firstButton.setOnClickListener {
			presenter.onFirstButtonClick()
		}

		viewBinding.secondButton.setOnClickListener {
			presenter.onBackRequested()
		}

		viewBinding.bottomButtons.thirdButton.setOnClickListener {
			presenter.onThirdButtonClick()
		}

		viewBinding.bottomButtons.fourthButton.setOnClickListener {
			presenter.onFourthButtonClick()
		}
	}

	override fun onRestoreState(savedInstanceState: Bundle?) {
		// A fresh state is set first, so state is non-null even on a first launch. When the bundle
		// holds a saved state under the base fragment's key, that copy replaces it and is marked
		// as restored.
		state = OidcIdentityState()
		if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
			state = BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey, OidcIdentityState::class.java)
			state!!.setRestored(true)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Back navigation is handed to the presenter instead of the activity
		val callback = object : OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				presenter.onBackRequested()
			}
		}
		// Passing the fragment as lifecycle owner ties the callback to the fragment's lifecycle,
		// so it stops taking back presses once the fragment is destroyed.
		requireActivity().onBackPressedDispatcher.addCallback(this, callback)
	}

	override fun initData() {
		presenter.attach(this)
	}

	override fun onDestroyView() {
		// Detaching while the binding still exists stops presenter callbacks from reaching a view
		// that is being destroyed.
		presenter.detach()
		super.onDestroyView()
	}

	override fun onResume() {
		super.onResume()
		presenter.onViewResumed()
	}

	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentOidcVerifyIdentityIntroBinding =
		FragmentOidcVerifyIdentityIntroBinding::inflate

	override fun showDialog() {
		// Both callbacks given to the dialog report onDialogClosed, so the presenter hears of a
		// close through either path.
		dialogCreator.showDialog(requireContext(), null, state?.getDialogMessage()!!, {
			presenter.onDialogClosed()
		}) { _: DialogInterface, _: Int ->
			presenter.onDialogClosed()
		}
	}

	override fun refreshEnabled() {
		// The button is enabled only when a state exists and reports itself valid, so a null state
		// leaves it disabled.
		viewBinding.firstButton.isEnabled = state != null && state!!.isValid()
	}

	override fun openTerms() {
		openUrl("https://www.company.example/legal#terms")
	}

	override fun openPrivacy() {
		openUrl("https://www.company.example/privacy/general")
	}

	override fun hideLoading() {
		// Passing false keeps the back-target destination on the stack and removes only the
		// screens above it.
		navController.popBackStack(R.id.verify_identity_back_target, false)
	}

	override fun onRetry() {

	}

	override fun postErrorOne() {
		// Posting to the button's queue runs the navigation after the current call returns, with
		// the intro destination id passed as the expected current screen.
		viewBinding.firstButton.post { navigateIfCurrent(R.id.verify_identity_intro, R.id.action_error_one) }
	}

	override fun postErrorTwo() {
		viewBinding.firstButton.post { navigateIfCurrent(R.id.verify_identity_intro, R.id.action_error_two) }
	}

	override fun postErrorThree() {
		viewBinding.firstButton.post { navigateIfCurrent(R.id.verify_identity_intro, R.id.action_error_three) }
	}

	override fun showLoadingDialog() {
		dialogCreator.showLoading(requireContext())
	}

	companion object
}
