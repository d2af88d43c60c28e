/*
 * Exposes stored dependent images as DpImageInfo and changes them through Rx Completables that run
 * the blocking work only when subscribed. All instances share one ImageInfoStore, taken from
 * ServiceLocator when the companion object is initialized. Save and remove hold ResourcesManager's
 * lockObject, call reset, change the record, then call startSync. getImage and removeImage read
 * the record with the same key pair, and getImage returns a copy of the record's path, bitmap
 * subset and openable flag.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.d_entity.bean.DpImageInfo
import com.elrifen.ezreceipts.bean.DPImageInfo
import com.elrifen.ezreceipts.bean.store.ImageInfoStore
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import com.elrifen.ezreceipts.util.file.FileWriteIOException
import dpimage.DpImageStorage
import files.FileUtil
import app.cache.ImageCache
import locator.ServiceLocator
import app.logging.Logger2
import app.logging.LogManager
import model.AccountPlan as PhotoSubset
import io.reactivex.Completable
import java.io.FileNotFoundException
import javax.inject.Inject

class DpImageRallaDexImpl @Inject constructor() : DpImageStorage {
    private val logger: Logger2 = LogManager.getInstance().getLogger(DpImageRallaDexImpl::class.java)

    /**
     * Completable.fromRunnable runs the deletion on every subscription; an exception thrown inside
     * reaches the subscriber as onError.
     */
    override fun deleteLocalFileAsync(localPathToDelete: String): Completable {
        return Completable.fromRunnable {
            deleteLocalFile(localPathToDelete)
        }
    }

    override fun saveImageAsync(dependentId: Long, dpImageInfo: DpImageInfo): Completable {
        return Completable.fromRunnable(
            Runnable {
                // Inside this lambda, this refers to the enclosing DpImageRallaDexImpl, so the
                // companion's saveImage can log through this instance's logger.
                saveImage(dependentId, dpImageInfo, this)
            }
        )
    }

    override fun removeImageAsync(dependentId: Long): Completable {
        return Completable.fromRunnable {
            removeImage(dependentId)
        }
    }

    override fun getImage(dependentId: Long): DpImageInfo? {
        // The key is the dependent id as a decimal string; a missing entry or one of another type
        // is not a DPImageInfo and gives null.
        val imageInfo = imageInfoStore[3, dependentId.toString()]
        if (imageInfo is DPImageInfo) {
            return DpImageInfo(imageInfo.localFilePath, PhotoSubset(imageInfo.bitmapSubset), imageInfo.isOpenable)
        }
        return null
    }

    class StorageException : RuntimeException()

    companion object {
        /**
         * Shared by every instance and assigned once in the companion init below, before any
         * companion function runs.
         */
        private lateinit var imageInfoStore: ImageInfoStore

        init {
            try {
                imageInfoStore = ServiceLocator.get(ImageInfoStore::class.java)
            } catch (e: StorageException) {
            }
        }

        /**
         * With no DPImageInfo stored for this dependent, only startSync runs. The lock is held from
         * reset through startSync, so sync restarts only after the record and file are updated.
         */
        private fun removeImage(dependentId: Long) {
            synchronized(ResourcesManager.getInstance().lockObject) {
                ResourcesManager.getInstance().reset()

                val imageInfo = imageInfoStore[3, dependentId.toString()] as? DPImageInfo
                    ?: return ResourcesManager.getInstance().startSync()
                imageInfo.setBitmapSubset(null)
                // Remote dependents get an empty string here, and all others get null.
                imageInfo.cachedVersionUpdateDate = if (imageInfo.isForRemoteDependent) "" else null
                // The record stays in the store with its localFilePath intact, so deleteFile and
                // the cache eviction below can still use that path.
                imageInfoStore.modify(imageInfo)
                imageInfo.deleteFile()
                ImageCache.evictKeysContaining(imageInfo.localFilePath)
                ResourcesManager.getInstance().startSync()
            }
        }

        private fun deleteLocalFile(localPathToDelete: String) {
            try {
                // ImageCache entries whose keys contain this path are evicted after the file or
                // folder is deleted.
                FileUtil.deleteFileOrFolder(localPathToDelete)
                ImageCache.evictKeysContaining(localPathToDelete)
            } catch (e: StorageException) {
            }
        }

        private fun saveImage(dependentId: Long, dpImageInfo: DpImageInfo, impl: DpImageRallaDexImpl) {
            synchronized(ResourcesManager.getInstance().lockObject) {
                val imageInfo = imageInfoStore[3, dependentId.toString()] as DPImageInfo
                ResourcesManager.getInstance().reset()
                try {
                    ResourcesManager.getInstance()
                        .finishDownloadWithBitmap(
                            imageInfo,
                            if (dpImageInfo.isFlagB) null else dpImageInfo.name,
                            "",
                            dpImageInfo.imageType?.get()
                        )

                    // startSync is reached only when finishDownloadWithBitmap returns normally.
                    // The two caught exceptions are logged with the flag true instead.
                    ResourcesManager.getInstance().startSync()
                } catch (e: FileWriteIOException) {
                    impl.logger.error(e, true)
                } catch (e: FileNotFoundException) {
                    impl.logger.error(e, true)
                }
            }
        }
    }
}
