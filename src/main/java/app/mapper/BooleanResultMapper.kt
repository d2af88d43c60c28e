/*
 * Maps boolean results along two paths. apply casts its input to an HTTP Result, and
 * toResultEntity wraps that Result's data in a ResultEntity. map casts its input to Boolean and
 * returns it unchanged through boxBoolean.
 */
package app.mapper

import result.Result as ResultEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.UserExternalLoginResultToEntityResultMapper.ArrayOutOfBoundsException
import com.elrifen.framework.android.comm.http.Result

class BooleanResultMapper : ResultMapper() {
    override fun apply(obj: Any): Any? {
        try {
            return toResultEntity(obj as Result)
        } catch (e: ArrayOutOfBoundsException) {

        }

        return null
    }

    override fun toResultEntity(result: Result): ResultEntity? {
        try {
            // A null payload is wrapped as false rather than passed on as null.
            val data = result.getData() as Boolean?
            return ResultEntity(if (data != null) data else false)
        } catch (e: ArrayOutOfBoundsException) {

        }

        return null
    }

    override fun map(obj: Any?): Any? {
        try {
            return boxBoolean(obj as Boolean)
        } catch (e: ArrayOutOfBoundsException) {

        }

        return null
    }

    protected fun boxBoolean(data: Boolean): Boolean? {
        return data
    }
}
