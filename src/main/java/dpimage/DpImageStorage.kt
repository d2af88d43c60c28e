package dpimage

import com.elrifen.d_entity.bean.DpImageInfo
import sc.b_2

/**
 * The dependents' pictures kept on the device (DpImageRallaDexImpl, over the image store and the
 * resource sync): each change runs when the returned Completable is subscribed.
 */
interface DpImageStorage {

    fun deleteLocalFileAsync(localPathToDelete: String): b_2

    fun saveImageAsync(dependentId: Long, dpImageInfo: DpImageInfo): b_2

    fun removeImageAsync(dependentId: Long): b_2

    fun getImage(dependentId: Long): DpImageInfo?
}
