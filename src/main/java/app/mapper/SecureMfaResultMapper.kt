package app.mapper

import result.Result as ResultEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.SecureMfaResultToEntityResultMapper.IOException
import com.elrifen.framework.android.comm.http.Result

/**
 * Reads a Boolean flag out of a Result and treats a null value as false; an error result keeps its
 * error.
 */
class SecureMfaResultMapper : ResultMapper() {
    override fun apply(`in`: Any): ResultEntity? {
        return try {
            toResultEntity(`in` as Result)
        } catch (e: IOException) {
            null
        }
    }

    override fun toResultEntity(result: Result): ResultEntity {
        // An error result maps to its ApiError. A non-Boolean value makes this cast throw
        // ClassCastException.
        return if (result.getError() != null) super.toResultEntity(result)!! else ResultEntity(result.getData() as Boolean? ?: false)
    }

    override fun map(inData: Any?): Any? {
        return try {
            toBoxedBoolean(inData as Boolean)
        } catch (e: IOException) {
            null
        }
    }

    /**
     * Returns the input unchanged; the nullable return type only boxes it.
     */
    protected fun toBoxedBoolean(inData: Boolean): Boolean? {
        return inData
    }
}
