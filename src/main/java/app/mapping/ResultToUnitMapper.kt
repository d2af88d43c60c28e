/*
 * Throws away whatever input `map` receives and returns `Unit`, after calling the empty `mapUnit`
 * step with `Unit`.
 */
package app.mapping

import app.mapper.ResultMapper
import com.elrifen.ezreceipts.a_framework.storage.mappers.ResultToUnitEntityResultMapper

/**
 * Maps any input to [Unit].
 */
class ResultToUnitMapper : ResultMapper() {
    override fun map(data: Any?): Any? {
        return try {
            mapUnit(Unit)
            Unit
        } catch (e: ResultToUnitEntityResultMapper.NullPointerException) {
            null
        }
    }

    protected fun mapUnit(inData: Unit) {
    }
}
