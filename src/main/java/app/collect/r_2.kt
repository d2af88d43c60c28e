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

    /** A new empty mutable list. */
    @JvmStatic
    fun <T> m(): MutableList<T> = mutableListOf()

    /** A new mutable list holding the one element. */
    @JvmStatic
    fun <T> e(element: T): MutableList<T> = mutableListOf(element)
}
