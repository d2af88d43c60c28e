/*
 * Runs one file import for a fragment: it launches a file picker or the camera, reads the activity
 * result, picks a ReceiptType from the request code and the content's MIME type, and sends the Uri
 * to ImportDataRepository. The filePickerActive flag blocks a second launch while one is pending.
 * It is cleared on a cancelled result, on launch or file errors, and when the import stream ends,
 * unless cancel() was called. Every outcome reaches Observer.onResult: a CommuterBenefitIdName on
 * success, an ExtendedMessage on error, or null when the user cancels. Results for request codes
 * other than 2 and 4 reuse the fileUri set earlier, such as by openCamera, so the host must pair
 * saveInstanceState with restoreInstanceState across re-creation.
 */
package com.elrifen.ezreceipts.a_framework.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import app.results.CommuterBenefitIdName
import io.reactivex.functions.Action
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.UriInputSource
import com.elrifen.ezreceipts.feature.common.framework.presentation.ImportReceiptErrorTranslator
import com.elrifen.framework.comm.ExtendedMessage
import app.di.Bindings
import result.ApiError
import providers.FeaturesAvailableProvider
import files.FileUtil
import app.imagefiles.ImageFiles
import com.elrifen.ezreceipts.feature.common.import_data.adapter.repository.ImportDataRepository
import java.io.IOException
import javax.inject.Inject
import app.logging.Logger2
import app.logging.LogManager
import io.reactivex.SingleObserver
import receipts.ReceiptType
import app.repository.EmployeeAppSettingsRepository
import requests.ImportRequestBuilder
import receipt.ReceiptOptions
import io.reactivex.disposables.Disposable

class DataImportControl(
    private val fragment: BaseFragment<*>,
    private val observer: Observer,
    private var receiptType: ReceiptType?
) {
    /**
     * Set only by cancel(). Once true, import results and errors are dropped, and doFinally leaves
     * filePickerActive as it is.
     */
    private var cancelled = false
    private var filePickerActive = false
    /**
     * Incremented on each launch from startFilePicker or openCamera. canRetryFileObtain is true
     * only while this is below 2, so it turns false after the second launch.
     */
    private var obtainFileAttemptCounter = 0
    /**
     * Holds the Uri to import: the camera output Uri from openCamera, or the Uri delivered in the
     * result data for request codes 2 and 4.
     */
    private var fileUri: Uri? = null
    /**
     * Becomes true on a RESULT_CANCELED result and is reset to false by each new launch.
     */
    private var resultCancelled = false
    private var takingPhoto = false

    @Inject
    lateinit var importDataRepository: ImportDataRepository

    @Inject
    lateinit var featureAvailableProvider: FeaturesAvailableProvider

    @Inject
    lateinit var employeeAppSettingsRepository: EmployeeAppSettingsRepository

    /**
     * onRequestStarted fires before each launch. onResult gets a CommuterBenefitIdName, an
     * ExtendedMessage error, or null on cancel.
     */
    interface Observer {
        fun onRequestStarted()
        fun onResult(result: Any?)
    }

    /**
     * Receives the import outcome on ReceiptOptions.scheduler(). Both the success path and the
     * error path are ignored after cancel().
     */
    private inner class ImportCallback : SingleObserver<CommuterBenefitIdName> {
        override fun onSubscribe(d: Disposable) {}
        fun handleIdentities(identities: CommuterBenefitIdName) {
            if (!cancelled) {
                notifyResult(identities)
            }
        }

        override fun onError(e: Throwable) {
            if (!cancelled) {
                // Wraps the throwable in ApiError and translates it into the title and message
                // shown through the observer.
                val errorMessage = ImportReceiptErrorTranslator().map(ApiError(e))
                showErrorMessage(errorMessage.title, errorMessage.message)
            }
        }

        override fun onSuccess(identities: CommuterBenefitIdName) {
            handleIdentities(identities)
        }
    }

    init {
        Bindings.inject(this)
        // This reads the fields filled by the previous line, so the order matters. If reversed,
        // reading the lateinit property would throw UninitializedPropertyAccessException.
        Bindings.inject(importDataRepository)
        Bindings.inject(employeeAppSettingsRepository)
    }

    fun cancel() {
        cancelled = true
    }

    fun canRetryFileObtain() = obtainFileAttemptCounter < 2

    fun isResultCancelled() = resultCancelled

    fun isFilePickerActive() = filePickerActive

    /**
     * Handles only RESULT_OK and RESULT_CANCELED. Any other result code does nothing.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        logger.log("onActivityResult(), resultCode $resultCode ,requestCode $requestCode")
        if (resultCode == Activity.RESULT_OK) {
            var isPdfAsReceipt = true
            // Request codes 2 and 4 deliver the picked file in the result data
            if (
                requestCode == 2 ||
                requestCode == 4
            ) {
                // Clearing the flag here means the import step below is skipped.
                if (data == null) {
                    logger.log("null data")
                    filePickerActive = false
                    showErrorMessage(null, fragment.getString(StringIds.noDataReceived))
                } else {
                    fileUri = data.data
                    filePickerActive = true
                    if (fileUri != null) {
                        if (requestCode == 4) {
                            receiptType = ReceiptType.IMG_DEPENDENT_PROFILE
                        } else {
                            val cr = fragment.requireContext().contentResolver
                            // Asks the ContentResolver for the MIME type. A null type is not equal
                            // to "application/pdf", so it is treated as an image.
                            val type = cr.getType(fileUri!!)
                            isPdfAsReceipt = type.equals("application/pdf")
                            // For example, a CLAIM_AI_RECEIPT request with image/jpeg stays
                            // CLAIM_AI_RECEIPT, while application/pdf makes it PDF. Any other
                            // prior type becomes IMG_CLAIM for images or PDF for PDFs.
                            receiptType =
                                if (receiptType == ReceiptType.CLAIM_AI_RECEIPT) { // An AI receipt keeps its type unless the file is a PDF
                                    if (isPdfAsReceipt) ReceiptType.PDF else ReceiptType.CLAIM_AI_RECEIPT
                                } else {
                                    if (isPdfAsReceipt) ReceiptType.PDF else ReceiptType.IMG_CLAIM
                                }
                        }
                    }
                }
            } else {
                // These request codes carry no file in the result data. The import uses the
                // fileUri already held, such as the camera output.
                filePickerActive = true
            }
            if (filePickerActive) {
                // Request code 3 forces IMG_DEPENDENT_PROFILE, the same type that code 4 gets
                // above.
                if (requestCode == 3) {
                    receiptType = ReceiptType.IMG_DEPENDENT_PROFILE
                }
                // receiptType!! throws if no type came from the constructor, setReceiptType,
                // restoreInstanceState or the branches above.
                importDataRepository
                    .importData(
                        ImportRequestBuilder(
                            UriInputSource(fileUri)
                        ), receiptType!!.toDataType()
                    )
                    .map(::CommuterBenefitIdName)
                    .observeOn(ReceiptOptions.scheduler())
                    .doFinally(Action {
                        if (!cancelled) filePickerActive = false
                    })
                    .subscribe(ImportCallback())
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            filePickerActive = false
            resultCancelled = true
            notifyNoResult()
        }
    }

    /**
     * Reads the keys written by saveInstanceState. A null bundle leaves all fields unchanged, and
     * a missing counter key reads as 0.
     */
    fun restoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            fileUri = it.getParcelable("dataUri")
            obtainFileAttemptCounter = it.getInt("obtainFileAttemptCounter")
            receiptType = it.getSerializable("fileType") as ReceiptType?
        }
    }

    /**
     * Key names must match the ones read in restoreInstanceState.
     */
    fun saveInstanceState(outState: Bundle) {
        outState.run {
            putParcelable("dataUri", fileUri)
            putInt("obtainFileAttemptCounter", obtainFileAttemptCounter)
            putSerializable("fileType", receiptType)
        }
    }

    fun openFilePicker(isPdfAllowed: Boolean, launchFilePicker: (Intent) -> Unit) {
        val getContentIntent = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
        }

        if (isPdfAllowed) {
            getContentIntent.apply {
                type = "*/*"
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("image/*", "application/pdf")
                )
            }
        } else {
            getContentIntent.apply {
                type = "image/*"
                putExtra(
                    Intent.EXTRA_MIME_TYPES,
                    arrayOf("image/*")
                )
            }
        }

        startFilePicker(getContentIntent, launchFilePicker)
    }

    /**
     * Returns without doing anything while a pick is active. Otherwise it marks the pick active,
     * counts the attempt and notifies the observer before launching.
     */
    private fun startFilePicker(intent: Intent, launchFilePicker: (Intent) -> Unit) {
        if (filePickerActive) return
        filePickerActive = true
        obtainFileAttemptCounter++
        resultCancelled = false
        notifyRequestStarted()
        takingPhoto = false

        intent.apply {
            flags = Intent.FLAG_ACTIVITY_NEW_DOCUMENT
        }
        try {
            launchFilePicker.invoke(intent)
        } catch (e: ActivityNotFoundException) {
            filePickerActive = false
            logger.log("No gallery app available")
            logger.logException(e, true)
            val uiMessage = fragment.getString(StringIds.noGalleryApp)
            showErrorMessage(null, uiMessage)
        }
    }

    fun setReceiptType(receiptType: ReceiptType) {
        this.receiptType = receiptType
    }

    /**
     * Creates a unique .jpg in ImageFiles.cameraDir, exposes it through the FileProvider authority
     * and asks the camera app to write to it. The result later reaches handleActivityResult with
     * fileUri already set.
     */
    fun openCamera(takePhotoLauncher: (Intent) -> Unit) {
        if (filePickerActive) return
        filePickerActive = true
        obtainFileAttemptCounter++
        resultCancelled = false
        notifyRequestStarted()
        takingPhoto = true
        try {
            val dir = ImageFiles.cameraDir
            // If the directory is missing and cannot be created, showFileCreationError resets the
            // flag and no intent is sent.
            if (!dir.exists() && !dir.mkdirs()) {
                showFileCreationError()
                return
            }

            // Throws NullPointerException if the fragment has no context.
            val context = fragment.context!!
            val file = FileUtil.getUniqueFile(
                dir,
                FileUtil.generateImageName() + ".jpg"
            )

            fileUri = FileProvider.getUriForFile(
                context,
                "com.elrifen.ezreceipts.fileProvider", file
            )

            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
            takePhotoLauncher.invoke(intent)
        } catch (e: ActivityNotFoundException) {
            logger.log("No camera app available")
            logger.logException(e, true)
            filePickerActive = false
            val uiMessage = fragment.resources.getString(StringIds.noCameraApp)
            showErrorMessage(null, uiMessage)
        } catch (e: IOException) {
            // An IOException while creating the file resets the flag and reports the creation
            // error.
            showFileCreationError()
        }
    }

    private fun showFileCreationError() {
        filePickerActive = false
        showErrorMessage(null, fragment.resources.getString(StringIds.fileCreationFailed))
    }

    /**
     * Errors reach the observer through the same onResult callback as successful results, wrapped
     * in an ExtendedMessage.
     */
    private fun showErrorMessage(title: String?, message: String?) {
        observer.onResult(ExtendedMessage().apply {
            setTitle(title)
            setParagraph(message)
        })
    }

    private fun notifyNoResult() {
        observer.onResult(null)
    }

    private fun notifyResult(identities: CommuterBenefitIdName) {
        observer.onResult(identities)
    }

    private fun notifyRequestStarted() {
        observer.onRequestStarted()
    }

    companion object {
        private val logger: Logger2 = LogManager.getInstance().getLogger(DataImportControl::class.java)
    }
}
