/*
 * Keeps the current InputSource in Compose state so readers recompose when it changes; setCurrent
 * also passes every value to the listener, even a repeated one.
 */
package app.input

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class InputSourceState(
    initial: InputSource,
    private val listener: (InputSource) -> Unit,
) : InputSourceProvider {

    private val valueState: MutableState<InputSource> = mutableStateOf(initial)

    override val current: InputSource
        get() = valueState.value

    fun setCurrent(value: InputSource) {
        valueState.value = value
        listener(value)
    }
}
