/*
 * Declares Retrofit calls for claims. Some calls read data: pending, processed and rollover
 * claims, unverified card transactions and summary counts. Others change state by submitting,
 * resubmitting, validating or hiding claims, or by updating payees and auto-pay. No method here
 * declares an authentication or cookie header, and every address comes from the @Url argument.
 * Most writes return Void, so the HTTP status is their only signal, while the two validate calls
 * return the server's answer as a String.
 */
package app.net.api

import app.dto.AutoPayOptionChange
import app.dto.ClaimsSummary
import app.dto.TransactionDetail
import app.dto.UnverifiedCardTransactionDTO as UnverifiedCardTransaction
import pnp.PayeeHolder
import pnp.PnpClaim2 as PnpClaim
import pnp.PnpClaimForm
import pnp.PnpClaimRequest
import pnp.PnpHccrClaims
import pnp.RecordCounts
import pnp.SubmissionResult
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

interface ClaimsApi {

    /**
     * Pending claims map to the imported PnpClaim alias, while processed claims use PnpClaimForm,
     * so the two lists are not interchangeable.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun listPendingClaims(
        @Url
        url: String
    ): Single<Response<List<PnpClaim>>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun listProcessedClaims(
        @Url
        url: String
    ): Single<Response<List<PnpClaimForm>>>

    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getUnverifiedCardTransactions(
        @Url
        url: String
    ): Single<Response<List<UnverifiedCardTransaction>>>

    /**
     * Sends the AutoPayOptionChange as a JSON body in a PUT. Response<Void> carries no body, so
     * success is read from isSuccessful or the status code.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @PUT
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun updateAutoPayOption(
        @Url
        url: String,
        @Body
        autoPayOption: AutoPayOptionChange
    ): Single<Response<Void>>
    /**
     * A plain GET whose JSON maps to RecordCounts. Like the list calls, it takes every parameter
     * from the URL.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getPnpSummary(
        @Url
        url: String
    ): Single<Response<RecordCounts>>

    /**
     * Submission needs the submission-token header. validatePnpHccr takes the same body without
     * it and returns a String.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun submitHccrClaims(
        @Header("submission-token")
        submissionToken: String,
        @Url
        url: String,
        @Body
        pnpHCCRClaims: PnpHccrClaims
    ): Single<Response<Void>>

    /**
     * The first submission sends no submission-token header and returns a SubmissionResult.
     * resubmitPnpPmbClaims, by contrast, requires the token and returns no body.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun submitPnpPmbClaims(
        @Url
        url: String,
        @Body
        pnpPmbClaims: PnpClaimRequest
    ): Single<Response<SubmissionResult>>

    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun resubmitPnpPmbClaims(
        @Header("submission-token")
        submissionToken: String,
        @Url
        url: String,
        @Body
        pnpPmbClaims: PnpClaimRequest
    ): Single<Response<Void>>

    /**
     * The TransactionDetail list is serialized as a JSON array body. The reply is typed List<Any>,
     * so its elements are whatever generic objects the converter builds and must be cast with
     * care.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun hideUnhideClaims(
        @Url
        url: String,
        @Body
        hideUnhideClaims: List<TransactionDetail>
    ): Single<Response<List<Any>>>

    /**
     * Paging goes in the query string: pageNumber 2 and recordsOnPage 25 turn the URL into
     * ...?pageNumber=2&recordsPerPage=25, joined with & if the URL already has a query. The Kotlin
     * name recordsOnPage differs from the key recordsPerPage.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getRolloverClaims(@Url url: String,
                       @Query("pageNumber") pageNumber: Int,
                       @Query("recordsPerPage") recordsOnPage: Int): Single<Response<ClaimsSummary>>

    /**
     * Same as getRolloverClaims plus group and sort parameters. The Kotlin names groupBy and sortBy
     * map to the shorter query keys.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @GET
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getGroupedRolloverClaims(@Url url: String,
                             @Query("pageNumber") pageNumber: Int,
                             @Query("recordsPerPage") recordsOnPage: Int,
                             @Query("group") groupBy: String,
                             @Query("sort") sortBy: String): Single<Response<ClaimsSummary>>

    /**
     * POSTs a PayeeHolder wrapper as JSON and reads no body back.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun updatePayee(@Url url: String, @Body pnpPayeeDTOWrapper: PayeeHolder): Single<Response<Void>>

    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun validatePnpHccr(
        @Url
        url: String,
        @Body
        pnpHCCRClaims: PnpHccrClaims
    ): Single<Response<String>>

    /**
     * Validation of a PnP claim before submission: same body as submitPnpPmbClaims, answer read
     * as text.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun validatePnp(
        @Url
        url: String,
        @Body
        pnpClaimRequest: PnpClaimRequest
    ): Single<Response<String>>
}
