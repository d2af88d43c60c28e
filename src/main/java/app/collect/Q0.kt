package app.collect

/**
 * An unmodifiable copy of the collection, in its iteration order; later changes to the source do
 * not show in the copy.
 */
fun <T> Collection<T>.Q0(): List<T> = java.util.Collections.unmodifiableList(ArrayList(this))
