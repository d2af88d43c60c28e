package filestorage

import com.elrifen.d_entity.bean.FileUploadEntity

/**
 * The app's downloaded files kept on the device (FilePersistentStorageImpl).
 */
interface FilePersistentStorage {

    fun deleteFile(filePath: String)

    fun loadFile(fileName: String, contentType: String): FileUploadEntity?

    fun clearSeparatedExpensesCache()

    fun clearCache()

    fun saveFile(fileEntity: FileUploadEntity, fileName: String)
}
