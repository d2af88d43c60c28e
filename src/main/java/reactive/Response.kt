package reactive

/**
 * A request that answers once, with the app's Single operators (sc.q_2).
 */
typealias Response<T> = sc.q_2<T>
