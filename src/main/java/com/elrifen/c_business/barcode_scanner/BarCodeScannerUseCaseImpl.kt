package com.elrifen.c_business.barcode_scanner

import usecase.BarCodeScannerUseCase
import app.helpers.DateHelper
import app.repository.BarcodeScannerRepository
import repository.LoginRepository
import app.repository.RangeHolder
import result.Result
import com.elrifen.d_entity.bean.BarcodeValidationEntity
import com.elrifen.d_entity.bean.BarcodeValidationStatus
import threading.ThreadingProvider
import javax.inject.Inject

class BarCodeScannerUseCaseImpl : BarCodeScannerUseCase {

    companion object {
        private const val MAX_BARCODE_LENGTH = 14
        private const val MIN_BARCODE_LENGTH = 12
        private const val MAX_SCANS_PER_MONTH = 100
        private const val MAX_FREE_SCANS = 10
    }

    @Inject
    lateinit var barcodeScannerRepository: BarcodeScannerRepository

    @Inject
    lateinit var threadingProvider: ThreadingProvider

    @Inject
    lateinit var loginRepository: LoginRepository

    @Inject
    lateinit var timeRepository: RangeHolder

    /**
     * Results are observed on the provider's scheduler, and the count is lowered there as a read,
     * decrement and write of the stored record. A failed result, or one reporting the service
     * unavailable, leaves the count unchanged.
     */
    override fun validateBarcode(barcode: String) =
        barcodeScannerRepository.load(barcode)
                .observeOn(threadingProvider.getScheduler())
                .doOnSuccess { it: Result ->
                    // Every answered validation uses up one of the user's scans
                    if (it.isSuccess && (it.data as BarcodeValidationEntity).barcodeValidationStatus !== BarcodeValidationStatus.BARCODE_SERVICE_UNAVAILABLE ) {
                        val userId = loginRepository.getUserId()
                        val barcodeScansDataEntity = barcodeScannerRepository.getScans(userId)
                        barcodeScansDataEntity.scansNo--
                        barcodeScannerRepository.setScans(barcodeScansDataEntity, userId)
                    }
                }

    override fun acceptCopyRightNotice() {
        val userId = loginRepository.getUserId()
        val barcodeScansDataEntity = barcodeScannerRepository.getScans(userId)
        barcodeScansDataEntity.wasCopyRightNoticeAccepted = true
        barcodeScannerRepository.setScans(barcodeScansDataEntity, userId)
    }

    override fun getMaxBarcodeLength(): Int {
        return MAX_BARCODE_LENGTH
    }

    override fun getMinBarcodeLength(): Int {
        return MIN_BARCODE_LENGTH
    }

    override fun getFreeScanCount(): Int {
        return MAX_FREE_SCANS
    }

    override fun getScansRemaining(): Int {
        val userId = loginRepository.getUserId()
        val barcodeScansDataEntity = barcodeScannerRepository.getScans(userId)
        // The current month is taken from the range holder's end time, read as epoch millis.
        val currentDate = DateHelper.fromEpochMillis(timeRepository.getEnd())!!
        val searchDate = barcodeScansDataEntity.monthDate
        // The scan allowance is reset when a new month begins
        if (searchDate?.month != currentDate.month || searchDate?.year != currentDate.year) {
            barcodeScansDataEntity.scansNo = MAX_SCANS_PER_MONTH
            barcodeScansDataEntity.monthDate = currentDate
            barcodeScannerRepository.setScans(barcodeScansDataEntity, userId)
        }
        return barcodeScansDataEntity.scansNo
    }

    override fun getMaxScansPerMonth(): Int {
        return MAX_SCANS_PER_MONTH
    }

    override fun isValidLength(barcode: String): Boolean {
        // Both bounds are inclusive: a barcode of 12, 13 or 14 characters passes, and one of 11 or
        // 15 characters fails.
        return !barcode.isEmpty() && barcode.length >= MIN_BARCODE_LENGTH && barcode.length <= MAX_BARCODE_LENGTH
    }

    override fun getQmeUrl(): String {
        return "https://benefits-portal.example/qme"
    }

    override fun getServiceResponse(): BarcodeValidationEntity? {
        return barcodeScannerRepository.validation
    }

    override fun isCopyRightNoticeAccepted(): Boolean {
        return barcodeScannerRepository.getScans(loginRepository.getUserId()).wasCopyRightNoticeAccepted
    }

}
