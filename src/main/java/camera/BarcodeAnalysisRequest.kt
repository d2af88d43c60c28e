package camera

import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.GraphicOverlay
import com.elrifen.ezreceipts.a_framework.ui.barcode_scanner.ScannerWorkflowModel

/**
 * What a barcode analysis reports to: the overlay it draws on and the workflow that receives the
 * barcode found.
 */
class BarcodeAnalysisRequest(val overlay: GraphicOverlay, val workflowModel: ScannerWorkflowModel)
