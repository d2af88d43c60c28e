/*
 * Shows the profile and preferences settings screen as a menu list and passes each user action to
 * the injected presenter, which answers through the ProfilePreferencesView methods to open other
 * screens or dialogs. restoreState sets up the ProfileState, which decides which menu rows appear
 * and whether the content is visible, and supplies the summary, account and profile data. Menu
 * rows, the logout footer button and the header back icon each lead to one presenter or activity
 * call. Before launching the phone or text screens, the fragment copies ProfileData into the Phone
 * and TextOptions beans that those screens receive in a Bundle.
 */
package com.elrifen.ezreceipts.a_framework.ui.settings

import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.elrifen.b_adapter.presenter.settings.ProfileData
import com.elrifen.b_adapter.presenter.settings.ProfilePreferencesPresenter
import com.elrifen.b_adapter.presenter.settings.ProfilePreferencesView
import com.elrifen.b_adapter.presenter.settings.ProfileState
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.ui.ChangePasswordHostActivity
import com.elrifen.ezreceipts.a_framework.util.AppUtils
import com.elrifen.ezreceipts.bean.registration.Phone
import com.elrifen.ezreceipts.bean.registration.ProfileOption
import com.elrifen.ezreceipts.bean.registration.TextOptions
import com.elrifen.ezreceipts.contact_info.ui.ContactInfoActivity
import com.elrifen.ezreceipts.feature.common.common.framework.ui.MenuAdapter
import com.elrifen.ezreceipts.feature.common.common.framework.ui.MenuAdapter.MenuItemTag
import com.elrifen.ezreceipts.feature.common.common.framework.ui.MenuAdapter.MenuItem
import com.elrifen.ezreceipts.ui.activity.NotificationSettingsActivity
import com.elrifen.ezreceipts.ui.activity.pp.EditPhoneNumbersActivity
import com.elrifen.ezreceipts.ui.activity.pp.EmailOptionsActivity
import com.elrifen.ezreceipts.ui.activity.pp.ReimbursementMethodActivity
import com.elrifen.ezreceipts.ui.activity.pp.TextPreferencesActivity
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import javax.inject.Inject

class ProfilePreferencesFragment : BaseFragment(), ProfilePreferencesView {
    /**
     * Filled by injection; attachPresenter and detachPresenter bind this fragment to it as its
     * view and release it again.
     */
    @Inject
    lateinit var presenter: ProfilePreferencesPresenter

    private lateinit var listView: ListView
    private lateinit var footerView: View
    private var logoutButton: Button? = null
    /**
     * Null until restoreState runs. Every read uses a safe call, so a null state hides the
     * optional menu rows and the content.
     */
    private var profileState: ProfileState? = null

    companion object

    override fun initViews(itemView: View) {
        listView = itemView.findViewById(R.id.list)
        // Inflated with no parent so that showMenuItems can attach it as the list footer; it holds
        // the logout button.
        footerView = layoutInflater.inflate(R.layout.settings_and_pp_footer_view, null)
        logoutButton = footerView.findViewById<View>(R.id.logout_btn) as Button
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Starts from a fresh state and is replaced only when the saved bundle carries the state
        // key; restored = true marks that the state came from the bundle.
        profileState = ProfileState()
        savedInstanceState?.let {
            if(savedInstanceState.containsKey(BaseFragment.bundleKey.getStateKey())){
               val customData =
                   savedInstanceState.getSerializable(BaseFragment.bundleKey.getStateKey())
               profileState = customData as ProfileState
               profileState?.restored = true
            }
        }
    }

    override fun showMenuItems() {
        val menuList = ArrayList<MenuItem>()
        // Row ids 0 to 5 must match the branches in onMenuItemClicked. Contact information is the
        // only row that is always added; each other row appears only when its ProfileState check
        // returns true, so with a null state the list has one row.
        menuList.add(MenuItem(0, getString(R.string.contact_information), R.drawable.arrow_right))

        if (profileState?.isEmailPreferencesEnabled() == true) menuList.add(
            MenuItem(
                1,
                getString(R.string.email_preferences),
                R.drawable.arrow_right
            )
        )
        if (profileState?.isTextPreferencesEnabled() == true) menuList.add(
            MenuItem(
                2,
                getString(R.string.text_preferences),
                R.drawable.arrow_right
            )
        )
        if (profileState?.isReimbursementMethodEnabled() == true) menuList.add(
            MenuItem(
                3,
                getString(R.string.reimbursement_method),
                R.drawable.arrow_right
            )
        )
        if (profileState?.isNotificationsEnabled() == true) menuList.add(
            MenuItem(
                4,
                getString(R.string.notifications),
                R.drawable.arrow_right
            )
        )
        if (profileState?.isChangePasswordEnabled() == true) menuList.add(
            MenuItem(
                5,
                getString(R.string.change_password),
                R.drawable.arrow_right
            )
        )
        // The listener is set on the footer's own button, so logout does not go through the row
        // click path.
        footerView.findViewById<View>(R.id.logout_btn).setOnClickListener {
            presenter.onLogoutClicked()
        }
        // Added as not selectable, so the footer does not behave as a list row.
        listView.addFooterView(footerView, null, false)
        listView.adapter =
            MenuAdapter(menuList) { view -> onMenuItemClicked(view) }
        // Row clicks reach onMenuItemClicked through the adapter callback instead of the ListView
        // listener.
        listView.onItemClickListener = null
    }

    private fun onMenuItemClicked(view: View) {
        // The id comes from the MenuItemTag on the clicked row view, so it is the id given in
        // showMenuItems. Ids outside 0 to 5 fall into the empty else branch and do nothing.
        val itemId = (view.tag as MenuItemTag).getId()
        when (itemId) {
            0 -> presenter.onContactInformationClicked()
            1 -> presenter.onEmailPreferencesClicked()
            2 -> presenter.onTextPreferencesClicked()
            3 -> presenter.onReimbursementMethodClicked()
            4 -> presenter.onNotificationsClicked()
            5 -> presenter.onChangePasswordClicked()
            else -> {}
        }
    }

    override fun setupHeader(view: View) {
        // Each call to getHeader uses !!, so this needs a header to exist when setup runs.
        getHeader()!!.mode = HeaderLinearLayout.Mode.TOP
        getHeader()!!.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
        val leftTV = getHeader()!!.getLeftTv()
        leftTV.setOnClickListener { v: View -> onBackClicked(v) }
        getHeader()!!.setTitle(getString(R.string.profile_and_preferences))
    }

    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }

    override fun updateContentVisibility() {
        try {
            val view = getContentView()
            // The content is shown only when the state reports visible content; if the state is
            // null, the content is set to GONE.
            view.visibility = if (profileState?.isContentVisible() == true) View.VISIBLE else View.GONE
        } catch (e: NullPointerException){}
    }

    override fun getScreenTitle() = getString(R.string.profile_and_preferences)

    override fun refreshView() {
    }

    override fun showSummaryDialog() {
        // The message is the styled text built from the state's summaries.
        getDialogCreator()!!.showMessage(requireContext(), buildSummaryText(), getString(R.string.ok))
    }

    override fun showAccountDialog() {
        try {
            // If the state or its account is null, the !! throws kotlin.NullPointerException,
            // which this catch handles, so no dialog opens.
            getDialogCreator()!!.showAccountInfo(requireContext(), profileState?.getAccount()!!, null, null)
        } catch (e: kotlin.NullPointerException) {}
    }

    override fun openEditPhoneNumbers() {
        val bundle = Bundle()
        // The text options fall back to an empty ProfileData when the state has none. The phones
        // entry uses !!, so without profile data the next line throws before anything is launched.
        bundle.putSerializable(androidx.activity.a.b("", 252), buildTextOptions(profileState?.getProfileData() ?: ProfileData()))
        bundle.putSerializable(androidx.activity.a.b("", 6), AppUtils.serializePhones(buildPhones(profileState?.getProfileData()!!.getPhones())))
        launchActivity(EditPhoneNumbersActivity::class.java, bundle, true)
    }

    /**
     * Copies each PhoneData field by field into a new Phone, keeping the input order; an empty
     * input gives an empty list.
     */
    private fun buildPhones(phoneData: java.util.ArrayList<ProfileData.PhoneData>): java.util.ArrayList<Phone> {
        var phones = ArrayList<Phone>()
        for(pinfo in phoneData){
            val phone = Phone()
            phone.id = pinfo.getId()
            phone.nickName = pinfo.getNickName()
            phone.areaCode = pinfo.getAreaCode()
            phone.prefix = pinfo.getPrefix()
            phone.suffix = pinfo.getSuffix()
            phone.active = pinfo.isActive()
            phone.serviceProviderID = pinfo.getServiceProviderID()
            phone.extension = pinfo.getExtension()
            phone.phoneNumber = pinfo.getPhoneNumber()
            phone.confirmed = pinfo.isConfirmed()
            phone.confirmationTextSentDate = pinfo.getConfirmationTextSentDate()
            phones.add(phone)

        }
        return phones
    }

    override fun openEmailPreferences() {
        try {
            launchActivity(EmailOptionsActivity::class.java, null, true)
        } catch (e: NullPointerException) {}
    }

    override fun openTextPreferences() {
        try {
            val bundle = Bundle()
            // Same two payloads as openEditPhoneNumbers but under different keys. A null profile
            // data makes the phones line throw kotlin.NullPointerException, which this catch
            // handles, so the activity is not launched.
            bundle.putSerializable(androidx.activity.d.b(188, ""), buildTextOptions(profileState?.getProfileData() ?: ProfileData()))
            bundle.putSerializable(androidx.activity.d.b(-74, ""), AppUtils.serializePhones(buildPhones(profileState?.getProfileData()!!.getPhones())))
            launchActivity(TextPreferencesActivity::class.java, bundle, true)
        }catch (e: kotlin.NullPointerException){}

    }

    /**
     * Builds the TextOptions bean from three lists: options copied field by field, phones built by
     * buildPhones, and service providers reduced to id and name. Each list keeps its source order.
     */
    private fun buildTextOptions(profileData: ProfileData): TextOptions {
        val textOptions = TextOptions()
        val profileOptions = ArrayList<ProfileOption>()
        for (optionData in profileData.getOptions()) {
            val option = ProfileOption()
            option.id = optionData.getId()
            option.on = optionData.isOn()
            option.displayText = optionData.getDisplayText()
            option.changeable = optionData.isChangeable()
            profileOptions.add(option)
        }
        val phones = buildPhones(profileData.getPhones())
        val providersList = ArrayList<TextOptions.MobileServiceProvider>()
        for (providerData in profileData.getMobileServiceProviders()) {
            val mobileServiceProvider = TextOptions.MobileServiceProvider()
            mobileServiceProvider.id = providerData.getId()
            mobileServiceProvider.name = providerData.getName()
            providersList.add(mobileServiceProvider)
        }
        textOptions.options = (profileOptions)
        textOptions.phoneNumbers = (phones)
        textOptions.mobileServiceProviders = (providersList)
        return textOptions
    }

    override fun detachPresenter() {
        try {
            presenter.detachView()
        } catch (e: NullPointerException) {}
    }
    override fun openChangePassword() {
        try {
            launchActivity(ChangePasswordHostActivity::class.java, null, true)
        } catch (e: NullPointerException) {}
    }

    override fun openReimbursementMethod() {
        try {
            launchActivity(ReimbursementMethodActivity::class.java, null, true)
        } catch (e: NullPointerException) {}
    }

    override fun openNotificationSettings() {
        try {
            launchActivity(NotificationSettingsActivity::class.java, null, true)
        } catch (e: NullPointerException) {}
    }
    override fun showLogoutDialog() {
        // Confirming runs onLogoutConfirmed with the pressed button; the presenter logs out only
        // on the positive button.
        getDialogCreator()!!.showConfirmation(requireContext(), getString(R.string.log_out),
            getString(R.string.logged_out_message), getString(R.string.log_out),
            getString(R.string.cancel)) { dialog, which -> onLogoutConfirmed(dialog, which) }
    }

    private fun onLogoutConfirmed(dialog: DialogInterface, which: Int) {
        // Cancel or any other button leaves the user logged in.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            presenter.logout()
        }
    }

    override fun openContactInformation() {
        try {
            launchActivity(ContactInfoActivity::class.java, null, true)
        } catch (e: NullPointerException) {}
    }

    override fun attachPresenter() {
        try {
            presenter.attachView(this)
        }catch (e: NullPointerException){}
    }

    override fun getLayoutId() = R.layout.fragment_settings_profile_preferences

    override fun getState() = profileState

    /**
     * Inside this fragment, a catch clause that names NullPointerException without a package
     * refers to this nested type. The catch clauses that write kotlin.NullPointerException refer
     * to the language's own exception.
     */
    class NullPointerException : RuntimeException()

    /**
     * Joins each summary panel's title and description into one text. Titles are bold, and a
     * separator goes before any part except the first non-empty one. For example, panels (A, x)
     * and (empty title, y) give bold A, separator, x, separator, y.
     */
    private fun buildSummaryText(): SpannableStringBuilder {
        val builder = SpannableStringBuilder()

        profileState?.getSummaries()?.forEach { panel ->
            val title = panel.getTitle()

            if (!TextUtils.isEmpty(title)) {
                // Checking the builder rather than the panel index means that leading panels with
                // empty text add no separator.
                if (!TextUtils.isEmpty(builder)) {
                    builder.append(androidx.activity.d.b(242, ""))
                }

                val titleSS = SpannableString(title)
                // The bold span covers the whole title, from index 0 up to its length.
                titleSS.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, 0)
                builder.append(titleSS)
            }

            val desc = panel.getDescription()

            if (!TextUtils.isEmpty(desc)) {
                if (!TextUtils.isEmpty(builder)) {
                    // This separator is produced by a different call from the one used before
                    // titles, so the gap before a description can differ from the gap before a
                    // title.
                    builder.append(androidx.activity.d.b(156, ""))
                }

                builder.append(desc)
            }
        }
        return builder
    }
}
