/*
 * Exposes a dependent's picture info through DpImageStorage. Three methods return the storage's
 * Completable for deleting a local file, saving the info and removing it by dependent id, and
 * getImageInfo reads the info synchronously. Each call turns the nested ArrayOutOfBoundsException,
 * if thrown while the call is made, into a null return.
 */
package com.elrifen.b_adapter.repository.dependent

import com.elrifen.d_entity.bean.DpImageInfo
import dpimage.DpImageStorage
import javax.inject.Inject
import io.reactivex.Completable
import app.repository.DpImageRepository

class DpImageRepositoryImpl : DpImageRepository {
    
    @Inject 
    lateinit var dpImageRallaDex: DpImageStorage
    
    override fun deleteLocalImage(localPathToDelete: String): Completable? {
        return try {
            dpImageRallaDex.deleteLocalFileAsync(localPathToDelete)
        } catch (error: ArrayOutOfBoundsException) {
            null
        }
    }
    
    override fun saveImageInfo(dependentId: Long, dpImageInfo: DpImageInfo): Completable? {
        return try {
            dpImageRallaDex.saveImageAsync(dependentId, dpImageInfo)
        } catch (error: ArrayOutOfBoundsException) {
            null
        }
    }
    
    override fun removeImage(dependentId: Long): Completable? {
        return try {
            dpImageRallaDex.removeImageAsync(dependentId)
        } catch (error: ArrayOutOfBoundsException) {
            null
        }
    }
    
    override fun getImageInfo(dependentId: Long): DpImageInfo? {
        return try {
            dpImageRallaDex.getImage(dependentId)
        } catch (error: ArrayOutOfBoundsException) {
            null
        }
    }

    /**
     * Because it is declared here, the catch clauses above match only this type, not other runtime
     * exceptions.
     */
    open class ArrayOutOfBoundsException : RuntimeException()
}
