/*
 * Runs the identity-verification wizard. It builds a view model from the launch extra, watches its
 * screen states and puts a fragment in the host container for each kind of state, or finishes when
 * there is none. The launch action sets both the initialize type and the network provider the view
 * model gets. When the state class changes, the fragment is replaced; when a new state has the
 * same class, it is passed to the current fragment through IUpdatingContent. Back presses,
 * cancel-dialog choices and camera callbacks all go to the view model.
 */
package com.obridex.identityverification.ui

import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obridex.identityverification.UserParameters
import com.obridex.identityverification.logic.TSIDVViewModel
import com.obridex.identityverification.logic.TSScreenState
import com.obridex.identityverification.logic.TSViewModelFactory
import com.obridex.identityverification.logic.imagedetction.imp.networking.TSCameraImageDetectionNetworkProvider
import com.obridex.identityverification.logic.imagedetction.imp.networking.TSCameraImageFaceDetectionNetworkProvider
import com.obridex.identityverification.ui.camera.TSCameraViewListener
import com.obridex.identityverification.ui.fragments.IUpdatingContent
import com.obridex.identityverification.ui.fragments.TSLoadingFragment
import com.obridex.identityverification.ui.fragments.TSUserCancelSessionDialogFragment
import com.obridex.identityverification.ui.fragments.camera.TSCameraDocumentFragment
import com.obridex.identityverification.ui.fragments.camera.TSCameraSelfieFragment
import com.obridex.idv.R
import com.obridex.idv.databinding.TSVidWizardActivityLayoutBinding
import com.ts.coresdk.ResourceIds
import kotlin.properties.Delegates

@Keep
@Suppress("Unused")
internal class TSVIDWizardActivity : AppCompatActivity(), TSCameraViewListener,
    TSUserCancelSessionDialogFragment.TSUserCancelSessionListener {

    lateinit var binding: TSVidWizardActivityLayoutBinding
    /**
     * Both back-handling paths registered in onCreate call this, so they reach the same view-model
     * method.
     */
    private val backAction: () -> Unit = {
        viewModel.onBackButtonClick()
    }

    /**
     * The factory lambda runs the first time viewModel is read, which is in onCreate, so the
     * intent extras can be read here.
     */
    private val viewModel: TSIDVViewModel by viewModels {

        // API 33 added the typed getParcelable. Older levels use the untyped call with a safe
        // cast, so a missing or wrong-typed extra gives null either way.
        val initializedAction = if (android.os.Build.VERSION.SDK_INT >= 33) {
            @Suppress("DEPRECATION") intent.extras?.getParcelable(
                INITIALIZED_ACTION, InitializedActions::class.java
            )
        } else {
            @Suppress("DEPRECATION") intent.extras?.getParcelable(INITIALIZED_ACTION)
                as? InitializedActions
        }

        TSViewModelFactory(
            application, when (initializedAction) {
                is InitializedActions.Recapture -> TSIDVViewModel.InitializeType.Recapture
                is InitializedActions.Start -> TSIDVViewModel.InitializeType.Start
                is InitializedActions.StartFaceAuth -> TSIDVViewModel.InitializeType.StartFaceAuth
                // With no extra, the view model gets a null initialize type, and the provider
                // below gets a null base URL and token.
                null -> null
            }, when (initializedAction) {
                is InitializedActions.Recapture -> TSCameraImageDetectionNetworkProvider(
                    this, initializedAction.baseUrl, initializedAction.startToken, UserParameters(
                        initializedAction.previousUserToken, initializedAction.previousSessionID, null
                    )
                )

                is InitializedActions.Start, null -> {
                    // A missing action shares this branch with Start, so both get the
                    // document-detection provider.
                    TSCameraImageDetectionNetworkProvider(
                        this,
                        initializedAction?.baseUrl,
                        initializedAction?.startToken,
                        null
                    )
                }

                is InitializedActions.StartFaceAuth -> TSCameraImageFaceDetectionNetworkProvider(
                    this,
                    initializedAction.baseUrl,
                    null,
                    initializedAction.deviceSessionId,
                    null
                )
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Locks the wizard to portrait.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        binding = TSVidWizardActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel.showDialog.observe(this) {
            // Any exception thrown while showing the dialog is caught and dropped, so a failed
            // show leaves no dialog instead of crashing.
            kotlin.runCatching {
                TSUserCancelSessionDialogFragment().show(
                    supportFragmentManager,
                    "cancelDialog"
                )
            }
        }

        viewModel.screenState.observe(this) {
            // INVISIBLE hides an empty title bar but keeps its layout space.
            binding.appBarLayout.visibility =
                if (it.screenTitle.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            binding.screenTitle.text = it.screenTitle

            // This assignment fires the observable delegate below, which does the navigation.
            currentUIState = it
        }

        // Only API levels above 33 use OnBackInvokedDispatcher. API 33 and lower use the AndroidX
        // dispatcher, whose callback is tied to this activity's lifecycle.
        if (android.os.Build.VERSION.SDK_INT > 33) {
            onBackInvokedDispatcher.registerOnBackInvokedCallback(
                android.window.OnBackInvokedDispatcher.PRIORITY_DEFAULT
            ) {
                backAction()
            }
        } else {
            this.onBackPressedDispatcher.addCallback(this) {
                backAction()
            }


        }

    }

    /**
     * The positive choice makes no view-model call; only the negative choice reports leaving.
     */
    override fun onDialogPositiveClick() {
    }

    override fun onDialogNegativeClick() {
        viewModel.onLeaveDialogButtonClick()
    }

    override fun onTakePhotoCapturedFailed(t: Throwable?) {
        viewModel.takePictureFailed(t)
    }

    override fun onTakePhotoClicked(image: Bitmap, cameraProviderResponseTime: Long) {
        viewModel.uploadImage(image, cameraProviderResponseTime)
    }

    /* UI operations */
    private var currentUIState: TSScreenState? by Delegates.observable<TSScreenState?>(null) { _, oldValue, newValue ->
        newValue?.let {
            // A null new state is ignored. For example, Loading then DocumentCamera differ in
            // class, so the screen is replaced; DocumentCamera then DocumentCamera with new data
            // is updated in place.
            if (oldValue == null || oldValue.javaClass != newValue.javaClass) {
                // The black background and hidden toolbar are applied only on a move out of
                // Loading.
                if (oldValue?.javaClass == TSScreenState.Loading::class.java) {
                    binding.root.setBackgroundColor(Color.BLACK)
                    hideToolbar()
                }

                navigateTo(newValue)

            } else {
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? IUpdatingContent<TSScreenState>)?.let {
                    // The fragment's declared state type must match, so a state for another screen
                    // is never passed into it.
                    if (it.screenStateType == newValue.javaClass) {
                        it.updateContent(newValue)
                    }
                }
            }

        }
    }

    private fun hideToolbar() {
        // This flag must be set for statusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = androidx.core.content.ContextCompat.getColor(
            this, ResourceIds.layoutId
        )
        supportActionBar?.hide()
    }

    private fun navigateTo(state: TSScreenState) {
        (when (state) {
            is TSScreenState.DocumentCamera -> {
                TSCameraDocumentFragment()
            }

            is TSScreenState.Finish -> {
                // Finish gives null, which skips both apply blocks and reaches finish().
                null
            }

            is TSScreenState.Loading -> {
                TSLoadingFragment()
            }

            is TSScreenState.SelfieCamera -> {
                TSCameraSelfieFragment()

            }
        })?.apply {
            this.arguments = Bundle().apply {
                // The state goes into the fragment's arguments under "dataModel", which requires
                // TSScreenState to be Parcelable.
                putParcelable("dataModel", state)
            }
        }?.apply {
            // replace removes any fragment already in the container, so only one wizard screen is
            // shown at a time.
            supportFragmentManager.beginTransaction().replace(R.id.nav_host_fragment, this).commit()
        } ?: finish()
    }

    /**
     * Reads a Parcelable from a Bundle, split by version like the intent read above. The class
     * comes from the reified type parameter.
     */
    private inline fun <reified T : Parcelable> Bundle.parcelable(key: String): T? =
        if (android.os.Build.VERSION.SDK_INT >= 33) getParcelable(
            key, T::class.java
        )
        else @Suppress("DEPRECATION") getParcelable(key)

    /**
     * Uses the same matching as the same-class branch of the delegate, compared against the
     * runtime class of data.
     */
    private inline fun <reified T : TSScreenState> updateCurrent(
        data: T
    ) {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? IUpdatingContent<TSScreenState>)?.let { updatingContent ->
            if (updatingContent.screenStateType == data::class.java) {
                updatingContent.updateContent(data)
            }
        }
    }

    companion object {
        /**
         * Key of the InitializedActions extra that the view-model factory reads.
         */
        const val INITIALIZED_ACTION = "initializedActions"
    }
}
