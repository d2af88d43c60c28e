/*
 * Checks by cast that error-free result data is a ClaimFormData and returns the same object, so
 * the ResultEntity carries it unchanged.
 */
package app.mapper

import com.elrifen.d_entity.bean.ClaimFormData
import com.elrifen.ezreceipts.a_framework.storage.mappers.LoginResultToEntityResultMapper

class LoginResultMapper : ResultMapper() {

    public override fun map(o: Any?): Any? {
        try {
            return mapLoginResult(o as ClaimFormData)
        } catch (ignored: LoginResultToEntityResultMapper.Exception) {
        }
        return null
    }

    protected fun mapLoginResult(inData: ClaimFormData): ClaimFormData? {
        return inData
    }
}
