package app.ralladex

import javax.inject.Provider

// volatile lazy value provider
abstract class LazyValueProvider : Provider<Any?> {
    /**
     * Null means not created yet. If createValue returns null, it runs again on every get.
     */
    private var cachedValue: Any? = null

    protected abstract fun createValue(): Any?
    override fun get(): Any? {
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
