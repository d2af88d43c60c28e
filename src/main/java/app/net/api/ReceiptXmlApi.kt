/*
 * Downloads one receipt's XML over GET, asking for the versioned ezreceipts XML media type and
 * declaring no credential header.
 */
package app.net.api

import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Url

interface ReceiptXmlApi {

  /**
   * The receipt's XML comes back as the String body.
   */
  @Headers("Accept: application/vnd.elrifen.ezreceipts+xml; version=2.0; charset=utf-8")
  @GET
  @RetrofitClientInstance.XmlOrJsonConverterFactory.PlainConverter
  fun getReceiptXml(@Url url: String): Single<Response<String>>

}
