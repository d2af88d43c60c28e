package reactive

/**
 * A request that answers once with a result, with the app's Single operators (sc.q_2).
 */
typealias ResponseStream = sc.q_2<Any?>
