/*
 * The private constructor limits values to the four companion constants, Down through Cancel,
 * which hold 0 to 3.
 */
package input.pointer

@kotlin.jvm.JvmInline
value class PointerType private constructor(
    @Suppress("unused") private val value: Int
) {
    companion object {
        val Down = PointerType(0)

        val Move = PointerType(1)

        val Up = PointerType(2)

        val Cancel = PointerType(3)
    }
}
