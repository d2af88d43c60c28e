/*
 * Shows the ID-verification choice and hands the user's pick back to the screen below it on the
 * back stack. initData gives this view to the presenter through showResult, and releaseViews calls
 * onClose. The two buttons forward clicks to the presenter, which answers through logout or
 * onUseIdvClicked. Those callbacks store an IdvAction under IDV_ACTION in the previous back-stack
 * entry's saved state handle and then pop this screen, so the earlier destination can read the
 * choice. The header's left icon and the system back button pop the screen without storing any
 * action.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.OnBackPressedCallback
import app.login.IdVerificationPresenter
import login.IdVerificationView
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentIdVerificationBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import idv.IdvAction
import javax.inject.Inject

class IdVerificationFragment : BaseFragment<FragmentIdVerificationBinding?>(),
	IdVerificationView {
	// region Lifecycle
	@Inject lateinit var presenter: IdVerificationPresenter
	// endregion Lifecycle

	// region Data
	private lateinit var logoutButton: Button
	/**
	 * Assigned in initViews; setupButtons must run only after both lateinit buttons are set, or
	 * reading them throws.
	 */
	private lateinit var useIdVerificationBtn: Button
	object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentIdVerificationBinding? {
		override operator fun invoke(
			inflater: LayoutInflater,
			container: ViewGroup?,
			attachToParent: Boolean,
		): FragmentIdVerificationBinding? {
			return try {
				FragmentIdVerificationBinding.inflate(inflater, container, attachToParent)
			} catch (_: BindingInflaterException) {
				null
			}
		}
	}
	// endregion Data

	// region Views
	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentIdVerificationBinding? {
		return BindingInflater
	}

	override fun getScreenName(): String {
		return "Id Verification"
	}

	override fun getLayoutResId(): Int {
		return R.layout.fragment_id_verification
	}

	override fun onLoadingComplete() {}

	override fun onRestoreState(savedInstanceState: Bundle?) {}

	override fun initViews(view: View) {
		try {
			// cancelButton serves as the logout button and saveButton as the use-ID-verification
			// button.
			logoutButton = (viewBinding as FragmentIdVerificationBinding).cancelButton
			useIdVerificationBtn = (viewBinding as FragmentIdVerificationBinding).saveButton

			// The left header button is drawn as an icon, and tapping it simply leaves the screen
			// with no IdvAction recorded.
			getHeaderLayout().setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
			getHeaderLayout().getLeftTv().setOnClickListener {
				try {
					navController.popBackStack()
				} catch (_: IdVerificationException) {
				}
			}
			// Called last, once both button fields hold views.
			setupButtons()
		} catch (_: IdVerificationException) {
		}
	}

	override fun releaseViews() {
		try {
			presenter.onClose()
		} catch (_: IdVerificationException) {
		}
	}
	// endregion Views

	// region Models
	override fun initData() {
		try {
			// Attaches this fragment as the view the presenter reports to; its callbacks arrive as
			// logout and onUseIdvClicked.
			presenter.showResult(this as IdVerificationView)
		} catch (_: IdVerificationException) {
		}
	}

	/**
	 * The screen keeps no view state, so this always returns null.
	 */
	override fun getViewState(): Nothing? {
		return null
	}
	// endregion Models

	// region User Interactions
	private fun setupButtons() {
		try {
			logoutButton.setOnClickListener {
				try {
					presenter.onLogoutClicked()
				} catch (_: IdVerificationException) {
				}
			}
			useIdVerificationBtn.setOnClickListener {
				try {
					presenter.onUseIdVerificationClicked()
				} catch (_: IdVerificationException) {
				}
			}
		} catch (_: IdVerificationException) {
		}
	}

	override fun logout() {
		try {
			// Tells the previous screen that the user chose to log out.
			finishWithAction(IdvAction.LOGOUT)
		} catch (_: IdVerificationException) {
		}
	}

	override fun onUseIdvClicked() {
		try {
			// Tells the previous screen that the user chose ID verification.
			finishWithAction(IdvAction.USE_IDV)
		} catch (_: IdVerificationException) {
		}
	}

	private fun finishWithAction(idvAction: IdvAction) {
		// When this screen is the first on the back stack there is no previous entry, so nothing
		// is stored and the screen stays open.
		val entry = navController.previousBackStackEntry
		if (entry != null) {
			// The key must match the one the previous destination reads. The value is set before
			// the pop so that it is already there when that destination returns.
			entry.savedStateHandle.set("IDV_ACTION", idvAction)
			navController.popBackStack()
		}
	}
	// endregion User Interactions

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Registered with this fragment as lifecycle owner, so it is removed with the fragment.
		// Being enabled, it takes back presses ahead of the activity's default handling and pops
		// without storing an action.
		requireActivity().onBackPressedDispatcher.addCallback(
			this,
			object : OnBackPressedCallback(true) {
				override fun handleOnBackPressed() {
					try {
						navController.popBackStack()
					} catch (_: OnBackPressedException) {
					}
				}
			},
		)
	}

	class IdVerificationException : RuntimeException()
	class BindingInflaterException : RuntimeException()
	class OnBackPressedException : RuntimeException()
}
