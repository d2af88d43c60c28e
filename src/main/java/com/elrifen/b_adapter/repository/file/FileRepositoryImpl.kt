/*
 * Returns a file from persistent storage when it is there. Otherwise it downloads the file, saves
 * it under the given name and reports where the copy was stored. In getFile, a cache hit returns
 * at once. A miss maps the remote Result through FileSaveHandler, and errors become an ApiError
 * Result instead of failing the Single. The other methods delete single files, lists of files or
 * whole caches.
 */
package com.elrifen.b_adapter.repository.file

import repository.FileRepository

import com.elrifen.d_entity.bean.FileUploadEntity

import javax.inject.Inject

import filestorage.FilePersistentStorage
import filestorage.FileRemoteStorage

import result.ApiError
import result.Result

import io.reactivex.functions.Function
import io.reactivex.Single

class FileRepositoryImpl : FileRepository {
    @Inject
    lateinit var fileRemoteStorage: FileRemoteStorage
    @Inject
    lateinit var filePersistentStorage: FilePersistentStorage

    /**
     * It is inner so it can reach filePersistentStorage; it runs on each download result to
     * persist a successful file and point its path at the stored copy.
     */
    private inner class FileSaveHandler(
        private val fileName: String,
        private val contentType: String
    ) : Function<Result, Result> {
        override fun apply(result: Result): Result {
            if (result.isSuccess) {
                // Saving must come before storedPath, because the path is found by loading the
                // file just saved; if that load gives null, the path becomes an empty string.
                filePersistentStorage.saveFile(result.data as FileUploadEntity, fileName)
                (result.data as FileUploadEntity).path = storedPath(fileName, contentType)
            }
            return result
        }
    }

    private fun storedPath(fileName: String, contentType: String): String {
        return filePersistentStorage.loadFile(fileName, contentType)?.path ?: ""
    }

    override fun deleteFile(filePath: String) = filePersistentStorage.deleteFile(filePath)

    override fun clearFiles() = filePersistentStorage.clearCache()

    override fun clearDirectory() = filePersistentStorage.clearSeparatedExpensesCache()

    override fun getFile(url: String, fileName: String, contentType: String): Single<Result> {
        // The cache lookup runs when getFile is called, not on subscription, so a Single built
        // after a miss still downloads even if the file is saved meanwhile.
        filePersistentStorage.loadFile(fileName, contentType).let { storedFile ->
            return if (storedFile != null) {
                Single.just(Result(storedFile))
            } else {
                fileRemoteStorage.getFile(url, contentType).map(FileSaveHandler(fileName, contentType))
                    .onErrorReturn { Result(ApiError(it)) }
            }
        }
    }

    override fun deleteFiles(files: List<String>) {
        files.forEach { filePersistentStorage.deleteFile(it) }
    }
}
