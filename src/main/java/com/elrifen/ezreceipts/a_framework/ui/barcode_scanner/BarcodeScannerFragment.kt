/*
 * Shows a camera preview, runs barcode analysis on it and passes detected values to the presenter,
 * which answers through the ScannerView methods to show a result, an error, a retry or a dialog.
 * The camera is started and stopped by watching the workflow state of a ScannerWorkflowModel:
 * DETECTING starts the preview with the analyzer and SEARCHING stops it. The model's live or
 * frozen flag keeps start and stop from running twice. onResume checks the camera permission
 * before scanning, and onPause stops the camera. workflowModel is lateinit and is only set from
 * initViews, so initViews must run before startScanning.
 */
package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner

import android.Manifest
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.BundleCompat
import androidx.core.os.HandlerCompat
import com.google.mlkit.vision.barcode.common.Barcode
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.a_framework.ui.BaseFragment
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout
import camera.BarcodeAnalysisRequest
import app.overlay.BarcodeAnalyzer
import app.phone.DateFormatter
import barcode.BarcodeScannerPresenter
import scan.ScanData
import barcode.ScannerView
import databinding.FragmentBarcodeScannerBinding
import java.io.IOException
import javax.inject.Inject
import android.view.LayoutInflater
import android.view.ViewGroup

class BarcodeScannerFragment : BaseFragment<FragmentBarcodeScannerBinding>(), ScannerView {

    /**
     * Registered in onCreate because a launcher has to be registered before the fragment is
     * started; its result goes to onPermissionResult.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    @Inject
    lateinit var presenter: BarcodeScannerPresenter

    /**
     * A new analyzer is made for each view in initViews. It is set to null after a failed camera
     * start, so startDetection skips later attempts, and it is released again in onDestroy.
     */
    private var barcodeAnalyzer: BarcodeAnalyzer? = null

    /**
     * Holds the last state handled by onScanStateChanged. It is reset to NOT_STARTED in
     * startScanning and onPause so that DETECTING arriving again is not dropped as a duplicate.
     */
    private var scanState: ScannerWorkflowModel.ScanState? = null

    /**
     * Built in onRestoreState and returned by getViewState; it carries the scanned value, the busy
     * flag and the error.
     */
    private var scanData: ScanData? = null

    private lateinit var workflowModel: ScannerWorkflowModel

    override fun getViewState(): ScanData? {
        return scanData
    }

    override fun getLayoutResId(): Int {
        return LayoutIds.fragment_barcode_scanner
    }

    override fun getScreenName(): String {
        return "Barcode Scanner"
    }

    private fun onBackClicked(view: View?) {
        presenter.onBackClick()
    }

    private fun onCancelClicked(view: View?) {
        presenter.onCancelClick()
    }

    private fun onManualEntryClicked(view: View?) {
        presenter.onManualEntryClick()
    }

    /**
     * A null barcode or null rawValue returns before the presenter is told anything. Otherwise the
     * value is stored first, so that showScanResult can read it back.
     */
    private fun onBarcodeDetected(barcode: Barcode?) {
        scanData?.setScannedValue(barcode?.rawValue ?: return)
        presenter.onBarcodeScanned()
    }

    /**
     * Runs 5000 ms after initViews; if the fragment is not resumed at that moment, the buttons
     * stay as they are.
     */
    private fun showOverlayDelayed() {
        if (isResumed) {
            viewBinding.confirmButton.setVisibility(View.VISIBLE)
            viewBinding.statusText.setVisibility(View.VISIBLE)
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            startScanning()
        } else {
            presenter.onCameraPermissionDenied()
        }
    }

    private fun onPermissionDismissed() {
        // Nothing to do when the settings dialog is dismissed.
    }

    private fun onCameraPermissionDenied() {
        presenter.onCameraPermissionDenied()
    }

    /**
     * The camera is marked frozen and scanState is reset before DETECTING is set. This lets
     * DETECTING pass both the duplicate check in onScanStateChanged and the isCameraLive check in
     * startDetection. For example, after a pause the state is still DETECTING, and without the
     * reset setting it again would not restart the preview.
     */
    private fun startScanning() {
        viewBinding.hintText.setVisibility(View.VISIBLE)
        workflowModel.markCameraFrozen()
        scanState = ScannerWorkflowModel.ScanState.NOT_STARTED
        // If the analyzer was dropped after a failed start, no analysis request is attached, but
        // the state is still set below.
        barcodeAnalyzer?.let { analyzer ->
            val request = BarcodeAnalysisRequest(
                viewBinding.cameraPreviewGraphicOverlay,
                workflowModel,
            )
            analyzer.setAnalysisRequest(request)
        }
        workflowModel.setWorkflowState(ScannerWorkflowModel.ScanState.DETECTING)
    }

    private fun setupWorkflowModel() {
        workflowModel = ScannerWorkflowModel()
        // Uses the fragment as the lifecycle owner, so changes only arrive while the fragment is
        // started.
        workflowModel.getWorkflowState().observe(this) { state: ScannerWorkflowModel.ScanState? -> this.onScanStateChanged(state) }
    }

    private fun onScanStateChanged(state: ScannerWorkflowModel.ScanState?) {
        // A null state or a repeat of the last one is ignored. States other than DETECTING and
        // SEARCHING are only recorded.
        if (state != null && scanState != state) {
            this.scanState = state
            when (state) {
                ScannerWorkflowModel.ScanState.DETECTING -> this.startDetection()
                ScannerWorkflowModel.ScanState.SEARCHING -> this.stopDetection()
                else -> {}
            }
        }
    }

    private fun startDetection() {
        val workflowModel = this.workflowModel
        val barcodeAnalyzer = this.barcodeAnalyzer
        // Starts the preview only when an analyzer exists and the camera is not already live. On
        // IOException the analyzer is released and cleared, so every later call here does nothing.
        if (barcodeAnalyzer != null && !workflowModel.isCameraLive()) {
            try {
                viewBinding.cameraPreview.start(barcodeAnalyzer)
                workflowModel.markCameraLive()
            } catch (_: IOException) {
                barcodeAnalyzer.release()
                this.barcodeAnalyzer = null
            }
        }
    }

    private fun stopDetection() {
        val workflowModel = this.workflowModel
        // Stops only a live camera, so calling this again while frozen, as from onPause, does
        // nothing.
        if (workflowModel.isCameraLive()) {
            workflowModel.markCameraFrozen()
            viewBinding.cameraPreview.stop()
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        this.scanData = ScanData()
        // Without a saved entry, the fresh ScanData above is kept; restored data is marked busy.
        if (savedInstanceState != null && savedInstanceState.containsKey(BaseFragment.stateKey)) {
            this.scanData =
                BundleCompat.getSerializable(savedInstanceState, BaseFragment.stateKey, ScanData::class.java)
            scanData?.setBusy(true)
        }
    }

    override fun hideLoading() {
        viewBinding.hintText.setVisibility(View.GONE)
    }

    override fun initData() {
        presenter.attachView(this)
    }

    override fun initViews(view: View) {
        this.headerLayout.apply {
            setHeaderTitle(this@BarcodeScannerFragment.getString(StringIds.barcode_scanner_title))
            setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON)
            getLeftTv().setOnClickListener {
                onBackClicked(it)
            }
        }
        viewBinding.cancelButton.setOnClickListener { view1: View? -> onCancelClicked(view1) }

        viewBinding.confirmButton.setOnClickListener { view1: View? ->
            onManualEntryClicked(view1)
        }

        // Releases the analyzer left over from a previous view before replacing it.
        barcodeAnalyzer?.release()
        barcodeAnalyzer = BarcodeAnalyzer(viewBinding.cameraPreviewGraphicOverlay)
        setupWorkflowModel()
        workflowModel.getDetectedBarcode()
            .observe(this@BarcodeScannerFragment) { barcode: Barcode? ->
                onBarcodeDetected(barcode)
            }

        // Posts to the main looper with a null token after 5000 ms.
        HandlerCompat.postDelayed(Handler(requireActivity().mainLooper), {
            showOverlayDelayed()
        }, null, 5000)
    }

    override fun releaseViews() {
        presenter.detachView()
    }

    override fun getBindingInflater(): (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentBarcodeScannerBinding {
        return FragmentBarcodeScannerBinding::inflate
    }

    override fun showScanResult() {
        showOpenUrlDialog(scanData?.getScannedValue())
    }

    override fun showScanError() {
        navigateIfCurrent(ResourceIds.barcodeScannerFragment, ResourceIds.actionScanError)
    }

    override fun showRetry() {
        navigateIfCurrent(ResourceIds.barcodeScannerFragment, ResourceIds.actionRetry)
    }

    override fun showDialog() {
        // Returns when there is no stored error. Otherwise scanning is restarted before the error
        // dialog is shown.
        val data = scanData?.getError() ?: return
        startScanning()
        this.dialogCreator.showErrorDialog(requireContext(), data, createMaintenanceDismissListener(), null, null)
    }

    override fun onCameraReleased() {
        navController.navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            this.onPermissionResult(isGranted)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The analyzer of the last view is released when the fragment itself is
        // destroyed.
        barcodeAnalyzer?.release()
        barcodeAnalyzer = null
    }

    override fun onDestroyView() {
        // Clears the portrait lock requested in onViewCreated before the view is torn down.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Reset so that the DETECTING sent by startScanning on the next resume is handled.
        this.scanState = ScannerWorkflowModel.ScanState.NOT_STARTED
        stopDetection()
    }

    override fun onResume() {
        super.onResume()

        // With the permission, scanning starts at once. When a rationale should be shown, the
        // settings dialog appears and its deny callback goes to the presenter. Otherwise the
        // system request is launched, and its answer comes back through onPermissionResult.
        if (DateFormatter.hasPermission(Manifest.permission.CAMERA)) {
            startScanning()
        } else {
            if (DateFormatter.shouldShowRationale(requireActivity(), Manifest.permission.CAMERA)) {
                showSettingsPermissionDialog(
                    this::onPermissionDismissed,
                    this::onCameraPermissionDenied,
                )
            } else {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Locks portrait before the base class handles the new view.
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object
}
