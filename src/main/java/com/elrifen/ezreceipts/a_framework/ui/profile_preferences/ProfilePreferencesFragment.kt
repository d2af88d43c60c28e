/*
 * Shows the profile and preferences hub: a list of rows whose clicks go to an injected presenter,
 * which answers through the view methods here. The screen's state lives in one nullable field that
 * onRestoreState fills, either fresh or from the saved bundle. initViews reads that state's flags
 * to decide which optional rows to show, so the state must exist before the views are built. Most
 * show methods pass this fragment's destination id and a target to navigateIfCurrent. Others open
 * dialogs, the dialer or another activity, and several only refresh the loading indicator.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.databinding.FragmentSettingsProfilePreferencesBinding
import app.ui.buttons.ButtonListAdapter as CommonButtonListAdapter
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import compat.BundleParcels
import app.ui.contracts.ProfilePreferencesPresenter
import app.ui.contracts.ProfilePreferencesState
import app.ui.contracts.ProfilePreferencesView
import javax.inject.Inject
import mvp.base.BaseState

class ProfilePreferencesFragment : BaseFragment<FragmentSettingsProfilePreferencesBinding>(), ProfilePreferencesView {

	@Inject
	lateinit var presenter: ProfilePreferencesPresenter

	/**
	 * Null until onRestoreState runs. Nearly every reader uses safe calls, so a null state reads
	 * as not loading and shows no optional rows.
	 */
	private var preferences: ProfilePreferencesState? = null

	override fun getViewState(): BaseState? {
		return preferences
	}

	override fun getPreferences(): ProfilePreferencesState? {
		return preferences
	}

	// Footer appended below the button list, inflated anew for each list (a recreated view gets a
	// new list, and a footer still held by the old one cannot be added to it)
	private val contentView: View
		get() = layoutInflater.inflate(R.layout.profile_preferences_footer, null)

	override fun showNameError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_name)
	override fun showEmailError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_email)
	override fun showPhoneError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_phone)
	override fun showZipError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_zip)
	override fun showCurrencyError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_currency)
	override fun showDateError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_date)
	override fun showTaxError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_tax)
	override fun showLocaleError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_locale)
	override fun showTimeZoneError() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.action_time_zone)

	override fun initData() {
		// The presenter gets this view here, and releaseViews calls presenter.onClose as the
		// matching end.
		presenter.attachView(this)
	}

	override fun initViews(view: View) {
		headerLayout.apply {
			setMode(HeaderLinearLayout.Mode.TOP)
			setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
			getLeftTv().setOnClickListener {
				requireActivity().onBackPressedDispatcher.onBackPressed()
			}
			setTitle(
				getString(R.string.profile_and_preferences)
			)
		}

		// Rows 0 to 2 are always shown, and rows 3 to 6 only when their flag is true. Dispatch
		// uses the item id, not its position: with only showText set, the list holds ids 0, 1, 2
		// and 4, and the fourth row still reaches onTextClicked.
		val groupTitles = mutableListOf<CommonButtonListAdapter.IconItem>()
		groupTitles.add(CommonButtonListAdapter.IconItem(0, getString(R.string.profile), R.drawable.list_item_icon))
		groupTitles.add(CommonButtonListAdapter.IconItem(1, getString(R.string.preferences), R.drawable.list_item_icon))
		groupTitles.add(CommonButtonListAdapter.IconItem(2, getString(R.string.security), R.drawable.list_item_icon))
		if (preferences?.showPush == true) {
			groupTitles.add(CommonButtonListAdapter.IconItem(3, getString(R.string.push_notifications), R.drawable.list_item_icon))
		}
		if (preferences?.showText == true) {
			groupTitles.add(CommonButtonListAdapter.IconItem(4, getString(R.string.text_messages), R.drawable.list_item_icon))
		}
		if (preferences?.showEmail == true) {
			groupTitles.add(CommonButtonListAdapter.IconItem(5, getString(R.string.email), R.drawable.list_item_icon))
		}
		if (preferences?.showCall == true) {
			groupTitles.add(CommonButtonListAdapter.IconItem(6, getString(R.string.call), R.drawable.list_item_icon))
		}

		// Passing false for isSelectable keeps the footer out of item selection. The footer is
		// added before the adapter is set, as ListView on older Android versions requires.
		viewBinding.listView.addFooterView(contentView, null, false)

		// Each button's tag is read as ButtonData, and its id picks the presenter call. An id
		// without a branch does nothing.
		viewBinding.listView.adapter = CommonButtonListAdapter(groupTitles){
				v ->

			when ((v.tag as CommonButtonListAdapter.ButtonData).id) {
				0 -> presenter.onProfileClicked()
				1 -> presenter.onPreferencesClicked()
				2 -> presenter.onSecurityClicked()
				3 -> presenter.onPushClicked()
				4 -> presenter.onTextClicked()
				5 -> presenter.onEmailClicked()
				6 -> presenter.onCallClicked()
			}
		}
		// Cleared so that taps reach only the buttons' own listener and not a row click handler.
		viewBinding.listView.onItemClickListener = null
	}

	override fun releaseViews() {
		presenter.onClose()
	}

	override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsProfilePreferencesBinding = FragmentSettingsProfilePreferencesBinding::inflate

	override fun getScreenName(): String = "Profile and Preferences"

	override fun getLayoutResId(): Int = R.layout.fragment_settings_profile_preferences

	override fun updateDefaultState() {
		// A null state and a null loading flag both hide the indicator.
		setLoadingVisible(preferences?.loading == true)
	}

	/**
	 * The dialog text is the state's profile value. The non-null assertion throws if either the
	 * state or its profile is null.
	 */
	override fun showLogoutDialog() {
		dialogCreator.showErrorDialog(
			requireContext(),
			preferences?.profile!!,
			createMaintenanceDismissListener(),
			null,
			null
		)
	}

	/**
	 * The message is the bold-titled text built from the state's options. With no options, it is
	 * empty.
	 */
	override fun showCurrencyPicker() {
		dialogCreator.showSpannableDialog(
			requireContext(),
			null,
			buildReimbursementText(preferences?.options),
			0,
			getString(R.string.currency_picker_button),
			null
		)
	}

	override fun onRestoreState(savedInstanceState: Bundle?) {
		// Always starts from a fresh state, which a saved state under stateKey replaces and marks
		// busy. If the bundle holds the key but the parcel reads back null, preferences ends up
		// null rather than fresh.
		preferences = ProfilePreferencesState()
		if(savedInstanceState != null) {
			stateKey().let { key ->
				if(savedInstanceState.containsKey(key)) {
					preferences = (BundleParcels.getParcelable(savedInstanceState, key, ProfilePreferencesState::class.java) as ProfilePreferencesState?)?.apply {
						setBusy(true)
					}
				}
			}
		}
	}

	// profile: the displays the hub's contract (ProfilePreferencesView) also names.
	override fun getState(): ProfilePreferencesState? = preferences

	override fun onBack() = updateDefaultState()

	override fun showProgress() = setLoadingVisible(true)

	override fun hideProgress() = setLoadingVisible(false)

	override fun showError() = showLogoutDialog()

	override fun onSuccess() = updateDefaultState()

	override fun onFailure() = showError()

	override fun updateView() = updateDefaultState()

	override fun showEmail() = showEmailError()

	override fun showPhone() = showPhoneError()

	/**
	 * Text messages go to the same phone destination as showPhone.
	 */
	override fun showText() = showPhoneError()

	// The call row opens the dialer with the customer service number (ACTION_DIAL places no call).
	override fun showCall() = startActivity(android.content.Intent(android.content.Intent.ACTION_DIAL,
		android.net.Uri.parse("tel:" + app.phone.PhoneFormatter.extractPhoneNumber(preferences?.phone ?: ""))))

	override fun openChangePassword() = startActivity(android.content.Intent(requireContext(), com.elrifen.ezreceipts.a_framework.ui.ChangePasswordHostActivity::class.java))

	// settings: the push row opens the push notification settings.
	override fun showPush() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.notificationsSettingsFragment)

	// No learn-more page in the tree: the hub shows again.
	override fun openLearnMore() = updateDefaultState()

	// reimb: the reimbursement method with the bank-account link.
	override fun showBavDetails() = navigateIfCurrent(R.id.profilePreferencesFragment, R.id.reimbursementMethodBavFragment)

	/**
	 * Goes back the same way as the header's left button.
	 */
	override fun close() {
		requireActivity().onBackPressedDispatcher.onBackPressed()
	}

	/** The titled messages of the state, each title in bold followed by its message. */
	private fun buildReimbursementText(items: List<Any>?): android.text.SpannableStringBuilder {
		// Items that are not TitledMessage are skipped. Two items with titles A and B and messages
		// x and y give A, a newline, x, a blank line, B, a newline and y. Only A and B are bold,
		// because each span is set before its message is appended.
		val builder = android.text.SpannableStringBuilder()
		items?.filterIsInstance<app.ui.contracts.TitledMessage>()?.forEach {
			if (builder.isNotEmpty()) builder.append("\n\n")
			val start = builder.length
			builder.append(it.title)
			builder.setSpan(android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, builder.length, 0)
			builder.append("\n").append(it.message)
		}
		return builder
	}

	companion object
}
