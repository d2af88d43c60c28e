package importdata

/**
 * A file to be imported into the app's storage (`DataImportRequest`, whose bytes the storage
 * reads through its input source).
 */
interface ImportData
