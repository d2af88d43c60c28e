/*
 * Supplies the LifecycleOwner composition local, computed once when the object is first used. The
 * Compose UI instance found by reflection is reused when present and not deprecated. Otherwise a
 * static local is created whose default throws IllegalStateException, so reading it without a
 * provided value fails.
 */
package app.ui2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerHolder {

    // Looks up the Compose UI LocalLifecycleOwner reflectively; null when it is missing or annotated with @Deprecated
    private fun findLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? {
        return try {
            val classLoader = LifecycleOwner::class.java.classLoader!!
            val getMethod = classLoader.loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt").getMethod("getLocalLifecycleOwner")
            val annotation = getMethod.annotations.find { it is Deprecated }
            if (annotation != null){
                null
            } else {
                // as? yields null if the getter returns another type, which also selects the
                // fallback.
                getMethod.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            }
        } catch (e: Throwable) {
            null
        }
    }

    private fun fallbackLifecycleOwner(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }

    val localLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = findLocalLifecycleOwner()
        ?: staticCompositionLocalOf { fallbackLifecycleOwner() }
}
