package filestorage

import com.elrifen.d_entity.bean.FileUploadEntity
import io.reactivex.Single
import result.Result

/**
 * Downloads a file from the server (FileRemoteStorageImpl).
 */
interface FileRemoteStorage {

    fun getFile(url: String, contentType: String): Single<Result>
}
