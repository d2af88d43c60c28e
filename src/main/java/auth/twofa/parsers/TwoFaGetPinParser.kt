/*
 * Turns a Retrofit response for the PIN request into a Result holding an AddressEntity: a 2xx
 * keeps only the link href from the body, a 412 keeps the Gson-parsed error body with empty text,
 * and other statuses fall to the base ResponseErrorMapper. apply casts and delegates to toResult.
 */
package auth.twofa.parsers

import com.google.gson.Gson
import com.elrifen.ezreceipts.a_framework.storage.mappers.two_fa.TwoFaGetPinResultEntityMapper
import com.elrifen.framework.android.comm.http.ResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result
import model.AddressEntity
import model.CfmsSettingsRepository
import model.LinkResponse
import retrofit2.Response

class TwoFaGetPinParser : ResponseErrorMapper() {

    override fun apply(t: Any): Any? {
        try {
            return toResult(t as Response<*>);
        } catch (ex: TwoFaGetPinResultEntityMapper.Exception) {
            /* trapped */
        }
        return null
    }

    override fun toResult(response: Response<*>): Result {
        return if (response.isSuccessful) {
            // The body is read through toString(), so its string form must be LinkResponse JSON; a
            // missing link or href becomes "", which sends TwoFaGetPinMapper down its data path.
            val linkResponse = Gson().fromJson(
                response.body().toString(),
                LinkResponse::class.java
            )
            // a successful response only carries the delivery link
            Result(
                AddressEntity(
                    linkResponse.link?.href ?: "",
                    CfmsSettingsRepository()
                )
            )
        } else if (response.code() == 412) Result(
            AddressEntity("", Gson().fromJson(response.errorBody()!!.string(),
                CfmsSettingsRepository::class.java
            ))
        ) else super.toResult(response)
    }
}
