package app.overlay

import app.barcode.reticle.ReticleAnimator
import app.barcode.reticle.ReticleGraphic
import camera.BarcodeAnalysisRequest
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.ScannerWorkflowModel
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.nio.ByteBuffer

/**
 * Reads barcodes from camera preview frames with ML Kit. While nothing is found it shows the
 * animated reticle; the first barcode found goes to the workflow, which then stops searching.
 */
class BarcodeAnalyzer(graphicOverlay: GraphicOverlay) : OverlayRenderer {

    private val scanner = BarcodeScanning.getClient()
    private val reticleAnimator = ReticleAnimator(graphicOverlay)
    private var request: BarcodeAnalysisRequest? = null

    fun setAnalysisRequest(request: BarcodeAnalysisRequest) {
        this.request = request
    }

    override fun processFrame(data: ByteBuffer, frame: FrameInfo, overlay: GraphicOverlay) {
        val image = InputImage.fromByteBuffer(data, frame.width, frame.height, frame.rotation, InputImage.IMAGE_FORMAT_NV21)
        scanner.process(image).addOnSuccessListener { barcodes -> onBarcodes(barcodes, overlay) }
    }

    private fun onBarcodes(barcodes: List<Barcode>, overlay: GraphicOverlay) {
        val request = this.request ?: return
        overlay.clear()
        val barcode = barcodes.firstOrNull { !it.rawValue.isNullOrEmpty() }
        if (barcode == null) {
            reticleAnimator.start()
            overlay.add(ReticleGraphic(overlay, reticleAnimator))
        } else {
            reticleAnimator.reset()
            request.workflowModel.setDetectedBarcode(barcode)
            request.workflowModel.setWorkflowState(ScannerWorkflowModel.ScanState.SEARCHING)
        }
        overlay.invalidate()
    }

    // The camera stopped: the reticle stops; the scanner stays open for the next start.
    override fun stop() {
        reticleAnimator.reset()
    }

    fun release() {
        request = null
        stop()
        scanner.close()
    }
}
