/*
 * Shows the leaked-credentials notice during login and switches it to a warning layout when the
 * view state asks for it. The presenter gets this view in initData, hears onResume and onClose at
 * those lifecycle points, and is asked to show the warning when the action button is tapped. It
 * calls back onBack to redraw from viewState, showErrorDialog to offer changing credentials, and
 * onNextClicked to return to the login screen. viewState is created fresh, or read from the saved
 * bundle, in onRestoreState.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.login.LeakedCredentialsPresenter
import app.login.LeakedCredentialsState
import login.LeakedCredentialsView
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import app.ui.binding.LoginLeakedCredentialsBinding as FragmentLoginLeakedCredentialsBinding
import compat.BundleParcels as BundleHelper
import javax.inject.Inject

class LeakedCredentialsFragment : BaseFragment<FragmentLoginLeakedCredentialsBinding?>(),
	LeakedCredentialsView {
	// region Lifecycle
	@Inject lateinit var presenter: LeakedCredentialsPresenter
	// endregion Lifecycle

	// region Data
	private var viewState: LeakedCredentialsState? = null
	object BindingInflater :
		(LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginLeakedCredentialsBinding? {
		override operator fun invoke(
			inflater: LayoutInflater,
			container: ViewGroup?,
			attachToParent: Boolean,
		): FragmentLoginLeakedCredentialsBinding? {
			return try {
				FragmentLoginLeakedCredentialsBinding.inflate(inflater, container, attachToParent)
			} catch (_: BindingInflaterException) {
				null
			}
		}
	}
	// endregion Data

	// region Views
	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentLoginLeakedCredentialsBinding? {
		return BindingInflater
	}

	override fun getScreenName(): String {
		return "Leaked Credentials Screen"
	}

	override fun getLayoutResId(): Int {
		return R.layout.login_leaked_credentials
	}

	override fun onLoadingComplete() {}

	override fun onRestoreState(savedInstanceState: Bundle?) {
		// Always starts from a new state. A bundle without the key() entry leaves that fresh state
		// in place.
		viewState = LeakedCredentialsState()
		if (savedInstanceState != null) {
			if (!savedInstanceState.containsKey(key())) {
				return
			}
			// A restored state replaces the fresh one and is marked busy. The !! throws if the
			// bundle holds no parcel under the key.
			viewState = BundleHelper.getParcelable(savedInstanceState, key(), LeakedCredentialsState::class.java)!!
			viewState!!.setBusy(true)
		}
	}

	override fun initViews(view: View) {
		// This screen shows no header.
		headerLayout.setVisibility(View.GONE)
		(viewBinding as FragmentLoginLeakedCredentialsBinding).actionButton.setOnClickListener {
			try {
				presenter.showLeakedCredentialsWarning()
			} catch (_: LeakedCredentialsException) {
			}
		}
	}

	override fun releaseViews() {
		try {
			presenter.onClose()
		} catch (_: LeakedCredentialsException) {
		}
	}
	// endregion Views

	// region Models
	override fun initData() {
		try {
			presenter.showResult(this as LeakedCredentialsView)
		} catch (_: LeakedCredentialsException) {
		}
	}

	override fun getViewState(): LeakedCredentialsState? {
		return viewState
	}
	// endregion Models

	// region User Interactions
	override fun onBack() {
		val showWarning: Boolean =
			viewState != null && viewState!!.showWarning

		(viewBinding as FragmentLoginLeakedCredentialsBinding).apply {
			// One flag drives five views. In warning mode the footer and button texts swap, the
			// subtitle hides, and the message and email appear. Otherwise the reverse.
			footerText.setText(getString(if (showWarning) R.string.leaked_credentials_footer_warning else R.string.leaked_credentials_footer))
			subtitleText.setVisibility(if (showWarning) View.GONE else View.VISIBLE)
			actionButton.setText(getString(if (showWarning) R.string.leaked_credentials_action_warning else R.string.leaked_credentials_action))
			messageText.setVisibility(if (showWarning) View.VISIBLE else View.GONE)
			emailText.setVisibility(if (showWarning) View.VISIBLE else View.GONE)
		}
	}

	override fun showErrorDialog() {
		val message: String = getString(R.string.change_credentials_dialog_message)
		val button: String = getString(R.string.change_credentials_dialog_button)
		// Confirming the dialog continues with onContinueWithEmail.
		showChangeCredentialsDialog(message, button) {
			onContinueWithEmail()
		}
	}

	override fun onResume() {
		try {
			super.onResume()
			presenter.onResume()
		} catch (_: LeakedCredentialsException) {
		}
	}

	private fun onContinueWithEmail() {
		// The presenter is told of the choice before any URL is opened.
		presenter.onChangePasswordSelected()
		// An empty stored username falls back to the app's one; a missing one stays null
		var username = viewState?.password
		if (username != null && username.isEmpty()) {
			username = EzReceiptsApp.instance.serverClientAlt.forgotPasswordUrl
		}
		openUrl(username)
	}

	override fun onNextClicked() {
		try {
			// Pops back to loginFragment and keeps it (inclusive is false), dropping every screen
			// above it, this one included.
			navController.popBackStack(R.id.loginFragment, false)
		} catch (_: LeakedCredentialsException) {
		}
	}
	// endregion User Interactions

	class LeakedCredentialsException : RuntimeException()
	class BindingInflaterException : RuntimeException()
	companion object
}
