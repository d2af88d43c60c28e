package dpimage

import com.elrifen.d_entity.bean.DpImageInfo
import io.reactivex.Completable

/**
 * The dependents' pictures kept on the device (DpImageRallaDexImpl, over the image store and the
 * resource sync): each change runs when the returned Completable is subscribed.
 */
interface DpImageStorage {

    fun deleteLocalFileAsync(localPathToDelete: String): Completable

    fun saveImageAsync(dependentId: Long, dpImageInfo: DpImageInfo): Completable

    fun removeImageAsync(dependentId: Long): Completable

    fun getImage(dependentId: Long): DpImageInfo?
}
