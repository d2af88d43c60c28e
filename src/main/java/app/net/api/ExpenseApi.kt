package app.net.api

import app.dto.BenefitType
import app.dto.ExpenseTypeSummary
import com.elrifen.framework.android.comm.http.RetrofitClientInstance
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Url
import sc.q_2

/**
 * Expense types of one benefit type (RetrofitApiEndpointProvider.expenseApi).
 */
interface ExpenseApi {

    @Headers("Accept: application/json; charset=utf-8")
    @POST
    @RetrofitClientInstance.XmlOrJsonConverterFactory.DelegatedConverter
    fun getExpenseTypes(@Body benefitType: BenefitType, @Url url: String): q_2<Response<ExpenseTypeSummary>>
}
