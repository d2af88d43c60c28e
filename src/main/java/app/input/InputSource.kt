/*
 * Wraps an Int behind a private constructor, so only Touch (1) and Keyboard (2) exist.
 */
package app.input

@JvmInline
value class InputSource private constructor(val value: Int) {
    companion object {
        val Touch  = InputSource(1)
        val Keyboard = InputSource(2)
    }

    override fun toString() = when (value) {
        Touch.value -> "Touch"
        Keyboard.value -> "Keyboard"
        else -> "Error"
    }
}
