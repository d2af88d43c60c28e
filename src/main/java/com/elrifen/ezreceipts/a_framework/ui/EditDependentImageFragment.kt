/*
 * Lets the user capture or import a dependent's profile image, crop it, and hand the crop back to
 * the previous screen. Launch arguments decide whether the camera or the file picker opens on
 * resume, or whether an existing file is edited directly. DataImportControl runs the capture or
 * import through the three activity-result launchers registered in onCreate, while the presenter
 * drives the screen through showResult, onResult and onBack. The shared TaskState flags (ready,
 * started, done, failed, payload) carry progress between these callbacks and across recreation.
 * When editing is done, the crop is scaled to the file's full size and set as "DpImageResult" on
 * the previous back stack entry before the screen pops.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import imaging.BitmapLoader
import compat.BundleParcels as BundleUtils
import app.cache.ImageScaleType
import app.dependents.DependentImageResult
import dialog.DialogData
import app.imagefiles.ImageFiles
import app.imagefiles.ScaledBitmapRequest
import app.phone.PermissionUtils
import app.phone.UiHelper
import app.obtaro.ChoiceActions
import app.obtaro.HasTaskState
import app.obtaro.TaskState
import receipts.ReceiptType
import app.results.CommuterBenefitIdName
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.databinding.FragmentEditDependentImageBinding
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import com.elrifen.ezreceipts.ui.view.MockGLView
import com.elrifen.framework.comm.ExtendedMessage
import javax.inject.Inject

class EditDependentImageFragment : HeaderBackFragment<FragmentEditDependentImageBinding>(),
    MockGLView.GLSurfaceObserver, HasTaskState, DataImportControl.Observer {

    companion object Keys

    /**
     * Holds all screen progress and is built in onRestoreState, so every !! use below assumes that
     * ran before onResume and the other callbacks.
     */
    private var state: TaskState? = null
    /**
     * Crop subset in the full-size file's pixel coordinates, not the preview bitmap's; it is saved
     * under "imageSubset" and restored with the instance state.
     */
    private var imageSubset: Rect? = null
    private var dataImportControl: DataImportControl? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var importImagesLauncher: ActivityResultLauncher<Intent>
    private lateinit var takePhotoLauncher: ActivityResultLauncher<Intent>

    @Inject
    lateinit var presenter: ChoiceActions

    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getScreenName(): String {
        return "Edit Dependent Image"
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_edit_dependent_image
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentEditDependentImageBinding {
        return { inflater, parent, attach -> FragmentEditDependentImageBinding.inflate(inflater, parent, attach) }
    }

    override fun isSessionActive(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go to the presenter instead of popping directly; the callback is tied to
        // this fragment's lifecycle, so it only intercepts while the fragment is started.
        val callback = object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter.onCancel()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        // Created here, before onRestoreState and the later callbacks use it with !!.
        dataImportControl = DataImportControl(this, this, ReceiptType.IMG_DEPENDENT_PROFILE)
        // Launchers are registered in onCreate because the Activity Result API rejects
        // registration once the fragment is started.
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isPermissionGranted ->
                onCameraPermissionResult(isPermissionGranted)
            }
        importImagesLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onImportActivityResult(result)
            }
        takePhotoLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                onTakePhotoResult(result)
            }
    }

    override fun onDestroyView() {
        // Frees the crop bitmap and cancels any pending import when the view goes away; the import
        // control itself was made in onCreate and outlives the view.
        viewBinding.cropView.recycleBitmap()
        dataImportControl!!.cancel()
        super.onDestroyView()
    }

    override fun getTaskState(): TaskState? {
        return state
    }

    override fun onGLSurfaceCreated() {
        // Posting moves the presenter call onto the main thread, whatever thread delivers the
        // surface callback.
        mainHandler.post { onGlSurfaceReady() }
    }

    override fun onResume() {
        super.onResume()
        // ready is true only while a capture or import still has to be started; onRequestStarted
        // clears it, so returning from the camera or picker does not relaunch it. Counts other
        // than 0 or 1 start nothing.
        if (state!!.ready) {
            // 0: take a photo with the camera, 1: import an image
            when (state!!.count) {
                0 -> requestCameraPermission()
                1 -> dataImportControl!!.openFilePicker(false, ::launchImportImages)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The TaskState itself is read back from BaseFragment.TASK_STATE in onRestoreState; here
        // only the import control's state and the subset are written.
        dataImportControl!!.saveInstanceState(outState)
        outState.putParcelable("imageSubset", imageSubset)
    }

    override fun initData() {
        presenter.showResult(this)
    }

    override fun initViews(view: View) {
        viewBinding.glPreview.setGLSurfaceObserver(this)
        super.initViews(view)
        getHeaderLayout().let {
            it.mode = HeaderLinearLayout.Mode.TOP
            it.setHeaderTitle(getString(StringIds.edit_dependent_image_title))
            it.setRightButtonMode(HeaderLinearLayout.BtnMode.TEXT)
            it.rightText = resources.getString(StringIds.edit_dependent_image_action)
            it.rightTv.isEnabled = false
            it.rightTv.setOnClickListener(::onSaveClicked)
        }
    }

    override fun releaseViews() {
        presenter.onClose()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A fresh TaskState is kept when there are no arguments and no saved task entry.
        state = TaskState()
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BaseFragment.TASK_STATE)) {
                state = BundleUtils.getParcelable(savedInstanceState, BaseFragment.TASK_STATE, TaskState::class.java)
                state!!.restored = true
            }
            imageSubset = savedInstanceState.getParcelable("imageSubset")
            dataImportControl!!.restoreInstanceState(savedInstanceState)
        } else {
            arguments?.let {
                // Example: dataImportMethod 0 gives active false, ready true and no subset, so
                // onResume opens the camera. A value of 2, or a missing key read as -1, gives
                // active true and ready false and keeps the passed subset, so the file at
                // editPhotofilePath is edited directly.
                state!!.count = it.getInt("dataImportMethod", -1)
                state!!.active = state!!.count != 1 && state!!.count != 0
                imageSubset = if (state!!.active) it.getParcelable("imageSubset") else null
                state!!.name = it.getString("editPhotofilePath")
                state!!.timestamp = it.getLong("editDependentId")
                state!!.ready = !state!!.active
            }
        }
        // started is reset on every restore, so a preview is rendered only after something sets it
        // again in this instance.
        state!!.started = false
    }

    override fun onRequestStarted() {
        // DataImportControl calls this once it starts a request; clearing ready stops onResume
        // from starting a second one.
        state!!.ready = false
    }

    private fun renderImagePreview() {
        // While a request is pending or after it was cancelled, the header and its save button
        // stay hidden.
        if (state!!.ready || dataImportControl!!.isResultCancelled()) {
            getHeaderLayout().visibility = View.GONE
        } else {
            getHeaderLayout().visibility = View.VISIBLE
            if (state!!.started && state!!.name != null) {
                viewBinding.glPreview.visibility = View.GONE
                var maxTexture = viewBinding.glPreview.maxTextureSize
                // A zero limit is treated as no limit, so the bitmap is bounded only by
                // Int.MAX_VALUE.
                if(maxTexture == 0) {
                    maxTexture = Int.MAX_VALUE
                }
                logger.e("maxTextureSize ${viewBinding.glPreview.maxTextureSize}")
                val bitmapRequest = ScaledBitmapRequest(
                    EncryptableFileSource(state!!.name),
                    intArrayOf(maxTexture, maxTexture),
                    null,
                    ImageScaleType.CENTER_INSIDE,
                    Bitmap.Config.RGB_565
                )
                val bitmap = BitmapLoader.load(bitmapRequest).bitmap
                if (bitmap != null) {
                    // The full-size file bounds are needed to move the subset from file pixels
                    // into the scaled bitmap's pixels. Without them the crop cannot be mapped, so
                    // saving stays disabled.
                    val options = ImageFiles.boundsOf(state!!.name)
                    if (options != null) {
                        var scaledRect: Rect? = null
                        if(imageSubset != null) {
                            scaledRect = UiHelper.scaleRect(
                                options.outWidth, options.outHeight, imageSubset!!,
                                bitmap.width, bitmap.height
                            )
                        }
                        viewBinding.cropView.setBitmapAndSubset(bitmap, scaledRect)
                        // Save is enabled only on this path, where both the bitmap and the file
                        // bounds loaded.
                        getHeaderLayout().rightTv.isEnabled = true
                    } else {
                        getHeaderLayout().rightTv.isEnabled = false
                    }
                } else {
                    getHeaderLayout().rightTv.isEnabled = false
                }
            }
        }
    }

    override fun onBack() {
        // A pending error is shown once and then cleared, so later onBack calls do not repeat the
        // dialog.
        val payload = state!!.payload
        if (payload != null) {
            dialogCreator.showErrorDialog(requireContext(), state!!.payload!!, createMaintenanceDismissListener(), null, null)
            state!!.payload = null
        }
        // The preview is rendered only while a started edit is not yet done.
        if (state!!.started && !state!!.done) {
            renderImagePreview()
        }
        // failed is cleared first, then a null result is published so the previous screen sees
        // that no image came back.
        if (state!!.failed) {
            state!!.failed = false
            val entry = navController.previousBackStackEntry
            if(entry != null) {
                entry.savedStateHandle.set<Any>("DpImageResult", null)
                navController.popBackStack()
            }
        }
        if (state!!.done) {
            val entry = navController.previousBackStackEntry
            if(entry != null) {
                // The crop view reports its subset in the scaled bitmap's pixels, the reverse of
                // the mapping done in renderImagePreview.
                val rect = viewBinding.cropView.ocularSubset
                val bitmap = viewBinding.cropView.bitmap
                val options = ImageFiles.boundsOf(state!!.name)
                if (options != null) {
                    // Map the crop from preview coordinates back to the original image size
                    val scaledRect = UiHelper.scaleRect(
                        bitmap.width, bitmap.height, rect!!,
                        options.outWidth, options.outHeight
                    )
                    // The result carries the full-size crop, the file path, whether an existing
                    // file was edited (active), and the value read from editDependentId, which is
                    // kept in timestamp.
                    val result = DependentImageResult(
                        scaledRect, state!!.name, state!!.active, state!!.timestamp
                    )
                    entry.savedStateHandle.set("DpImageResult", result)
                    // When the file bounds cannot be read, nothing is set or popped and the screen
                    // stays open.
                    navController.popBackStack()
                }
            }
        }
    }

    override fun onResult(result: Any?) {
        // A null result closes the screen. An ExtendedMessage is stored as a dialog payload that
        // onBack shows. A CommuterBenefitIdName replaces the file path with its value. Any other
        // type only hides the loading indicator.
        if (result == null) {
            closeScreen()
        } else if (result is ExtendedMessage) {
            state!!.payload = DialogData(result.title, result.paragraph)
            presenter.refresh()
        } else if (result is CommuterBenefitIdName) {
            state!!.name = result.value.toString()
            presenter.showChoiceError()
        }
        setLoadingVisible(false)
    }

    private fun requestCameraPermission() {
        // There are three outcomes: open the camera at once, show the settings dialog when Android
        // reports that a rationale is due, or ask for the permission, whose answer arrives in
        // onCameraPermissionResult.
        if (PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
            dataImportControl?.openCamera(::launchTakePhoto)
        } else if (PermissionUtils.shouldShowRationale(requireActivity(), Manifest.permission.CAMERA)) {
            // setLoading sets ready again, so the next onResume repeats the camera request; the
            // other action closes the screen.
            showSettingsPermissionDialog(::setLoading, ::closeScreenAction)
        } else {
            requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchImportImages(intent: Intent) {
        importImagesLauncher.launch(intent)
    }

    private fun launchTakePhoto(intent: Intent) {
        takePhotoLauncher.launch(intent)
    }

    private fun onGlSurfaceReady() {
        presenter.showChoices()
    }

    private fun onSaveClicked(view: View) {
        presenter.showEmptyChoices()
    }

    private fun onCameraPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            dataImportControl?.openCamera(::launchTakePhoto)
        } else {
            // Without camera access there is nothing to edit, so the screen closes.
            closeScreen()
        }
    }

    private fun onImportActivityResult(result: ActivityResult) {
        // The distinct codes 4 here and 3 for photos let the control tell import results from
        // camera results. The loading indicator shows while it still reports the file picker as
        // active.
        dataImportControl!!.handleActivityResult(
            4,
            result.resultCode,
            result.data
        )
        if (dataImportControl!!.isFilePickerActive()) {
            setLoadingVisible(true)
        }
    }

    private fun onTakePhotoResult(result: ActivityResult) {
        dataImportControl!!.handleActivityResult(
            3,
            result.resultCode,
            result.data
        )
        if (dataImportControl!!.isFilePickerActive()) {
            setLoadingVisible(true)
        }
    }

    private fun closeScreen() {
        navController.popBackStack()
    }

    /**
     * Setting ready makes the next onResume restart the capture or import.
     */
    private fun setLoading() { state!!.ready = true }

    private fun closeScreenAction() { closeScreen() }
}
