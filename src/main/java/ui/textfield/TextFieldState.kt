/*
 * Keeps a text field's layout input, layout result, input session and observable flags, each flag
 * in its own holder from U1_2.i and read back through getters. The caller passes in the current
 * value and settings through update(). update() stores the callback, passes the settings and input
 * handler to the TextInputProcessor, and rebuilds the layout input with J_2.c. It sets needsUpdate
 * when J_2.c returns a different instance, and setImeState clears it again. onTextChanged resets
 * handle mode only when the text differs, always resets the cursor and selection end, then
 * forwards to the stored callback and invalidates the view.
 */
package ui.textfield

import androidx.compose.ui.platform.U0_2
import I2.h_2
import a3.p_2
import K2.F_2
import K2.k_2
import m3.b1_2
import m3.d1_2
import m3.e_2
import q2.U1_2
import q2.c1_2
import q3.h_2.b_2
import r3.T_2
import r3.b0_2
import r3.l_2
import r3.s_2
import y3.d_2

internal class TextFieldState(
    layoutInput: TextLayoutInput,
    val view: c1_2,
    val platformContext: U0_2
) {

    var layoutResult: b0_2? = null

    // Only handed out while the session reports itself as active.
    var textInputSession: p_2? = null
        get() = field?.takeIf { it.d() }

    var annotatedText: e_2? = null
        private set

    /**
     * Only update() replaces this, always with the result of J_2.c built from the previous value.
     */
    var layoutInput: TextLayoutInput = layoutInput
        private set

    val layoutCache = l_2()

    private val focused = U1_2.i(false)

    private val fontScaleHolder = U1_2.i(
        y3.h_2.d(y3.h_2.g(0))
    )

    /**
     * Null until the first setImeState call.
     */
    private val imeStateHolder = U1_2.i<ListenerEvent?>(null)

    private val handleModeHolder = U1_2.i(ClientConfigurationRepository.None)

    private val dragHandleVisible = U1_2.i(false)

    private val toolbarVisible = U1_2.i(false)

    private val cursorVisible = U1_2.i(false)

    private val selectionVisible = U1_2.i(false)

    /**
     * Starts true, is set true by update() when the layout input instance changes, and is cleared
     * only by setImeState.
     */
    var needsUpdate = true
        private set

    /**
     * Starts true, unlike focused, which starts false.
     */
    private val hasFocusStateHolder = U1_2.i(true)

    private val textInputProcessor: TextInputProcessor =
        TextInputProcessor(
            appKeyboard = platformContext
        )

    /**
     * Until update() stores a real callback, onTextChanged still resets state and invalidates the
     * view, but the result goes nowhere.
     */
    private var onValueChange: (T_2) -> Unit =
        NoopValueChange

    /**
     * If annotatedText is still null, any non-null result.l() counts as changed text.
     */
    val onTextChanged: (T_2) -> Unit = { result ->

        val isTextChanged = result.l() != annotatedText?.j()

        if (isTextChanged) {
            // Edited text drops the current handle mode, while a change that leaves the text the
            // same keeps it.
            setHandleMode(ClientConfigurationRepository.None)
        }

        setCursorPosition(b1_2.b.a())

        setSelectionEnd(b1_2.b.a())

        onValueChange(result)

        view.invalidate()

    }

    /**
     * Passes only it.p() to the processor; the rest of the argument is ignored.
     */
    val onCursorMoved: (s_2) -> Unit = {
        textInputProcessor.d(it.p())
    }

    val frameClock = k_2.a()

    /**
     * Taken from F_2.b.i() at construction, then overwritten by each update().
     */
    var startTime: Long =
        F_2.b.i()
        private set

    /**
     * Both positions start at b1_2.b.a(), the same value onTextChanged resets them to.
     */
    private val cursorPositionHolder = U1_2.i(b1_2.b(b1_2.b.a()))

    private val selectionEndHolder = U1_2.i(b1_2.b(b1_2.b.a()))

    fun setSelectionEnd(
        newTextRange: Long
    ) {
        selectionEndHolder.value = b1_2.b(newTextRange)
    }

    fun setHandleMode(handleMode: ClientConfigurationRepository) {
        handleModeHolder.value = handleMode
    }

    fun setFocused(focused: Boolean) {
        this.focused.value = focused
    }

    fun setHasFocusState(hasFocus: Boolean) {
        hasFocusStateHolder.value = hasFocus
    }


    /**
     * Recording an IME state marks the pending layout change as handled.
     */
    fun setImeState(state: ListenerEvent) {
        imeStateHolder.value = state
        needsUpdate = false
    }

    fun setFontScale(scale: Float) {
        fontScaleHolder.value = y3.h_2.d(scale)
    }

    fun setCursorPosition(
        newTextRange: Long
    ) {
        cursorPositionHolder.value = b1_2.b(newTextRange)
    }

    fun setSelectionVisible(visible: Boolean) {
        selectionVisible.value = visible
    }

    fun setDragHandleVisible(visible: Boolean) {
        dragHandleVisible.value = visible
    }

    fun setCursorVisible(visible: Boolean) {
        cursorVisible.value = visible
    }

    fun setToolbarVisible(visible: Boolean) {
        toolbarVisible.value = visible
    }

    /**
     * The text stored as annotatedText comes from dialog, while the layout is built from
     * newTextRange, so the two can differ.
     */
    fun update(
        dialog: e_2,
        newTextRange: e_2,
        style: d1_2,
        singleLine: Boolean,
        density: d_2,
        options: b_2,
        onValueChange: (T_2) -> Unit,
        settings: EmployeeAppSettingsRepository,
        inputHandler: h_2,
        startTime: Long
    ) {

        this.onValueChange = onValueChange

        this.startTime = startTime

        textInputProcessor.f(
            value = settings
        )

        textInputProcessor.e(
            value = inputHandler
        )

        // This is what onTextChanged compares incoming text against.
        annotatedText = dialog

        val layoutInput = J_2.c(
            textLayoutInput = this.layoutInput,
            text = newTextRange,
            style = style,
            density = density,
            resourceLoader = options,
            singleLine = singleLine,
            paragraphStyles = emptyList()
        )

        // This compares identity, so only a new instance from J_2.c marks an update. A flag left
        // set earlier is never cleared here.
        if (this.layoutInput !== layoutInput) {
            needsUpdate = true
        }

        this.layoutInput = layoutInput
    }

    val handleMode:
            ClientConfigurationRepository
        get() = handleModeHolder.value

    val isFocused: Boolean
        get() = focused.value

    val hasFocusState: Boolean
        get() = hasFocusStateHolder.value

    val selectionEnd: Long
        get() = selectionEndHolder.value.r()


    val imeState:
            ListenerEvent?
        get() = imeStateHolder.value

    val fontScale: Float
        get() = fontScaleHolder.value.l()

    val cursorPosition: Long
        get() = cursorPositionHolder.value.r()

    val isSelectionVisible: Boolean
        get() = selectionVisible.value

    val isDragHandleVisible: Boolean
        get() = dragHandleVisible.value

    val isCursorVisible: Boolean
        get() = cursorVisible.value
    val isToolbarVisible: Boolean
        get() = toolbarVisible.value

    /**
     * True when b1_2.h fails for either the cursor position or the selection end.
     */
    val isSelectionUnset: Boolean
        get() = !b1_2.h(cursorPosition) || !b1_2.h(selectionEnd)

    private object NoopValueChange : (T_2) -> Unit {
        override fun invoke(p1: T_2) = Unit
    }

}
