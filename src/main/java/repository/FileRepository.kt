package repository

/**
 * The app's own files (FileRepositoryImpl).
 */
interface FileRepository {

    fun clearFiles()

    fun clearDirectory()
}
