/*
 * Stores and loads PDF files in the app's external cache directory and clears cached folders. Each
 * file lives at a path built from a caller-given name under "files/settings_files". When the cache
 * directory is unavailable, saving, loading and cache clearing do nothing, and loading returns
 * null. Single-file deletion is started on an IO thread and not awaited. All other operations run
 * synchronously on the calling thread.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import com.elrifen.d_entity.bean.FileUploadEntity
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.ui.util.BaseConstants
import files.FileUtil
import filestorage.FilePersistentStorage
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.logging.LogManager
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import org.apache.commons.io.IOUtils
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream

class FilePersistentStorageImpl @Inject constructor() : FilePersistentStorage {
    /**
     * Returns at once: deletion runs later on an IO scheduler, and the subscription is not kept,
     * so callers cannot tell when the file is gone.
     */
    override fun deleteFile(filePath: String) {
        Completable.create { e: CompletableEmitter -> deleteFileAsync(filePath, e) }
            .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
    }

    /**
     * Reads the whole file into memory. It returns null when there is no external cache directory
     * or no file at the built path.
     */
    override fun loadFile(fileName: String, contentType: String): FileUploadEntity? {
        val fileUploadEntity: FileUploadEntity? = null
        val filePath = buildPdfPath(fileName)
        if (filePath != null) {
            val file = FileUtil.createFile(filePath)
            if (file.exists()) {
                // use closes the input stream even if reading throws.
                return FileUploadEntity(FileInputStream(file).use { IOUtils.toByteArray(it) }, contentType, filePath)
            }
        }
        return fileUploadEntity
    }

    override fun clearSeparatedExpensesCache() {
        try {
            // Removes the separated-expenses cache directory and everything in it.
            FileUtil.deleteFileOrFolder(BaseConstants.SEPARATED_EXPENSES_CACHED_DIR.absolutePath)
        } catch (ignored: GuardException) {
        }
    }

    /**
     * Deletes the entire external cache directory, which also holds the PDFs that saveFile writes.
     */
    override fun clearCache() {
        val cacheDir = EzReceiptsApp.getInstance().externalCacheDir
        if (cacheDir != null) {
            FileUtil.deleteFileOrFolder(cacheDir.absolutePath)
        }
    }

    /**
     * Overwrites any earlier file of the same name. If the cache directory is unavailable, nothing
     * is written and no error is raised.
     */
    @Throws(FileNotFoundException::class)
    override fun saveFile(fileEntity: FileUploadEntity, fileName: String) {
        try {
            val filePath = buildPdfPath(fileName)
            if (filePath != null) {
                FileUtil.copyStream(ByteArrayInputStream(fileEntity.content), FileOutputStream(FileUtil.createFile(filePath)), true, true)
            }
        } catch (ignored: GuardException) {
        }
    }

    /**
     * For example, cache dir "/sdcard/cache" and name "abc" give
     * "/sdcard/cache/files/settings_files/abc.pdf". The result is null when Android reports no
     * external cache directory.
     */
    private fun buildPdfPath(fileUuid: String): String? {
        var filePath: String? = null
        try {
            val cacheDir = EzReceiptsApp.getInstance().externalCacheDir
            if (cacheDir != null) {
                filePath = cacheDir.absolutePath + "/files/settings_files/" + fileUuid + ".pdf"
            }
        } catch (ignored: GuardException) {
        }
        return filePath
    }

    private class GuardException : RuntimeException()

    companion object {
        private val logger = LogManager.getInstance().getLogger(FilePersistentStorageImpl::class.java)
        /**
         * Lives in the companion so the create lambda needs no instance state.
         */
        private fun deleteFileAsync(absolutePath: String, e: CompletableEmitter) {
            try {
                FileUtil.deleteFileOrFolder(absolutePath)
            } catch (exception: FileNotFoundException) {
                // A missing file is logged rather than reported as a failure.
                logger.error(exception, false)
            }
            // Runs after success or after a logged FileNotFoundException, so the Completable
            // finishes normally in those cases.
            e.onComplete()
        }
    }
}
