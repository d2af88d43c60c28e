/*
 * Runs an identity-verification screen flow whose steps are chosen by a view model. After the
 * layout and a loading fragment are in place, it collects the view model's screen-state stream and
 * turns each event into a fragment swap, the consent dialog, a camera-permission request, a trip
 * to the app's settings page, or finishing. Every user action (action button, consent accept or
 * dismiss, back, permission or settings result) feeds back as either goToNextStep or cancelStep,
 * so the view model alone decides the next event. In onCreate the collector is launched before
 * startSmartUI is called.
 */
package com.obridex.identityverification.ui.smartui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.window.OnBackInvokedDispatcher
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obridex.identityverification.ui.fragments.TSLoadingFragment
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragment
import com.obridex.identityverification.ui.smartui.fragments.TSSmartUIFragmentType
import com.obridex.identityverification.ui.smartui.fragments.start.TSIDVConsentDialogFragment
import com.obridex.identityverification.ui.smartui.models.SmartUIFailedError
import com.obridex.identityverification.ui.smartui.models.SmartUIRecaptureReason
import com.obridex.identityverification.ui.smartui.models.SmartUIScreenEvent
import com.obridex.identityverification.ui.smartui.viewmodel.TSIDVSmartUIViewModel
import com.obridex.identityverification.ui.smartui.viewmodel.TSIDVSmartUIViewModelFactory
import com.obridex.idv.databinding.SmartuiActivityLayoutBinding
import kotlinx.coroutines.launch

@Keep
internal class TSSmartUIActivity :
    AppCompatActivity(),
    TSSmartUIFragment.OnActionButtonClickListener,
    TSIDVConsentDialogFragment.TSConsentDialogFragmentListener {
    /**
     * Set in onCreate and nulled in onDestroy; reading binding outside that window throws a
     * NullPointerException from the !! accessor.
     */
    private var _binding: SmartuiActivityLayoutBinding? = null
    private val binding: SmartuiActivityLayoutBinding get() = _binding!!

    /**
     * The start token comes from the launching intent's START_TOKEN_KEY extra; a missing extra is
     * passed on as an empty string rather than null.
     */
    private val viewModel: TSIDVSmartUIViewModel by viewModels {
        TSIDVSmartUIViewModelFactory(
            application,
            intent.getStringExtra(START_TOKEN_KEY).orEmpty()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = SmartuiActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Fills the container before any event arrives, so the user never sees an empty screen
        // while the first state is pending.
        showLoadingScreen()
        // The collection lives in lifecycleScope, so it keeps handling events until the activity
        // is destroyed, not only while it is visible.
        lifecycleScope.launch {
            viewModel.smartUIScreenState.collect {
                when (it) {
                    // Start screens
                    is SmartUIScreenEvent.Consent -> showConsentDialog()
                    is SmartUIScreenEvent.Preparation -> showPreparationScreen(it.buttonText)
                    is SmartUIScreenEvent.CameraPermissionNeeded -> showCameraPermissionNeededScreen(it.buttonText)

                    // Camera permission
                    is SmartUIScreenEvent.CameraPermissionRequired -> invokeCameraPermissionRequest()
                    is SmartUIScreenEvent.CameraPermissionSettings -> goToCameraPermissionSettings()

                    // Processing screens
                    is SmartUIScreenEvent.Processing -> showProcessingScreen()
                    is SmartUIScreenEvent.Recapture -> showRecaptureScreen(it.reason, it.buttonText)
                    is SmartUIScreenEvent.Failed -> showFailScreen(it.error, it.buttonText)
                    is SmartUIScreenEvent.Completed -> showCompletedScreen(it.buttonText)

                    // End
                    is SmartUIScreenEvent.Finish -> closeSmartUI()
                }
            }
        }

        // Called after the collector is launched so the events it triggers have a listener.
        viewModel.startSmartUI()

        // Use the back-invoked dispatcher on newer versions, the back-pressed dispatcher otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            // The check is strictly greater than TIRAMISU, so API 33 itself takes the back-pressed
            // branch; both branches run the same backAction.
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                backAction()
            }
        } else {
            onBackPressedDispatcher.addCallback {
                backAction()
            }
        }
    }

    /**
     * Declared as a property initializer so it is registered before the activity starts, as the
     * result API requires. Both a grant and a denial lead to goToNextStep.
     */
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            viewModel.goToNextStep()
        }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references held by the binding once the activity is gone.
        _binding = null
    }

    /**
     * Swaps whatever is in the container. commitAllowingStateLoss lets the swap go through even
     * when an event arrives after state was saved, at the cost that the change may not survive a
     * restore.
     */
    private fun setFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .replace(binding.preparationFragmentContainer.id, fragment)
            .commitAllowingStateLoss()
    }

    /**
     * Action buttons on the flow's fragments all advance the flow the same way.
     */
    override fun onActionButtonClick() {
        viewModel.goToNextStep()
    }

    open class ParseException : RuntimeException()

    // UI

    private fun closeSmartUI() {
        finish()
    }

    private fun invokeCameraPermissionRequest() {
        requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    /**
     * A new dialog instance is shown for each Consent event, under a fixed tag.
     */
    private fun showConsentDialog() {
        val consentDialog = TSIDVConsentDialogFragment()
        consentDialog.show(supportFragmentManager, "TSIDVConsentDialogFragment")
    }

    /**
     * The dialog is dismissed before the view model is told, so the next event's screen is not
     * shown under it.
     */
    override fun onDialogAccept(dialogFragment: DialogFragment) {
        dialogFragment.dismiss()
        viewModel.goToNextStep()
    }

    override fun onDialogDismiss(dialogFragment: DialogFragment) {
        dialogFragment.dismiss()
        viewModel.cancelStep()
    }

    /**
     * The settings screen returns no useful result, so the camera permission is checked again on
     * return. Granted goes to goToNextStep, anything else to cancelStep.
     */
    private val appSettingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            val granted = ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED

            if (granted) {
                viewModel.goToNextStep()
            } else {
                viewModel.cancelStep()
            }
        }

    /**
     * Kept as a shared lambda so the back-invoked and back-pressed callbacks do the same thing:
     * cancel the current step.
     */
    private val backAction: () -> Unit = {
        viewModel.cancelStep()
    }

    private fun goToCameraPermissionSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package-scheme URI opens this app's own details page, where the user can grant the
        // camera permission.
        intent.data = Uri.fromParts("package", this.packageName, null)
        appSettingsLauncher.launch(intent)
    }

    // UI Updates

    private fun showLoadingScreen() {
        setFragment(TSLoadingFragment())
    }

    private fun showPreparationScreen(buttonText: String) {
        setFragment(
            TSSmartUIFragment.newInstance(
                TSSmartUIFragmentType.Preparing,
                buttonTitle = buttonText
            )
        )
    }

    private fun showCameraPermissionNeededScreen(buttonText: String) {
        setFragment(
            TSSmartUIFragment.newInstance(
                TSSmartUIFragmentType.CameraPermissionNeeded,
                buttonTitle = buttonText
            )
        )
    }

    private fun showProcessingScreen() {
        setFragment(
            TSSmartUIFragment.newInstance(
                TSSmartUIFragmentType.Processing
            )
        )
    }

    /**
     * A null reason falls back to ImageMissing, so the recapture screen always has a reason to
     * show.
     */
    private fun showRecaptureScreen(reason: SmartUIRecaptureReason?, buttonText: String) {
        setFragment(
            TSSmartUIFragment.newInstance(
                TSSmartUIFragmentType.Recapture(reason ?: SmartUIRecaptureReason.ImageMissing),
                buttonTitle = buttonText
            )
        )
    }

    private fun showFailScreen(reason: SmartUIFailedError?, buttonText: String) {
        // SessionNotValid maps to SessionNotValidEnd and NetworkError to ConnectionError. Null or
        // any other error maps to SomethingWentWrong.
        val zoomId = when (reason) {
            SmartUIFailedError.SessionNotValid -> TSSmartUIFragmentType.SessionNotValidEnd
            SmartUIFailedError.NetworkError -> TSSmartUIFragmentType.ConnectionError
            else -> TSSmartUIFragmentType.SomethingWentWrong
        }
        setFragment(
            TSSmartUIFragment.newInstance(
                zoomId,
                buttonTitle = buttonText
            )
        )
    }

    private fun showCompletedScreen(buttonText: String) {
        setFragment(
            TSSmartUIFragment.newInstance(
                TSSmartUIFragmentType.CompleteEnd,
                buttonTitle = buttonText
            )
        )
    }

    internal companion object {
        /**
         * Intent extra key whose value is handed to the view model factory as the start token.
         */
        const val START_TOKEN_KEY = "startToken"
    }
}
