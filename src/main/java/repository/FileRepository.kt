/*
 * Deletions run synchronously and return nothing; only getFile is asynchronous, answering a Result
 * for the fetched file.
 */
package repository

/**
 * The app's own files (FileRepositoryImpl).
 */
interface FileRepository {

    fun clearFiles()

    fun clearDirectory()

    fun deleteFile(filePath: String)

    fun deleteFiles(files: List<String>)

    fun getFile(url: String, fileName: String, contentType: String): io.reactivex.Single<result.Result>
}
