/*
 * Creates the value on the first get through createValue and returns the cached one after that. A
 * null result is not cached, so createValue runs again on the next call.
 */
package app.ralladex

import javax.inject.Provider

// volatile lazy value provider
abstract class LazyValueProvider<T> : Provider<T?> {
    private var cachedValue: T? = null

    protected abstract fun createValue(): T?
    override fun get(): T? {
        return try {
            if (cachedValue == null) {
                cachedValue = createValue()
            }
            cachedValue
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`MainRallaDexProvider$Failure`) {
            null
        }
    }
}
