package usecase

import com.elrifen.d_entity.bean.BarcodeValidationEntity
import io.reactivex.Single
import result.Result

/**
 * Barcode eligibility checks: validation against the server, length rules and the user's monthly
 * scan allowance.
 */
interface BarCodeScannerUseCase {

    fun validateBarcode(barcode: String): Single<Result>

    fun acceptCopyRightNotice()

    fun getMaxBarcodeLength(): Int

    fun getMinBarcodeLength(): Int

    fun getFreeScanCount(): Int

    fun getScansRemaining(): Int

    fun getMaxScansPerMonth(): Int

    fun isValidLength(barcode: String): Boolean

    fun getQmeUrl(): String

    fun getServiceResponse(): BarcodeValidationEntity?

    fun isCopyRightNoticeAccepted(): Boolean

    // What BarcodeScanResultsPresenterImpl calls, joined to the members above.
    fun getRemainingAttempts(): Int = getScansRemaining()

    fun getHelpInfo(): String = getQmeUrl()

    fun getLastValidationResult(): BarcodeValidationEntity? = getServiceResponse()
}
