package bavcaller

/**
 * What starts the bank-account link flow and gets its result back (the screen that binds itself as
 * it): BavProviderImpl registers its launcher on it.
 */
typealias BavCaller = androidx.activity.result.ActivityResultCaller
