/*
 * Declares one call that asks for the expense types of a benefit type.
 */
package app.net.api

import app.dto.BenefitType
import app.dto.ExpenseTypeSummary
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Expense types of one benefit type (RetrofitApiEndpointProvider.expenseApi).
 */
interface ExpenseApi {

    /**
     * Although this is a lookup, it is a POST: the BenefitType goes out as the JSON body, and the
     * answer is read into an ExpenseTypeSummary.
     */
    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getExpenseTypes(@Body benefitType: BenefitType, @Url url: String): Single<Response<ExpenseTypeSummary>>
}
