package filestorage

import com.elrifen.d_entity.bean.FileUploadEntity
import result.Result
import sc.q_2

/**
 * Downloads a file from the server (FileRemoteStorageImpl).
 */
interface FileRemoteStorage {

    fun getFile(url: String, contentType: String): q_2<Result>
}
