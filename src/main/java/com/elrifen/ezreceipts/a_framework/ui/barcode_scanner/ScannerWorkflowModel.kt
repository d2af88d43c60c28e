package com.elrifen.ezreceipts.a_framework.ui.barcode_scanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * State of the barcode scanning workflow shared by the scanner screen and its analyzer: the current
 * step, the barcode found, and whether the camera is running.
 */
class ScannerWorkflowModel {

    enum class ScanState {
        NOT_STARTED,
        DETECTING,
        SEARCHING
    }

    private val workflowState = MutableLiveData<ScanState>()
    private val detectedBarcode = MutableLiveData<Barcode>()
    private var cameraLive = false

    fun getWorkflowState(): LiveData<ScanState> = workflowState

    fun setWorkflowState(state: ScanState) {
        workflowState.value = state
    }

    fun getDetectedBarcode(): LiveData<Barcode> = detectedBarcode

    fun setDetectedBarcode(barcode: Barcode) {
        detectedBarcode.value = barcode
    }

    fun markCameraLive() {
        cameraLive = true
    }

    fun markCameraFrozen() {
        cameraLive = false
    }

    fun isCameraLive(): Boolean = cameraLive
}
