package reactive

/**
 * A change that completes without a value, with the app's Completable operators (sc.b_2).
 */
typealias DpImageResult = sc.b_2
