package callback

import io.reactivex.Single

/** Maps a request's answer to the next one (the verify-identity presenter's step after the verification). */
interface Function2 {
    fun apply(input: Any?): Any?
}

/** A single whose answer goes through the given Function2. */
fun <T> Single<T>.map(mapper: Function2): Single<Any?> = map { mapper.apply(it) }
