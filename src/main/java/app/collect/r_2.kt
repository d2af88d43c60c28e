package app.collect

/**
 * List helpers that the code calls by these names.
 */
object r_2 {
    /** A new mutable list holding the given elements. */
    @JvmStatic
    fun <T> g(vararg elements: T): MutableList<T> = elements.toMutableList()
}
