/*
 * Helpers that treat a value as either a Segment or the shared Closed marker, compared by
 * identity.
 */
package app.coroutines

internal fun Any?.asObject(): Any? {
    return this
}

internal fun Any?.toSegment(): Segment<*> {
    if (this === Closed.closed()) throw IllegalStateException("Does not contain segment")
    return this as Segment<*>
}

internal fun Any?.isClosed(): Boolean {
    return this === Closed.closed()
}
