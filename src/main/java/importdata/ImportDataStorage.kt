package importdata

/**
 * Stores downloaded receipt files for one import at a time.
 */
interface ImportDataStorage {

    /** Starts a new import: the files of the previous one are removed. */
    fun beginImport()

    /** Saves the bytes as a new file of the given type; returns its path. */
    fun save(bytes: ByteArray, dataType: DataType): String
}
