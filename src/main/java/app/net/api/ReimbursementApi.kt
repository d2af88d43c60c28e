/*
 * Covers a reimbursement upload: getting a submission id, checking receipt status as JSON, and
 * posting either a public token or a reimbursement XML document as a form field.
 */
package app.net.api

import app.dto.ReimbursementJsonDTO
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

interface ReimbursementApi {

  /**
   * A POST with no body or fields; the new id comes back as the String body.
   */
  @Headers("Accept: application/json; charset=utf-8")
  @POST
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun requestNewSubmissionId(@Url url: String): Single<Response<String>>

  @Headers("Accept: application/json; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
  fun getReceiptStatus(@Url url: String): Single<Response<ReimbursementJsonDTO>>

  /**
   * Asks for the ezreceipts XML type and returns the raw reply as text, unlike getReceiptStatus,
   * which converts JSON.
   */
  @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
  @POST
  @FormUrlEncoded
  @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
  fun submitPublicToken(@Field("publicToken") publicToken: String,
                        @Url url: String): Single<Response<String>>

  /**
   * Sends the whole XML document as one URL-encoded form field named reimbursementXml. Only the
   * response status shows the outcome.
   */
  @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
  @POST
  @FormUrlEncoded
  @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
  fun submitReimbursementXml(@Field("reimbursementXml") reimbursement: String,
                             @Url url: String): Single<Response<Void>>

}
