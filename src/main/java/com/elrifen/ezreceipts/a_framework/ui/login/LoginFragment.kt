/*
 * Runs the login screen as the view half of a presenter pair. User actions such as the login tap,
 * username edits, back presses and fingerprint success are forwarded to the injected
 * LoginPresenter. The presenter answers through LoginView callbacks, which show dialogs, toggle
 * the progress overlay or navigate elsewhere. All screen state lives in one serializable
 * LoginModel that the presenter reads and writes, so model must be set in onRestoreState and the
 * views bound in initViews before initData runs setupViews. The passwordPending flag holds a typed
 * password across a username-first step until the presenter reaches ENTER_PASS.
 */
package com.elrifen.ezreceipts.a_framework.ui.login

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.elrifen.b_adapter.presenter.login.LoginModel
import app.login.LoginPresenter
import app.login.LoginStep
import app.login.LoginView
import app.logging.LogManager
import app.logging.Logger2
import app.prinora.ServerListAdapter
import androidx.viewbinding.ViewBinding
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.R
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper
import com.elrifen.ezreceipts.comm.RunMode as ServerEntry
import com.elrifen.ezreceipts.fingerprint.FingerprintHelper
import javax.inject.Inject

/**
 * Serves as LoginView for the presenter and as the FingerprintHelper callback target, so sensor
 * results come straight back into the fingerprint dialog shown here.
 */
class LoginFragment : BaseFragment<ViewBinding>(), LoginView, FingerprintHelper.Callback {
    /**
     * Stays null until onRestoreState runs; nearly every method dereferences it with !!, so none
     * of them may be called before that.
     */
    private var model: LoginModel? = null

    /**
     * Attached to this view in initData and told to close in releaseViews.
     */
    @Inject
    lateinit var presenter: LoginPresenter

    private lateinit var usernameInput: TextInputEditText
    private lateinit var passwordInput: TextInputEditText
    private lateinit var versionText: MaterialTextView
    private lateinit var logoImage: ShapeableImageView
    private lateinit var registerLink: View
    private lateinit var forgotLink: View
    private lateinit var saveUsernameSwitch: SwitchMaterial
    private lateinit var fingerprintSwitch: SwitchMaterial
    private lateinit var loginButton: MaterialButton
    /**
     * Set only by showBiometricPrompt; the authentication callbacks retitle it, and it is
     * dismissed on success and in onPause.
     */
    private var fingerprintDialog: AlertDialog? = null
    /**
     * True only between onResume and onPause; showBiometricPrompt checks it so a presenter call
     * made while paused cannot open the fingerprint dialog.
     */
    private var active = false
    /** A login tap started the username step; its password is sent at the password step. */
    private var passwordPending = false

    override fun getLayoutResId(): Int {
        return R.layout.fragment_login
    }

    /**
     * Shows the progress overlay only while model.isLoading is true; onBack reuses this to re-sync
     * the overlay.
     */
    override fun refreshView() {
        requireView().findViewById<View>(R.id.progress_view).visibility = if (model!!.isLoading) View.VISIBLE else View.GONE
    }

    /**
     * Resets the overlay text to the generic loading string, so a later display that skips
     * showLoading does not keep the logging-in wording.
     */
    override fun hideLoading() {
        (requireView().findViewById<View>(R.id.progress_view).findViewById<View>(R.id.progress_text) as TextView).text =
            resources.getString(R.string.loading_ellipsis)
        requireView().findViewById<View>(R.id.progress_view).visibility = View.GONE
    }

    /**
     * An unrecognised finger gives no message, so the dialog falls back to the try-again title and
     * reveals its positive button.
     */
    override fun onAuthenticationFailed() {
        updateFingerprintDialog(null)
    }

    override fun onFingerprintError() {
        // Stops the sensor before the alert so it is not still listening behind a dialog that
        // cannot use it.
        FingerprintHelper.getInstance().stopListening(this)
        dialogCreator.showAlertDialog(
            requireContext(),
            null,
            getString(R.string.fingerprint_error_message),
            getString(R.string.ok),
            null,
            null,
            true
        )
    }

    override fun showTwoFactorEnrollment() {
        navController.navigate(R.id.action_login_to_two_fa_pin_options)
    }

    override fun showTwoFactorPrompt() {
        navController.navigate(R.id.action_login_to_account_verification_self_id)
    }

    /**
     * Hides the keyboard, closes the prompt and asks the presenter to fill in stored credentials.
     * fingerprintDialog is expected to exist here because listening only starts together with its
     * creation.
     */
    override fun onAuthenticationSucceeded() {
        this.requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        fingerprintDialog!!.dismiss()
        presenter.onAutofillRequested()
    }

    override fun openExternalPage() {
        // openContact, openPrivacy and openTerms all route here, so every one of them opens the
        // same model.webUrl.
        showOpenUrlDialog(model!!.webUrl)
    }

    /**
     * Builds an intent whose action and URI prefix come from helper lookups, with
     * contactInfo.phone appended. When some activity can handle it, a dialog offers it; otherwise
     * only the message is shown. contactInfo must be non-null.
     */
    override fun showAlert() {
        val mailIntent = Intent(androidx.activity.c.b("", 1007))
        mailIntent.data = Uri.parse(androidx.activity.c.b("", 61) + model!!.contactInfo!!.phone)
        if (mailIntent.resolveActivity(this.requireActivity().packageManager) != null) {
            dialogCreator.showDialogWithDismiss(
                requireContext(),
                null,
                model!!.contactInfo!!.message,
                model!!.contactInfo!!.label,
                getString(R.string.cancel),
                { _: DialogInterface?, which: Int ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The handler can disappear between the resolve check and the tap, so a
                        // failed launch is logged instead of crashing.
                        try {
                            startActivity(mailIntent)
                        } catch (anfe: ActivityNotFoundException) {
                            logger.error(anfe, true)
                        }
                    }
                },
                null
            )
        } else {
            dialogCreator
                .showSimpleDialog(requireContext(), null, model!!.contactInfo!!.message, null, null, true)
        }
    }

    override fun onLoggedIn() {
        // When the screen was started to return a result, it reports RESULT_OK to its caller;
        // otherwise it opens the logged-in host. Both paths finish the activity so back cannot
        // return to login.
        if (model!!.returnsToCaller)
            requireActivity().setResult(android.app.Activity.RESULT_OK)
        else
            startLoggedInHost(true)
        this.requireActivity().finish()
    }

    override fun openRegistration() {
        dialogCreator
            .showDialogWithDismiss(
                requireActivity(),
                getString(R.string.register_dialog_title),
                getString(R.string.register_dialog_message),
                getString(R.string.visit_site),
                getString(R.string.cancel),
                { _: DialogInterface?, which: Int ->
                    when (which) {
                        // An empty model.registrationUrl falls back to the server client's
                        // default; if serverClientAlt is null, a null URL is passed on.
                        DialogInterface.BUTTON_POSITIVE -> showOpenUrlDialog(
                            if (TextUtils.isEmpty(model!!.registrationUrl))
                                EzReceiptsApp.getInstance().serverClientAlt?.userRegistrationUrl
                            else
                                model!!.registrationUrl)
                    }
                },
                null
            )
    }

    fun showForgotPasswordInfo() {
        dialogCreator
            .showDialogWithDismiss(
                requireActivity(),
                getString(R.string.forgot_username_dialog_title),
                getString(R.string.forgot_username_dialog_message),
                getString(R.string.go_to_website),
                getString(R.string.cancel),
                { _: DialogInterface?, which: Int ->
                    when (which) {
                        // Same fallback as registration: model.forgotPasswordUrl first, then the
                        // server client's default, which may be null.
                        DialogInterface.BUTTON_POSITIVE -> showOpenUrlDialog(
                            if (TextUtils.isEmpty(model!!.forgotPasswordUrl))
                                EzReceiptsApp.getInstance().serverClientAlt?.forgotPasswordUrl
                            else
                                model!!.forgotPasswordUrl)
                    }
                },
                null
            )
    }

    fun showRootedDeviceWarning() {
        // Clears the flag before showing the dialog, so the same state does not raise the warning
        // twice.
        model!!.showRootWarning = false
        dialogCreator.showDialogWithDismiss(
            this.requireContext(),
            getString(R.string.security_warning),
            getString(R.string.rooted_device_message),
            getString(R.string.use_app_at_own_risk),
            getString(R.string.cancel_close_app),
            { _: DialogInterface?, which: Int ->
                when (which) {
                    // The close-app button goes through back handling; the trailing callback below
                    // reruns the presenter's root and maintenance checks.
                    DialogInterface.BUTTON_NEGATIVE -> this.requireActivity().onBackPressed()
                }
            }, { presenter.onRootAndMaintenanceNeeded() }
        )
    }

    fun showUpdateRequired() {
        dialogCreator.showDialog(
            requireContext(),
            model!!.updateInfo!!.title,
            model!!.updateInfo!!.message,
            getString(R.string.ok),
            getString(R.string.go_to_market)
        ) { _: DialogInterface?, which: Int ->
            when (which) {
                // The button labelled go-to-market is wired as the negative one here, so this
                // branch opens the store URL from updateInfo.
                DialogInterface.BUTTON_NEGATIVE -> {
                    val marketIntent = Intent(androidx.activity.d.b(129, ""))
                    try {
                        // NO_HISTORY keeps the opened page out of the back stack once the user
                        // leaves it.
                        marketIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                        marketIntent.data = Uri.parse(model!!.updateInfo!!.url)
                        startActivity(marketIntent)
                    } catch (anfe: RuntimeException) {
                        logger.error(anfe, true)
                    }
                }
            }
        }
    }

    override fun showPasswordExpired() {
        dialogCreator.showDialog(
            requireContext(),
            getString(R.string.expired_password_title),
            getString(R.string.expired_password_message),
            getString(R.string.change_password),
            getString(R.string.cancel)
        ) { _: DialogInterface?, which: Int ->
            when (which) {
                // Only the change-password button navigates; cancel just closes the dialog.
                DialogInterface.BUTTON_POSITIVE -> {
                    navController.navigate(R.id.action_login_to_update_password)
                }
            }
        }
    }

    fun setupViews(view: View) {
        saveUsernameSwitch.visibility = if (model!!.showSaveUsernameSwitch) View.VISIBLE else View.GONE
        val isChecked = model!!.hasSavedUsername
        // A stored username turns the save switch on and sets saveUsername, so logging in again
        // keeps it stored.
        if (isChecked) {
            saveUsernameSwitch.isChecked = true
            model!!.saveUsername = true
        }
        fingerprintSwitch.visibility = if (model!!.showFingerprintSwitch) View.VISIBLE else View.GONE
        fingerprintSwitch.isChecked = model!!.useFingerprint
        loginButton.contentDescription = getString(R.string.log_in)
        versionText.visibility = View.VISIBLE
        val appVersion = ClaimTextHelper.versionLabel()
        // With no version label, the plain app versionName is shown. Otherwise the data container
        // gets new margins, with a larger bottom margin, before the label is set.
        if (appVersion.isEmpty()) {
            versionText.text = EzReceiptsApp.getInstance().versionName
        } else {
            val normalMargin = resources.getDimensionPixelOffset(R.dimen.eighteen_dp)
            val bottomMargin = resources.getDimensionPixelOffset(R.dimen.thirty_padding_dim)
            val layParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            layParams.setMargins(normalMargin, normalMargin, normalMargin, bottomMargin)
            (view.findViewById<View>(R.id.enter_data_tv_linear) as LinearLayout).layoutParams =
                layParams
            versionText.text = appVersion
        }

        // A stored username is shown masked, while the real value stays in model.username for
        // attemptLogin. Without one, the model value is written only if the user has not edited
        // the field, so typed text is kept.
        if (model!!.hasSavedUsername) {
            usernameInput.setText(maskUsername(model!!.username))
        } else if (!model!!.usernameEdited) {
            usernameInput.setText(model!!.username)
        }
        ClaimTextHelper.configureInput(usernameInput)
        ClaimTextHelper.configureInput(passwordInput)
        focusFirstEmptyField()
        // Listeners are added after the setText calls above, so the programmatic text is not
        // reported to the presenter as an edit.
        addListeners()
    }

    /**
     * Called when the presenter re-renders. Besides syncing both switches, it completes a deferred
     * login.
     */
    override fun renderButtons() {
        saveUsernameSwitch.isChecked = model!!.saveUsername
        fingerprintSwitch.isChecked = model!!.useFingerprint
        // Example: with OIDC on and step ENTER_USERNAME, a tap sets passwordPending. When the
        // presenter later moves step to ENTER_PASS, the flag is cleared first so no later render
        // resends, and then onLoginClicked submits the password already stored in model.password.
        if (passwordPending && model!!.step == LoginStep.ENTER_PASS) {
            passwordPending = false
            presenter.onLoginClicked()
        }
    }

    override fun onAuthenticationError(errorMsg: CharSequence?) {
        updateFingerprintDialog(errorMsg)
    }

    /**
     * Does nothing when no prompt is open. Otherwise it shows the given sensor message, or
     * try-again when there is none, and makes the positive fallback button visible.
     */
    private fun updateFingerprintDialog(errorMsg: CharSequence?) {
        if (fingerprintDialog != null) {
            if (errorMsg != null)
                fingerprintDialog!!.setTitle(errorMsg)
            else
                fingerprintDialog!!.setTitle(getString(R.string.try_again))
            fingerprintDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).visibility = View.VISIBLE
        }
    }

    /**
     * Any button clears model.notice; showBiometricPrompt refuses to run while a notice is
     * pending.
     */
    override fun showNotice() {
        dialogCreator.showDialogWithDismiss(
            requireContext(),
            model!!.notice!!.title,
            model!!.notice!!.message,
            getString(R.string.ok),
            null,
            { _: DialogInterface?, _: Int ->
                model!!.notice = null
            },
            null
        )
    }

    override fun showMaintenance() {
        // Clearing the flag first means the maintenance alert appears once per flagged state.
        model!!.showMaintenance = false
        dialogCreator.showAlertDialog(
            requireContext(),
            getString(R.string.system_maintenance_title),
            getString(R.string.system_maintenance_message),
            getString(R.string.try_again),
            null,
            null,
            true
        )
    }

    /**
     * Every read is null-safe, so a missing clashedAccounts gives an empty dialog whose next
     * button opens a null URL.
     */
    override fun showMessage() {
        dialogCreator.showAlertDialog(
            requireContext(),
            model?.clashedAccounts?.title,
            model?.clashedAccounts?.message,
            getString(R.string.next),
            null,
            { _: DialogInterface?, _: Int ->
                showOpenUrlDialog(model?.clashedAccounts?.redirectUrl)
            },
            false
        )
    }

    override fun onAuthenticationHelp(message: CharSequence?) {
        updateFingerprintDialog(message)
    }

    /**
     * The screen name comes from a helper lookup rather than a literal.
     */
    override fun getScreenName(): String {
        return androidx.activity.a.b("", 106)
    }

    fun onStateSynced() {}

    /**
     * Sets the logging-in text that hideLoading later resets, shows the overlay and drops the
     * keyboard.
     */
    override fun showLoading() {
        (requireView().findViewById<View>(R.id.progress_view).findViewById<View>(R.id.progress_text) as TextView).text =
            resources.getString(R.string.logging_you_in_spinner)
        requireView().findViewById<View>(R.id.progress_view).visibility = View.VISIBLE
        hideKeyboardFor(usernameInput)
    }

    override fun initData() {
        // The presenter is attached before setupViews because the listeners added there call into
        // it.
        presenter.attachView(this)
        setupViews(requireView())
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    /**
     * Binds every lateinit view; setupViews and the listeners fail if this has not run first.
     */
    override fun initViews(view: View) {
        logoImage = view.findViewById<View>(R.id.background_logo) as ShapeableImageView
        versionText = view.findViewById<View>(R.id.app_version) as MaterialTextView
        forgotLink = view.findViewById(R.id.login_forgot_link)
        registerLink = view.findViewById(R.id.login_register_link)
        usernameInput = view.findViewById<View>(R.id.login_username_etxt) as TextInputEditText
        passwordInput = view.findViewById<View>(R.id.login_password_etxt) as TextInputEditText
        saveUsernameSwitch = view.findViewById<View>(R.id.save_username_cb) as SwitchMaterial
        fingerprintSwitch = view.findViewById<View>(R.id.enable_fingerprint_cb) as SwitchMaterial
        loginButton = view.findViewById<View>(R.id.login_button) as MaterialButton
    }

    override fun onRestoreState(extras: Bundle?) {
        // Starts from a fresh model and replaces it with the serialized one when the bundle holds
        // the state key; restored marks that case for the presenter.
        model = LoginModel()
        if (extras != null && extras.containsKey(BaseFragment.stateKey())) {
            model = extras.getSerializable(BaseFragment.stateKey()) as LoginModel?
            model!!.restored = true
        }
    }

    fun onViewReady() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the keyboard mode before any view exists, based on the starting orientation.
        adjustSoftInputMode()
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onBackPressed()
            }
        }
        // Tied to this fragment's lifecycle, so back goes to the presenter only while the fragment
        // is started and the callback is removed on destroy.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    private fun adjustSoftInputMode() {
        // Portrait keeps the keyboard open for typing; landscape keeps it hidden.
        val portrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        requireActivity().window.setSoftInputMode(
            if (portrait) WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            else WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    override fun onPause() {
        super.onPause()
        // Stops the sensor and closes the prompt before marking the screen inactive and telling
        // the presenter to pause its work.
        FingerprintHelper.getInstance().stopListening(this)
        if (fingerprintDialog != null) {
            fingerprintDialog!!.dismiss()
        }
        active = false
        presenter.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Root and maintenance checks rerun on every resume, not just the first.
        presenter.onRootAndMaintenanceNeeded()
        active = true
        // idv: the choice IdVerificationFragment left on this screen's entry.
        navController.currentBackStackEntry?.savedStateHandle?.remove<idv.IdvAction>("IDV_ACTION")?.let { presenter.onIdvAction(it) }
        // Government sign-in: its redirect (a deep link into the login host) brings the code back.
        requireActivity().intent.data?.getQueryParameter("code")?.let {
            // The intent data is cleared before handing over, so a later resume with the same
            // intent does not submit the code again; the presenter reads it from
            // model.govAuthCode.
            requireActivity().intent.data = null
            model!!.govAuthCode = it
            presenter.onGovAuthCodeReceived()
        }
    }

    /**
     * Both accessors return the same model instance the presenter mutates, not a copy.
     */
    override fun getViewState(): LoginModel? {
        return model
    }

    override val state: LoginModel?
        get() = model

    override fun showBiometricPrompt() {
        // Prompts only when resumed, not loading, with no notice pending and fingerprint enabled.
        // If the sensor refuses to start, a plain error alert is shown instead.
        if (active && !model!!.isLoading && model!!.notice == null && model!!.fingerprintEnabled)
            if (FingerprintHelper.getInstance().startListening(this)) {
                // The title pattern is filled with the app's own label.
                val title = String.format(getString(R.string.fingerprint_login_title), getString(requireActivity().applicationInfo.labelRes))
                presenter.onBiometricPromptShown()
                fingerprintDialog = dialogCreator.showCustomDialog(
                    requireContext(),
                    title,
                    getString(R.string.use_fingerprint_to_log_in),
                    getString(R.string.enter_username_and_password),
                    null, { _, which ->
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // The positive choice means typing credentials: the field is cleared
                            // and focused. Any other button stops the sensor.
                            usernameInput.setText("")
                            usernameInput.requestFocus()
                        } else {
                            FingerprintHelper.getInstance().stopListening(this)
                        }
                    },
                    R.drawable.fingerprint_icon,
                    true
                )
            } else {
                dialogCreator
                    .showAlertDialog(
                        requireContext(),
                        null,
                        getString(R.string.fingerprint_error_message),
                        getString(R.string.ok),
                        null,
                        null,
                        true
                    )
            }
    }

    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        // Keeps the keyboard in step with the orientation rule that adjustSoftInputMode applies at
        // creation.
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            showKeyboard(usernameInput)
        else
            hideKeyboardFor(usernameInput)
    }

    /**
     * The two ids added here are the ones onSecretMenuItemSelected matches.
     */
    private fun createSecretMenu(menu: Menu): Boolean {
        menu.add(0, Menu.FIRST + 1, 0, R.string.send_fcm_message)
        menu.add(0, Menu.FIRST, 0, R.string.change_server)
        return true
    }

    private fun addListeners() {

        // This for secret menu
        if (EzReceiptsApp.getInstance().serverClientAlt?.isProduction == false)
            logoImage.setOnLongClickListener {
                val actionModeCallback = object : ActionMode.Callback {
                    override fun onCreateActionMode(
                        mode: ActionMode,
                        menu: Menu
                    ): Boolean {
                        return createSecretMenu(menu)
                    }

                    override fun onPrepareActionMode(
                        mode: ActionMode,
                        menu: Menu
                    ) = false

                    override fun onActionItemClicked(
                        mode: ActionMode,
                        item: MenuItem
                    ): Boolean {
                        val handled = onSecretMenuItemSelected(item)
                        mode.finish()
                        return handled
                    }

                    override fun onDestroyActionMode(mode: ActionMode) {}
                }

                // The action mode closes after any item is chosen, as onActionItemClicked finishes
                // it.
                requireActivity().startActionMode(actionModeCallback)
                true
            }

        usernameInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Typing replaces the saved (masked) username with the typed one.
            override fun afterTextChanged(s: android.text.Editable?) {
                // Changes made while the field lacks focus, such as refreshUsername or the
                // fingerprint fallback clearing it, are ignored, so only real typing counts.
                if (!usernameInput.hasFocus()) return
                model!!.usernameEdited = true
                // Dropping hasSavedUsername makes attemptLogin send the typed text instead of the
                // stored name.
                model!!.hasSavedUsername = false
                presenter.onUsernameEdit(s.toString())
            }
        })
        // Returning false lets the default editor handling run after the focus move or login
        // attempt.
        passwordInput.setOnEditorActionListener { _: TextView?, actionId: Int, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_NEXT -> usernameInput.requestFocus()
                EditorInfo.IME_ACTION_DONE -> attemptLogin()
            }
            false
        }
        passwordInput.onFocusChangeListener =
            View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    // Example: a username of two spaces trims to length 0, so the password key
                    // becomes NEXT and jumps back to the username field.
                    val hasText =
                        if (usernameInput.text != null)
                            usernameInput.text.toString().trim().length != 0
                        else
                            false
                    ClaimTextHelper.setImeAction(passwordInput, if (hasText) EditorInfo.IME_ACTION_DONE else EditorInfo.IME_ACTION_NEXT)
                }
            }
        loginButton.setOnClickListener { _: View? -> attemptLogin() }
        forgotLink.setOnClickListener { _: View? -> showForgotPasswordInfo() }
        registerLink.setOnClickListener { _: View? -> presenter.onRegisterClicked() }
        // Both switches write straight into the model; renderButtons writes the same values back,
        // so no feedback loop arises.
        saveUsernameSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            model!!.saveUsername = isChecked
        }
        fingerprintSwitch.setOnCheckedChangeListener { _, isChecked: Boolean ->
            model!!.useFingerprint = isChecked
        }
    }

    /**
     * Ids other than the two secret items go to the fragment's normal options handling.
     */
    private fun onSecretMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            Menu.FIRST -> {
                showQaDialog(item.itemId)
                true
            }
            Menu.FIRST + 1 -> {
                presenter.sendTestPushMessage()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun attemptLogin() {
        // Either field being empty shows a dialog and stops; nothing reaches the presenter.
        if (TextUtils.isEmpty(usernameInput.text) || TextUtils.isEmpty(passwordInput.text))
            dialogCreator
                .showSimpleDialog(
                    requireActivity(),
                    getString(R.string.incomplete_login_dialog_title),
                    getString(R.string.incomplete_login_dialog_message),
                    null,
                    null,
                    true
                )
        else {
            model!!.username =
                if (model!!.hasSavedUsername)
                    model!!.username
                else
                    usernameInput.text.toString()
            model!!.password = passwordInput.text.toString()
            model!!.usernameEdited = false
            // In journey mode the username step comes first (look-up, journey start); the typed
            // password goes on once the password step is reached (renderButtons).
            passwordPending = model!!.isOidcEnabled && !model!!.isGovLoginEnabled && model!!.step == LoginStep.ENTER_USERNAME
            if (passwordPending) startOidcLogin() else presenter.onLoginClicked()
        }
    }

    /**
     * Opens a list dialog, but only for the change-server item; any other id shows the empty
     * layout.
     */
    private fun showQaDialog(id: Int) {
        val builder = dialogCreator.createDialog(
            activity
        )!!
        val dialogLayout = layoutInflater.inflate(R.layout.qa_dialog, null)
        builder.setView(dialogLayout)
        builder.setCanceledOnTouchOutside(true)
        when (id) {
            Menu.FIRST -> {
                val list = dialogLayout.findViewById<View>(R.id.list) as ListView
                builder.setTitle(R.string.choose_which_server)
                list.adapter = ServerListAdapter()
                list.onItemClickListener =
                    AdapterView.OnItemClickListener { _: AdapterView<*>?, arg1: View, _: Int, _: Long ->
                        model!!.server = (arg1.tag as ServerEntry).hostName
                        presenter.onEnvironmentSelected()
                        versionText.text = ClaimTextHelper.versionLabel()
                        builder.dismiss()
                    }
            }
            else -> {}
        }
        builder.show()
    }

    /**
     * The username field is focused when empty; otherwise the password field is.
     */
    private fun focusFirstEmptyField() {
        if (TextUtils.isEmpty(usernameInput.text))
            usernameInput.requestFocus()
        else
            passwordInput.requestFocus()
    }

    // Formats the first characters of the saved username for display
    private fun maskUsername(encEmail: String?): String {
        val maskCeil = 2
        // Requires a non-null name of at least two characters, or substring throws. For example,
        // "ab1234" keeps "ab", which is then formatted with a pattern from a helper lookup.
        val cnt = encEmail!!.substring(0, maskCeil)
        return String.format(androidx.activity.d.b(290, ""), cnt)
    }

    // loginpres: the rest of LoginView (what LoginPresenterImpl asks), on this screen's views and dialogs.
    override fun onBack() {
        refreshView()
    }

    override fun refreshUsername() {
        usernameInput.setText(model!!.username)
    }

    override fun refreshEnvironment() {
        versionText.text = ClaimTextHelper.versionLabel()
    }

    override fun clearPasswordInput() {
        passwordInput.setText("")
    }

    override fun showUsernameStep() {
        focusFirstEmptyField()
    }

    override fun showLoginForm() {
        usernameInput.requestFocus()
    }

    override fun showEmptyCredentialsError() {
        showMessageDialog(R.string.incomplete_login_dialog_title, R.string.incomplete_login_dialog_message)
    }

    /**
     * With no error in the model it falls back to the generic login-failed message. Otherwise the
     * error dialog uses the base class's maintenance dismiss listener; showErrorDialog and
     * showGenericError both route here.
     */
    override fun showError() {
        val error = model!!.error
        if (error == null) {
            showLoginFailed()
            return
        }
        dialogCreator.showErrorDialog(requireContext(), error, createMaintenanceDismissListener(), null, null)
    }

    override fun showErrorDialog() {
        showError()
    }

    override fun showGenericError() {
        showError()
    }

    override fun showInvalidCredentials() {
        // Puts the submitted password back into the field so the user can correct it rather than
        // retype it.
        passwordInput.setText(model!!.password)
        showMessageDialog(R.string.login_invalid_credentials_title, R.string.login_invalid_credentials_message)
    }

    override fun showLoginFailed() {
        showMessageDialog(R.string.LOGIN_ERROR_TITLE, R.string.login_failed_message)
    }

    override fun showNoCredentials() {
        showLoginFailed()
    }

    override fun showNoAutofillCredentials() {
        focusFirstEmptyField()
    }

    override fun showLockedMessage() {
        showMessageDialog(R.string.blockedTitle, R.string.err_2220_account_locked)
    }

    /** A dismissable message dialog with the given title and text. */
    private fun showMessageDialog(titleId: Int, messageId: Int) {
        dialogCreator.showSimpleDialog(requireContext(), getString(titleId), getString(messageId), null, null, true)
    }

    /**
     * The methods from here on map further presenter requests onto the screen's existing dialogs,
     * prompts and navigations.
     */
    override fun showPendingMessage() {
        showNotice()
    }

    override fun showBiometricLogin() {
        showBiometricPrompt()
    }

    override fun showPinSetup() {
        navigateToSetup()
    }

    override fun showPinMismatch() {
        showLoginFailed()
    }

    override fun showPinLocked() {
        showLockedMessage()
    }

    override fun showRegistrationPrompt() {
        openRegistration()
    }

    override fun showVerification() {
        showTwoFactorPrompt()
    }

    override fun showFailedPassword() {
        navController.navigate(R.id.failedPasswordFragment)
    }

    override fun showPasskeyEducation() {
        navController.navigate(R.id.setUpPasskeyFragment)
    }

    override fun showHighRiskEducation() {
        navController.navigate(R.id.idVerificationFragment)
    }

    override fun showSettings() {
        renderButtons()
    }

    override fun showSupportInfo() {
        dialogCreator.showSimpleDialog(requireContext(), null, model!!.supportInfo, null, null, true)
    }

    override fun showAbout() {
        dialogCreator.showSimpleDialog(requireContext(), null, model!!.aboutInfo, null, null, true)
    }

    override fun startOidcLogin() {
        presenter.onOidcUsernameEntered()
    }

    override fun openGovLogin() {
        showOpenUrlDialog(model!!.govLoginRequest)
    }

    override fun openContact() {
        openExternalPage()
    }

    override fun openPrivacy() {
        openExternalPage()
    }

    override fun openTerms() {
        openExternalPage()
    }

    override fun openWebPage() {
        showOpenUrlDialog(model!!.webUrl)
    }

    override fun onLoggedOut() {
        // The password is cleared in both the field and the model, so it cannot be resubmitted.
        passwordInput.setText("")
        model!!.password = ""
    }

    override fun restartApp() {
        // The launch intent is fetched before finishAffinity closes this task's activities, then
        // the app is started afresh when one exists.
        val intent = requireActivity().packageManager.getLaunchIntentForPackage(requireActivity().packageName)
        requireActivity().finishAffinity()
        if (intent != null) startActivity(intent)
    }

    override fun closeScreen() {
        requireActivity().finish()
    }

    override fun navigateToSetup() {
        navController.navigate(R.id.pin_setup_fragment)
    }

    override fun showLeakedCredentials() {
        navController.navigate(R.id.leakedCredentialsFragment)
    }

    override fun navigateToNextStep() {
        showTwoFactorEnrollment()
    }

    companion object {
        /**
         * One logger is shared by every instance; it records the failed external launches.
         */
        private val logger: Logger2 = LogManager.getInstance().getLogger(LoginFragment::class.java)
    }
}
