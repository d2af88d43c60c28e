/*
 * Converts a Retrofit response for the self-id step into a framework Result: a 412 has its JSON
 * error body parsed by Gson and wrapped in BaseDao, and every other status, 2xx included, goes to
 * the base ResponseErrorMapper. apply casts its untyped argument and delegates to toResult.
 */
package auth.twofa.parsers

import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.AccountVerificationSelfIdResultEntityMapper
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import model.BaseDao
import model.CfmsSettingsRepository
import retrofit2.Response

class SelfIdResultParser : ResponseErrorMapper() {

    override fun apply(o: Any): Any? {
        try {
            return toResult(o as Response<*>);
        } catch (e: AccountVerificationSelfIdResultEntityMapper.IOException) {
            /* trapped */
        }
        return null
    }

    override fun toResult(response: Response<*>): Result {
            // a 412 response carries the two-factor details in its error body
            if (response.code() == 412) {
                // The error body must be present, and string() consumes it, so it can be read only
                // once.
                return Result(
                    BaseDao(
                        Gson().fromJson(
                            response.errorBody()!!.string(),
                            CfmsSettingsRepository::class.java
                        )
                    )
                )
            }
        return super.toResult(response)
    }
}
