package app.collect

/**
 * List helpers that the code calls by these names.
 */
object r_2 {
    /** A new mutable list holding the given elements. */
    @JvmStatic
    fun <T> g(vararg elements: T): MutableList<T> = elements.toMutableList()

    /** The first element of the list. */
    @JvmStatic
    fun <T> h0(list: List<T>): T = list[0]
}
