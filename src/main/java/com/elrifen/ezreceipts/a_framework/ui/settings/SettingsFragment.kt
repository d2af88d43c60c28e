package com.elrifen.ezreceipts.a_framework.ui.settings

import app.settings2.MainPresenter
import app.settings2.MainView
import app.settings2.SettingsState2
import app.phone.PhoneFormatter
import com.elrifen.ezreceipts.databinding.FragmentSettingsProfilePreferencesBinding as SettingsProfilePreferencesBinding
import app.ui.buttons.ButtonListAdapter
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import androidx.core.content.FileProvider
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringResources
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import java.io.File
import java.util.ArrayList
import javax.inject.Inject
import androidx.core.os.BundleCompat
import app.logging.LogManager

/**
 *  SettingsFragment is the fragment that shows the Settings page
 */
class SettingsFragment : BaseFragment<SettingsProfilePreferencesBinding>(), MainPresenter
{
    /**
     * The presenter responsible for any business logic related to this screen.
     */
    @Inject
    lateinit var presenter: MainView

    private lateinit var settingsFooterView: View
    private lateinit var goToStoreBtn: Button
    private lateinit var goToHsaStoreBtn: Button
    private lateinit var goToFsaFedsEnrollmentOpenSeasonBtn: Button
    private lateinit var goToFsaFedsEnrollmentBelatedBtn: Button
    private lateinit var goToFsaFedsEnrollmentQleBtn: Button
    private lateinit var logoutBtn: Button
    private lateinit var onClickListener: View.OnClickListener
    private var settings: SettingsState2? = null
    private lateinit var listAdapter: ButtonListAdapter

    /**
     * Returns the resource id for the layout of this screen.
     */
    override fun getLayoutResId(): Int = LayoutIds.fragment_settings_profile_preferences

    /**
     * Returns the ViewBinding inflater function for the binding property.
     */
    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsProfilePreferencesBinding =
        SettingsProfilePreferencesBinding::inflate

    /**
     * Override if needed. Restores the data for this screen from the provided bundle. If the
     * provided bundle is null, the default values should be initialized.
     *
     * @param savedInstanceState The bundle data that was saved previously to restore the
     * view state.
     */
    override fun onRestoreState(savedInstanceState: Bundle?)
    {
        // Start from a fresh default state so getState returns a non-null state when there is no
        // bundle or no saved entry.
        settings = SettingsState2()

        // The safe call yields null for a null bundle, so the == true check treats a null bundle
        // like a missing key and keeps the default.
        if (savedInstanceState?.containsKey(VIEW_STATE_KEY) == true)
        {
            // The saved state replaces the default state entirely; no fields are merged.
            settings = BundleCompat.getSerializable(
                savedInstanceState,
                VIEW_STATE_KEY,
                SettingsState2::class.java
            )
            // Only restored state is flagged through setChangeState(true); a fresh default state
            // is left unflagged.
            settings?.setBusy(true)
        }
    }

    /**
     * Returns the view state for this screen.
     */
    override fun getState(): SettingsState2? = settings

    /**
     * Returns the HSA store name, or the default one when it is empty.
     */
    private fun resolveHsaStoreName() : String = settings?.description?.isEmpty()
        ?.let { if (it) {getString(StringResources.default_hsa_store_name)} else {settings?.description} }.toString()

    /**
     * Returns the store name, or the default one when it is empty.
     */
    private fun resolveStoreName() : String = settings?.hint?.isEmpty()
        ?.let { if (it) {getString(StringResources.default_store_name)} else {settings?.hint} }.toString()


    // The rows and footer (the switch) are built from the state the presenter fills when bound.
    override fun bindsBeforeViews(): Boolean = true

    /**
     * Requests initialization of the fragment that is dependent on having a non-null Activity.
     */
    override fun initData()
    {
        // Paired with detach in releaseViews, so the presenter is attached only while the views
        // exist.
        presenter.showResult(this)
    }

    /**
     * This method is to be called inside the onViewCreated part of the fragment lifecycle. It
     * is meant to set whatever UI elements need to be created programmatically but also
     * initialize views of the fragment including the header_nav_bottom.
     *
     * @param view The view that was just created.
     */
    override fun initViews(view: View)
    {
        view.apply {

            headerLayout.leftButtonMode = HeaderLinearLayout.BtnMode.ICON

            headerLayout.leftTv.setOnClickListener {
                // Goes through the dispatcher so any registered back callbacks run before the
                // default back handling.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }

            headerLayout.setTitle(getString(StringResources.settings_title))

            headerLayout.mode = HeaderLinearLayout.Mode.TOP

            // Inflated without a parent because populateButtons attaches it to the ListView as a
            // footer.
            settingsFooterView = layoutInflater.inflate(LayoutIds.settings_footer, null)

            goToStoreBtn = settingsFooterView.findViewById(ResourceIds.go_to_store_btn)

            goToHsaStoreBtn = settingsFooterView.findViewById(ResourceIds.go_to_hsa_store_btn)

            goToFsaFedsEnrollmentOpenSeasonBtn = settingsFooterView.findViewById(ResourceIds.go_to_fsa_feds_enrollment_open_season_btn)

            goToFsaFedsEnrollmentBelatedBtn = settingsFooterView.findViewById(ResourceIds.go_to_fsa_feds_enrollment_belated_btn)

            goToFsaFedsEnrollmentQleBtn = settingsFooterView.findViewById(ResourceIds.go_to_fsa_feds_enrollment_qle_btn)

            logoutBtn = settingsFooterView.findViewById<View>(ResourceIds.logout_btn) as Button

            // Logout is always shown, whatever the settings state holds.
            logoutBtn.visibility = View.VISIBLE

            logoutBtn.setOnClickListener {
                presenter.onLogoutClick()
            }


            // Dispatches by the ButtonData id stored in the tag, so the position of an entry in
            // the list does not matter. A tag of any other type throws ClassCastException. An id
            // with no branch does nothing.
            onClickListener = View.OnClickListener { view ->
                when ((view.tag as ButtonListAdapter.ButtonData).id) {
                    BTN_FAQ -> presenter.showDetails()
                    BTN_LEGAL -> presenter.showEmpty()
                    BTN_PRIVACY -> presenter.showHome()
                    BTN_TERMS -> presenter.showFooter()
                    BTN_INTERCOM -> presenter.showBanner()
                    BTN_DATA_SHARING -> presenter.onBack()
                    BTN_SWITCH_FLAGS -> presenter.onSwitchFlags()
                    BTN_FINGERPRINT -> presenter.onStart()
                    BTN_WHAT_NEW -> presenter.showCancel()
                    BTN_VERSION -> presenter.hideProgress()
                    BTN_EXTERNAL_FLAG -> presenter.showZero()
                }
            }


            // show store button
            settings?.mailEnabled?.takeIf { it }?.apply {
                // Shown only when mailEnabled is true; null or false leaves the button's layout
                // visibility unchanged.
                goToStoreBtn.visibility = View.VISIBLE
                // The store name comes from hint, or from default_store_name when hint is empty,
                // and is placed into go_to_store_format.
                goToStoreBtn.text =  String.format(
                    getString(StringResources.go_to_store_format),
                    resolveStoreName()
                )
                goToStoreBtn.setOnClickListener {
                    presenter.onGo()
                }

            }

            // show hsa store button
            settings?.phoneEnabled?.takeIf { it }?.apply {
                // Shown only when phoneEnabled is true; the name comes from description, or
                // default_hsa_store_name when description is empty.
                goToHsaStoreBtn.visibility = View.VISIBLE
                goToHsaStoreBtn.text = String.format(
                    getString(StringResources.go_to_store_format),
                    resolveHsaStoreName()
                )
                goToHsaStoreBtn.setOnClickListener {
                    presenter.onNavigate()
                }
            }

            // show fsa feds open season button
            settings?.smsEnabled?.takeIf { it }?.apply {
                // Shown only when smsEnabled is true.
                goToFsaFedsEnrollmentOpenSeasonBtn.visibility = View.VISIBLE

                goToFsaFedsEnrollmentOpenSeasonBtn.setOnClickListener {
                    presenter.showUnused()
                }

            }

            // show fsa feds belated button button
            settings?.pushEnabled?.takeIf { it }?.apply {
                // Shown only when pushEnabled is true.
                goToFsaFedsEnrollmentBelatedBtn.visibility = View.VISIBLE

                goToFsaFedsEnrollmentBelatedBtn.setOnClickListener {
                    presenter.showUpdate()
                }
            }

            // show fsa feds qle button
            settings?.emailOptIn?.takeIf { it }?.apply {

                // Shown only when emailOptIn is true.
                goToFsaFedsEnrollmentQleBtn.visibility = View.VISIBLE

                goToFsaFedsEnrollmentQleBtn.setOnClickListener {
                    presenter.showRefresh()
                }
            }


            // Must run after onClickListener and settingsFooterView are assigned above, because it
            // reads both. Reading a lateinit property before it is assigned throws
            // UninitializedPropertyAccessException.
            populateButtons()

        }
    }

    /**
     * Clicks Log Out Button
     */
    private fun logout()
    {
        // Logged at error level.
        LogManager.getInstance().getLogger(SettingsFragment::class.java).e("logout by user decision, starting login screen")
        navigateToLogin(false)
    }


    /**
     * This method is to be called inside the onDestroyView method lifecycle and is to set adapters = null
     * and dereference views to prevent memory leaks.
     */
    override fun releaseViews()
    {
        // Releases the presenter attached in initData.
        presenter.onClose()
    }

    override fun onNavigate() {
        // The isDirectPayEnabled key is left out of the bundle when marketingConsent is null.
        navigateIfCurrentWithArgs(ResourceIds.settings_fragment, ResourceIds.bank_bottom_sheet, Bundle().apply {
            settings?.marketingConsent?.also { putBoolean("isDirectPayEnabled", it) }
        })
    }

    private fun populateButtons() {
        val icon = DrawableIds.list_item_arrow

        val list: ArrayList<ButtonListAdapter.ButtonData> = arrayListOf()

        list.add(
            ButtonListAdapter.IconItem(
                BTN_FAQ,
                getString(StringResources.sso_store),
                icon
            )
        )

        list.add(
            ButtonListAdapter.IconItem(
                BTN_LEGAL,
                getString(StringResources.settings_legal),
                icon
            )
        )

        // Optional entries are added only when their flag is true; a null settings state adds none
        // of them.
        settings?.takeIf { it.verified }?.let {
            list.add(
                ButtonListAdapter.IconItem(
                    BTN_PRIVACY,
                    getString(StringResources.settings_privacy),
                    icon
                )
            )
        }

        list.add(
            ButtonListAdapter.IconItem(
                BTN_TERMS,
                getString(StringResources.settings_terms),
                icon
            )
        )

        list.add(
            ButtonListAdapter.IconItem(
                BTN_INTERCOM,
                getString(StringResources.settings_intercom),
                icon
            )
        )

        settings?.takeIf { it.pending }?.let {
            list.add(
                ButtonListAdapter.IconItem(
                    BTN_DATA_SHARING,
                    getString(StringResources.settings_data_sharing),
                    icon
                )
            )
        }

        settings?.takeIf { it.trusted }?.let {
            list.add(
                ButtonListAdapter.IconItem(
                    BTN_SWITCH_FLAGS,
                    getString(StringResources.settings_switch_flags),
                    icon
                )
            )
        }

        settings?.takeIf { it.active }?.let {
            list.add(
                ButtonListAdapter.IconItem(
                    BTN_FINGERPRINT,
                    getString(StringResources.settings_fingerprint),
                    DrawableIds.list_item_icon, 0
                )
            )
        }

        settings?.takeIf { it.locked }?.let {
            // A null title shows as an empty label.
            list.add(
                ButtonListAdapter.LabelItem(
                    BTN_WHAT_NEW,
                    settings?.title ?: "",
                    getString(StringResources.settings_what_new),
                    DrawableIds.list_item_label_icon, 0
                )
            )
        }

        settings?.takeIf { it.archived }?.let {
            list.add(
                ButtonListAdapter.LabelItem(
                    BTN_VERSION,
                    getString(StringResources.settings_fingerprint),
                    DrawableIds.list_item_label_icon,
                    DrawableIds.list_item_icon,
                    DrawableIds.list_item_arrow
                )
            )
        }

        settings?.takeIf { it.deleted }?.let {
            list.add(
                ButtonListAdapter.IconItem(
                    BTN_EXTERNAL_FLAG,
                    getString(StringResources.settings_external_flag),
                    DrawableIds.list_item_arrow
                )
            )
        }


        // A new adapter is built on each call, wired to the shared click listener.
        listAdapter = ButtonListAdapter(onClickListener, null)

        val listView: ListView = viewBinding.listView
        // isSelectable is false, so the footer row itself takes no list clicks; its buttons handle
        // their own clicks.
        listView.addFooterView(settingsFooterView, null, false)
        listView.adapter = listAdapter
        // Rows react through the per-view onClickListener passed to the adapter, not through list
        // item clicks.
        listView.onItemClickListener = null

        // The items are set after the adapter is attached to the list, then the list is told to
        // redraw.
        listAdapter.setItems(list)
        listAdapter.notifyDataSetChanged()
    }

    /**
     * Shows the store dialog for the alert store.
     */
    override fun showAlert() {
        // A null contactInfo throws NullPointerException before the dialog is shown.
        showStoreDialog(
            String.format(getString(StringResources.go_to_store_format), getString(StringResources.alert_store_name)),
            getString(StringResources.go_to_store_message),
            getString(StringResources.alert_store_name),
            settings?.enrollmentUrl!!,
            false
        )
    }

    override fun onCreate3() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.sort_bottom_sheet)
    }

    /**
     * Refreshes the Intercom chat.
     */
    override fun onFinish() {
        getIntercomChatComponent().refreshChat()
    }

    /**
     * Show are you sure you want to log out? Dialog
     */
    override fun onJoin() {
        dialogCreator.showDialog(
            requireContext(),
            getString(StringResources.logout_title),
            getString(StringResources.logout_message),
            getString(StringResources.logout_title),
            getString(StringResources.dialog_cancel)
        ) { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE) {
                presenter.onLogout()
            }
        }
    }

    /**
     * Starts a phone call to the number from the settings state.
     */
    override fun onJump() {
        // ACTION_DIAL opens the dialer with the number filled in but places no call, so no
        // CALL_PHONE permission is needed.
        val intent = Intent(Intent.ACTION_DIAL)

        // A null title throws NullPointerException.
        val number = PhoneFormatter.extractPhoneNumber(settings?.title!!)

        // The tel: scheme makes the dialer treat the extracted number as a phone number.
        intent.data = Uri.parse("tel:$number")
        startActivity(intent)
    }

    /**
     * Opens the footer URL.
     */
    override fun onKeep() {
        openUrl(settings?.footer)
    }

    override fun onOpen() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.help_bottom_sheet)
    }

    override fun onTap() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.tap_bottom_sheet)
    }

    override fun onDelete() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.delete_bottom_sheet)
    }

    /**
     * Opens the PDF file.
     */
    override fun onFocus() {
        openPdfFile()
    }

    /**
     * Opens the PDF file.
     */
    override fun onGo() {
        openPdfFile()
    }

    /**
     * Logs the user out.
     */
    override fun onJoin2() {
        logout()
    }

    override fun onKick() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.welcome_bottom_sheet)
    }

    /**
     * Shows the store dialog for the store.
     */
    override fun onKill() {

        showStoreDialog(
            String.format(getString(StringResources.go_to_store_format), resolveStoreName()),
            getString(StringResources.go_to_store_message),
            resolveStoreName(),
            settings?.tagline!!,
            false
        )
    }

    override fun onReset() {
        navigateIfCurrent(ResourceIds.settings_fragment, ResourceIds.balance_bottom_sheet)
    }

    /**
     * Show Update Button Dialog
     */
    override fun onRefresh() {
        showStoreDialog(
            String.format(getString(StringResources.store_update_title_format), resolveStoreName()),
            getString(StringResources.store_update_message),
            resolveStoreName(),
            settings?.tagline!!,
            false
        )
    }

    /**
     * Shows a store dialog whose positive button opens the given URL.
     *
     * @param title The dialog title, left out for the default store.
     * @param storeMessage The message format.
     * @param storeName The store name put into the message unless in the SSO flow.
     * @param url The URL opened by the positive button.
     * @param isSsoFlow Whether the message is formatted without the store name.
     */
    private fun showStoreDialog(
        title: String,
        storeMessage: String?,
        storeName: String?,
        url: String,
        isSsoFlow: Boolean
    )
    {
        // In the SSO flow the message format receives only the timestamp. Otherwise it receives
        // the store name first and then the timestamp. A null storeMessage gives an empty message.
        val message = if (isSsoFlow) {
            String.format(storeMessage ?: "", settings?.timestamp)
        } else {
            String.format(storeMessage ?: "", storeName, settings?.timestamp)
        }

        // The dialog title is blanked when the store name equals the default store name.
        val updatedTitle = title.takeUnless { storeName == getString(StringResources.default_store_name) } ?: ""
        val listener = DialogInterface.OnClickListener { _, which ->
            if (which == DialogInterface.BUTTON_POSITIVE)
            {
                // Only the positive button opens the URL; cancel does nothing here.
                openUrl(url)
            }
        }

        // The full title is also passed as the positive button text, so the button keeps its label
        // even when the dialog title is blanked.
        dialogCreator
            .showDialog(
                requireContext(), updatedTitle, message, title, getString(StringResources.dialog_cancel), listener
            )
    }


    /**
     * Opens the PDF file from the settings state in a chooser.
     */
    private fun openPdfFile() {
        val intent = Intent(Intent.ACTION_VIEW)

        try {
            // label holds the file path; a null label throws NullPointerException before the
            // intent is sent.
            val file = File(settings?.label!!)

            // The authority string must match the FileProvider authority declared in the manifest.
            // The file must lie under one of its configured paths, or getUriForFile throws
            // IllegalArgumentException.
            val uri: Uri = FileProvider.getUriForFile(
                requireActivity(), "com.elrifen.ezreceipts.fileProvider", file
            )

            intent.setDataAndType(uri, "application/pdf")
            // The read grant lets the chosen viewer open the content URI. NO_HISTORY keeps the
            // viewer out of the back stack.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY

            startActivity(Intent.createChooser(intent, getString(StringResources.open_pdf_with)))
        } catch (e: ActivityNotFoundException) {
            dialogCreator.showSimpleDialog(requireContext(), null, getString(StringResources.no_pdf_app_found), null, null, false)
        }
    }

    override fun getScreenName(): String = "Settings Screen"

    override fun onResume() {
        super.onResume()
        // A null intercomEnabled counts as false, so the chat is not notified.
        if (settings?.reminderEnabled == true) {
            getIntercomChatComponent().onScreenResumed(requireContext())
        }
    }

    /**
     * Shows or hides the loading indicator from the settings state.
     */
    override fun onStart4()
    {
        settings.apply {
            // A null loading value hides the indicator.
            setLoadingVisible(settings?.federalEnabled == true)
        }
    }

    /**
     * Shows the error dialog from the settings state.
     */
    override fun onStop5() {
        settings.apply {
            dialogCreator.showErrorDialog(
                requireContext(),
                settings?.contactInfo!!,
                createMaintenanceDismissListener(),
                null,
                null
            )
        }
    }

    /**
     * Shows the store dialog for the SSO flow.
     */
    override fun onDone() {

        showStoreDialog(
            getString(StringResources.sso_store),
            getString(StringResources.sso_store_message),
            "",
            settings?.note!!,
            true
        )
    }

    companion object {

        /**
         * Defines the ID values for various buttons
         */
        private const val BTN_FAQ = 1
        /**
         * Ids must stay unique because the click handler matches on them. They do not follow
         * display order; for example, 9 is shown before 6.
         */
        private const val BTN_LEGAL = 2
        private const val BTN_PRIVACY = 3
        private const val BTN_TERMS = 4
        private const val BTN_INTERCOM = 5
        private const val BTN_FINGERPRINT = 9
        private const val BTN_DATA_SHARING = 6
        private const val BTN_SWITCH_FLAGS = 7
        private const val BTN_WHAT_NEW = 10
        private const val BTN_VERSION = 8
        private const val BTN_EXTERNAL_FLAG = 11

    }
}
