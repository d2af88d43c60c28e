package app.coroutines

import app.auth.Authorization
import kotlin.coroutines.CoroutineContext

/**
 * Returned when the context holds no Authorization, so restore can return at once.
 */
@JvmField
internal val NO_THREAD_ELEMENTS = NoThreadMarker("NO_THREAD_ELEMENTS")

// Folds to 0 when there are no elements, to the element itself when there is one, or to the element count otherwise.
private val countAll = { acc: Any?, element: CoroutineContext.Element ->
    if (element is Authorization<*>) {
        val n = acc as? Int ?: 1
        if (n == 0) element else n + 1
    } else {
        acc
    }
}

/**
 * Keeps the first Authorization met in fold order and ignores later ones.
 */
private val findOne = { acc: Authorization<*>?, element: CoroutineContext.Element ->
    acc ?: if (element is Authorization<*>) element else null
}

/**
 * Records each element with the old value its update returned, so restore can hand it back.
 */
private val appendState = { state: ThreadState, element: CoroutineContext.Element ->
    if (element is Authorization<*>) {
        state.append(element, element.updateContext(state.context))
    }
    state
}

/** Restores thread context elements. */
public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The shape of oldState says how update ran: marker, several elements, or one element.
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> oldState.restore(context)
        else -> {
            val last = context.fold<Authorization<*>?>(null, findOne)
            @Suppress("UNCHECKED_CAST")
            (last as Authorization<Any?>).restoreContext(context, oldState)
        }
    }
}

public fun countThreadContextElements(context: CoroutineContext): Any {
    return context.fold(0, countAll)!!
}

/**
 * Updates context and returns the old state.
 *
 * @param context     the coroutine context.
 * @param countOrElement either [Int] for "count" pass or [Authorization] to update.
 */
public fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    // A null argument means the elements are counted now; the count, or the single element, picks
    // the branch.
    val state = countOrElement ?: countThreadContextElements(context)
    when {
        state === 0 -> return NO_THREAD_ELEMENTS
        // The ThreadState arrays are sized by this count, so it must match the number of elements
        // appended.
        state is Int -> return context.fold(ThreadState(context, state), appendState)
        else -> {
            @Suppress("UNCHECKED_CAST")
            return (state as Authorization<Any?>).updateContext(context)
        }
    }
}
