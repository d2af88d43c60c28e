/*
 * Turns a Retrofit response for the options request into a Result: a 2xx yields a
 * TwoFaOptionsResult with null data without reading the body, a 412 yields one built from the
 * Gson-parsed error body, and other statuses go to the base ResponseErrorMapper.
 */
package auth.twofa.parsers

import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.TwoFaAccountVerificationOptionsResultEntityMapper
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import model.CfmsSettingsRepository
import model.TwoFaOptionsResult
import retrofit2.Response

class TwoFaOptionsParser : ResponseErrorMapper() {

    override fun apply(t: Any): Any? {
        try {
            return toResult(t as Response<*>);
        } catch (ex: TwoFaAccountVerificationOptionsResultEntityMapper.Exception) {
            /* trapped */
        }
        return null
    }

    override fun toResult(response: Response<*>) : Result {
        if (response.isSuccessful) return Result(TwoFaOptionsResult(null))
        else if (response.code() == 412)
            // The error body must be present and can be read only once.
            return Result(
                TwoFaOptionsResult(
                    Gson().fromJson(response.errorBody()!!.string(),
                        CfmsSettingsRepository::class.java
                    )
                )
            )
        return super.toResult(response)
    }

}
