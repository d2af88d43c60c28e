/*
 * Stores imported receipt data as files on disk and keeps a shared JSON list of which stored files
 * are encrypted. Requests enter through saveData, saveSignature or saveProof, which run
 * storeImportData on the io scheduler: a PDF is validated and copied, while any other input is
 * decoded and recompressed to JPEG under the type's size limit. Receipt and AI receipt files are
 * then encrypted and their paths recorded. openInputStream checks that list to decide whether to
 * decrypt, and saveFile writes unencrypted, uncompressed copies into a separate directory that
 * clearFiles empties.
 */
package com.elrifen.ezreceipts.feature.common.data_import.framework.storage

import app.cache.ImageScaleType
import app.imagefiles.ImageFiles
import app.imagefiles.ScaledBitmapRequest
import app.logging.LogManager
import com.elrifen.ezreceipts.feature.common.data_import.framework.DataImportRequest as ImportRequestBuilder
import app.phone.DateFormatter
import app.logging.Logger2
import android.graphics.Bitmap
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.comm.FileSource
import com.elrifen.ezreceipts.comm.InputSource
import com.elrifen.ezreceipts.util.file.FileWriteIOException
import com.elrifen.ezreceipts.util.file.NullBitmapException
import com.elrifen.ezreceipts.util.file.PdfPasswordProtectedException
import com.elrifen.ezreceipts.util.file.SizeExceededException
import crypto.FileEncryptor
import files.FileUtil
import io.reactivex.functions.Function
import locator.ServiceLocator
import schedulers.SchedulerProvider
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.util.concurrent.Callable
import javax.inject.Inject
import storage.ImportDataStorage
import importdata.DataType
import importdata.ImportData
import receipt.ReceiptType
import receipt.ImportResult
import com.elrifen.ezreceipts.feature.claim_wizard.common.framework.storage.BitmapFileStorage as ByteSource
import io.reactivex.Single

class ImportDataStorageImpl @Inject constructor() : ImportDataStorage {

    private val logger: Logger2 = LogManager.getInstance().getLogger(ImportDataStorageImpl::class.java)

    /**
     * Runs for every instance but fills the companion's shared list, so the lock is held while the
     * list is loaded from the identities file and then pruned.
     */
    init {
        synchronized(lock) {
            var reader: InputStreamReader? = null
            try {
                if (identitiesFile.isFile && identitiesFile.length() > 0) {
                    reader = InputStreamReader(FileInputStream(identitiesFile))
                    importedPaths = Gson().fromJson(
                        reader,
                        object : TypeToken<ArrayList<String>>() {}.type
                    )
                }

                // removeAll returns true only when some recorded file no longer exists, so the
                // file is rewritten only when the list actually changed.
                if (importedPaths.removeAll { path: String -> !File(path).isFile }) {
                    try {
                        persistImportedPaths()
                    } catch (e: FileNotFoundException) {
                        throw RuntimeException(e)
                    } catch (e: FileWriteIOException) {
                        throw RuntimeException(e)
                    }
                }
            } catch (ignored: JsonParseException) {
                // Unreadable identities file is discarded
                FileUtil.deleteFileOrFolder(identitiesFile.absolutePath)
            } catch (e: FileNotFoundException) {
            } finally {
                FileUtil.closeQuietly(reader)
            }
        }
    }

    /**
     * The table's ratios are walked in insertion order, from 100 down to 1, and the first JPEG
     * quality whose predicted size fits is returned. Example: 1,000,000 pixels, quality 0.8 and a
     * 300,000-byte target give 800,000 at 100 and 370,880 at 90, then 254,240 at 80, which fits,
     * so 80 is returned.
     */
    private fun estimateQuality(imageSize: Int, imageBytesLength: Int, quality: Float): Int {
        for ((key, value) in qualityTable.entries) {
            if (value * imageBytesLength * quality <= imageSize) return key
        }
        // Worst result
        return 0
    }

    private fun ensureDirectories() {
        contentDir.mkdirs()
        metadataDir.mkdirs()
        filesDir.mkdirs()
    }

    /**
     * Serializes the whole list as UTF-8 JSON over the identities file. The JVM lock is reentrant,
     * so calling this while init or addImportedPath already holds the lock does not deadlock.
     */
    private fun persistImportedPaths() {
        ensureDirectories()
        synchronized(lock) {
            try {
                FileUtil.copyStream(
                    ByteArrayInputStream(
                        Gson().toJson(importedPaths).toByteArray(
                            Charset.forName("UTF-8")
                        )
                    ), FileOutputStream(identitiesFile), true, true
                )
            } catch (e: FileNotFoundException) {
                throw e
            } catch (e: FileWriteIOException) {
                throw e
            } catch (e: IOException) {
                throw RuntimeException()
            }
        }
    }

    /**
     * A path that is already listed is skipped, so the file is rewritten only when an entry is
     * added.
     */
    private fun addImportedPath(filePath: String) {
        synchronized(lock) {
            if (!importedPaths.contains(filePath)) {
                importedPaths.add(filePath)
                persistImportedPaths()
            }
        }
    }

    /**
     * Only paths recorded by storeImportData are opened as encrypted; any other identity is read
     * as plain.
     */
    private fun openImportedStream(identity: String): InputStream {
        val encrypted: Boolean
        synchronized(lock) { encrypted = importedPaths.contains(identity) }
        return EncryptableFileSource(identity, encrypted).inputStream
    }

    @Throws(IOException::class)
    private fun createImportFile(iSource: InputSource, dataType: ReceiptType): File {
        val file =
            FileUtil.resolveFile(contentDir, "import_data" + DateFormatter.timestamp() + "." + if (dataType == ReceiptType.PDF) "pdf" else "jpg")
        if (dataType == ReceiptType.PDF) {
            writePdfFile(iSource, file)
        } else {
            compressImage(iSource, file, dataType)
        }
        return file
    }

    @Throws(IOException::class)
    private fun createStoredFile(iSource: InputSource, dataType: ReceiptType): File {
        val file =
            FileUtil.resolveFile(filesDir, "file_" + DateFormatter.timestamp() + "." + if (dataType == ReceiptType.PDF) "pdf" else "jpg")
        if (dataType == ReceiptType.PDF) {
            writePdfFile(iSource, file)
        } else {
            FileUtil.copyStream(iSource.inputStream, FileOutputStream(file), true, true)
        }
        return file
    }

    @Throws(IOException::class)
    private fun encryptFile(sourceFile: File): File {
        logger.debug(String.format("Encrypting from file [%s].", sourceFile.absolutePath))
        val encryptedFile = FileUtil.resolveFile(contentDir, sourceFile.name + "_enc")
        logger.debug(String.format("Encrypting to file [%s].", encryptedFile.absolutePath))
        val encryptor: FileEncryptor = ServiceLocator.get(FileEncryptor::class.java)
        try {
            encryptor.encryptFile(sourceFile, encryptedFile)
            FileUtil.deleteFileOrFolder(sourceFile.absolutePath)
            return encryptedFile
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    @Throws(IOException::class)
    private fun writePdfFile(inputStreamSource: InputSource, out: File) {
        logger.debug("Creating file from " + inputStreamSource.identity)
        var istream: InputStream? = null
        var ostream: FileOutputStream? = null
        try {
            // check stream open
            istream = inputStreamSource.inputStream
            FileUtil.checkPdfHeader(istream)
            istream.close()
            istream = inputStreamSource.inputStream
            ostream = FileOutputStream(out)
            val buffer = ByteArray(1024)
            var read: Int
            var fileLength = 0
            while ((istream.read(buffer).also { read = it }) != -1) {
                ostream.write(buffer, 0, read)
                fileLength += read
                // The limit is checked as each chunk is written, so an oversized input stops early
                // and its partial file is deleted before SizeExceededException is thrown.
                if (fileLength > ReceiptType.PDF.maxFileSize()) {
                    FileUtil.deleteFileOrFolder(out.absolutePath)
                    throw SizeExceededException("File size is too large: $fileLength")
                }
            }
            // This check runs on the finished copy, and a protected PDF is removed before
            // PdfPasswordProtectedException is thrown.
            if (FileUtil.isPasswordProtected(out)) {
                FileUtil.deleteFileOrFolder(out.absolutePath)
                throw PdfPasswordProtectedException("Pdf file is password protected")
            }
        } finally {
            FileUtil.closeQuietly(istream)
            FileUtil.closeQuietly(ostream)
        }
    }

    @Throws(IOException::class)
    private fun storeImportData(importData: ImportRequestBuilder, dataType: DataType): String {
        ensureDirectories()
        val iSource = importData.inputSource()
        val dataTypeProps = ReceiptType.fromDataType(dataType)
        var file: File = createImportFile(iSource, dataTypeProps)

        // Only these three types are encrypted and registered; signatures and other types stay
        // plain and unlisted.
        if (dataType == DataType.RECEIPT_IMG || dataType == DataType.RECEIPT_PDF || dataType == DataType.AI_RECEIPT) {
            file = encryptFile(file)
            addImportedPath(file.absolutePath)
        }
        return file.absolutePath
    }

    @Throws(IOException::class)
    private fun compressImage(iSSource: InputSource, outFile: File, dataTypeProps: ReceiptType) {
        var iSSource = iSSource
        val istream: InputStream?
        var preImportFile: File? = null
        if (iSSource !is FileSource) {
            istream = iSSource.inputStream
            try {
                preImportFile = FileUtil.resolveFile(contentDir, "_pre_import")
                FileUtil.copyStream(istream, FileOutputStream(preImportFile), true, true)
                iSSource = EncryptableFileSource(preImportFile.absolutePath)
            } catch (error: IOException) {
                if (preImportFile != null) {
                    FileUtil.deleteFileOrFolder(preImportFile.absolutePath)
                }
                throw error
            } finally {
                FileUtil.closeQuietly(istream)
            }
        }
        val original: Bitmap? = ScaledBitmapRequest(
            iSSource,
            intArrayOf(Int.MAX_VALUE, Int.MAX_VALUE),
            null,
            ImageScaleType.CENTER_INSIDE,
            Bitmap.Config.RGB_565
        ).bitmap
        if (preImportFile != null) {
            FileUtil.deleteFileOrFolder(preImportFile.absolutePath)
        }
        if (original == null) {
            throw NullBitmapException()
        }
        var imageSize = -1
        var quality = 0.8f
        // imageSize starts at -1 to force the first pass, and the loop repeats until the JPEG fits
        // the type's maxFileSize.
        while (imageSize == -1 || imageSize > dataTypeProps.maxFileSize()) {
            val desiredSize: Int = dataTypeProps.maxFileSize()
            var imageQuality = estimateQuality(
                desiredSize, original.width * original.height,
                quality
            )
            val output = FileOutputStream(outFile)
            try {
                if (original.compress(Bitmap.CompressFormat.JPEG, imageQuality, output)) {
                    output.close()
                    imageSize = outFile.length().toInt()
                    // Raises the quality factor in proportion to the overshoot, pushing the next
                    // estimate toward a lower JPEG quality. Example: an output 1.5 times the limit
                    // at factor 0.8 gives 0.8 × (1.5 / 0.8) = 1.5.
                    quality = (imageSize.toFloat() / dataTypeProps.maxFileSize()).let {
                        quality * (it / 0.8f)
                    }
                    logger.debug("File compressed to " + outFile.absolutePath + ", " + outFile.length() + " bytes, " + imageQuality + " quality")
                    // Once the estimate has reached 0 there is nothing lower to try, so an output
                    // that is still too large is deleted and the import fails.
                    if (imageQuality == 0 && imageSize > dataTypeProps.maxFileSize()) {
                        FileUtil.deleteFileOrFolder(outFile.absolutePath)
                        throw SizeExceededException("File size is too large: $imageSize")
                    }
                } else {
                    logger.error("Can't compress to " + outFile.absolutePath + ", " + imageQuality + " quality")
                    FileUtil.deleteFileOrFolder(outFile.absolutePath)
                    throw IOException()
                }
            } finally {
                FileUtil.closeQuietly(output)
            }
        }
    }

    /**
     * The work is deferred until subscription and repeated for each subscriber, running on the io
     * scheduler.
     */
    private fun scheduleImport(importData: ImportRequestBuilder, dataType: DataType): Single<String> {
        return Single.fromCallable(Callable {
            this.storeImportData(
                importData,
                dataType
            )
        }).subscribeOn(SchedulerProvider.io())
    }

    /**
     * Function for converting receipt image path to pair with receipt image path and ai receipt path.
     */
    private class ReceiptPathMapper(private val aiReceiptPathResult: Single<String>) :
        Function<String, Single<Pair<String, String>>> {
        /**
         * Because of flatMap, the AI receipt import starts only after the receipt image import has
         * succeeded, and its path is paired with the image path.
         */
        override fun apply(receiptImagePath: String): Single<Pair<String, String>> {
            return aiReceiptPathResult.flatMap(AiReceiptPathMapper(receiptImagePath))
        }

        /**
         * Function for converting ai receipt path to pair with receipt image path and ai receipt path.
         */
        private class AiReceiptPathMapper(private val receiptImagePath: String) :
            Function<String, Single<Pair<String, String>>> {
            override fun apply(aiReceiptImagePath: String): Single<Pair<String, String>> {
                return Single.just(Pair(receiptImagePath, aiReceiptImagePath))
            }
        }
    }

    /**
     * All state here is shared by every instance. importedPaths must only be touched under lock.
     */
    companion object {

        /**
         * Mapping between quality and ratio (bitmap bytes count / bitmap size)
         */
        private val qualityTable: MutableMap<Int, Float> = mutableMapOf()
        /**
         * The imported directory is split into content for the data files and metadata for the
         * identities list.
         */
        private val contentDir = File(ImageFiles.importedDirectory(), "content")
        private val metadataDir = File(ImageFiles.importedDirectory(), "metadata")
        private val filesDir = ImageFiles.hccrDirectory()
        private val identitiesFile = File(metadataDir, "encryptedFilesIdentities.bin")
        private var importedPaths = mutableListOf<String>()
        private val lock = Any()

        init {
            // Keys must stay in descending order, because estimateQuality returns the first fit
            // and mutableMapOf keeps insertion order.
            qualityTable[100] = 1.0f
            qualityTable[90] = 0.4636f
            qualityTable[80] = 0.3178f
            qualityTable[70] = 0.2525f
            qualityTable[60] = 0.2100f
            qualityTable[50] = 0.1854f
            qualityTable[40] = 0.1597f
            qualityTable[30] = 0.1335f
            qualityTable[20] = 0.0966f
            qualityTable[10] = 0.0541f
            qualityTable[1] = 0.0167f
        }
    }

    override fun saveData(importData: ImportData, dataType: DataType): Single<Pair<String, String>> {

        // Any other ImportData type throws at call time, before a Single is returned.
        if (importData !is ImportRequestBuilder) {
            throw RuntimeException()
        }

        return when (dataType) {
            // The same request is read twice, so its input source must be readable more than once.
            DataType.AI_RECEIPT -> {
                // For AI receipts two files are saved:
                val q1 = scheduleImport(
                    importData,
                    DataType.RECEIPT_IMG
                ) // one stored as a receipt image
                val q3 = scheduleImport(
                    importData,
                    DataType.AI_RECEIPT
                ) // and one stored as an AI receipt
                q1.flatMap(ReceiptPathMapper(q3))
            }

            else -> {
                val q1 = scheduleImport(importData, dataType)
                // A single import is given as a pair of the same path, so callers always receive a
                // pair.
                q1.map(IdentityPairMapper)
            }
        }
    }

    @Throws(IOException::class)
    override fun saveFile(bytes: ByteArray, dataType: DataType): ImportResult {
        ensureDirectories()
        val importData = ImportRequestBuilder(ByteSource(bytes, null))
        val iSSource = importData.inputSource()
        val dataTypeProps = ReceiptType.fromDataType(dataType)

        return ImportResult(
            ReceiptType.fromDataType(dataType),
            createStoredFile(iSSource, dataTypeProps).absolutePath
        )
    }

    override fun openInputStream(identity: String): Single<InputStream> {
        // No scheduler is set, so the file is opened on whichever thread subscribes.
        return Single.fromCallable(Callable { this.openImportedStream(identity) })
    }

    override fun saveSignature(signatureBytes: ByteArray?): Single<String> {
        // A null or empty signature gives an empty path without writing any file.
        return if (signatureBytes == null || signatureBytes.size <= 0) {
            Single.just("")
        } else scheduleImport(
            ImportRequestBuilder(ByteSource(signatureBytes, null)),
            DataType.CLAIM_SIGNATURE
        )
    }

    override fun clearFiles() {
        // Only filesDir is emptied. Encrypted imports and the identities list stay as they are.
        FileUtil.deleteFolderContents(filesDir.absolutePath)
    }

    override fun saveProof(proofBytes: ByteArray?): Single<String> {
        // A proof is stored as RECEIPT_IMG, so it is compressed, encrypted and registered like a
        // receipt image.
        return if (proofBytes == null || proofBytes.size <= 0) {
            Single.just("")
        } else scheduleImport(
            ImportRequestBuilder(ByteSource(proofBytes, null)),
            DataType.RECEIPT_IMG
        )
    }

    private object IdentityPairMapper : Function<String, Pair<String, String>> {
        override fun apply(it: String): Pair<String, String> {
            return Pair(it, it)
        }
    }

}
