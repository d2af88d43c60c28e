/*
 * Requests the expense types for one benefit type as a Single. If
 * DateFormatter.isNetworkAvailable() is false at call time, it skips the API and returns a Result
 * with ApiError(-2). Otherwise thrown errors become values before ExpenseTypesMapper runs.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.dto.BenefitType
import app.mapper.ExpenseTypesMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import expensetypesstorage.ExpenseTypesStorage
import io.reactivex.Single
import result.ApiError
import result.Result

class ExpenseTypesRemoteStorageImpl : ExpenseTypesStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getExpenseTypes(benefitTypeId: Int, url: String): Single<*> {
        if (DateFormatter.isNetworkAvailable()) {
            // The Int id is widened to Long inside a BenefitType, so 3 is sent as BenefitType(3L).
            return apiEndpointProvider.getExpenseTypesApi().getExpenseTypes(BenefitType(benefitTypeId.toLong()),url)
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(ExpenseTypesMapper())
        }
        // Not available: emit an error result without calling the API
        return Single.just(Result(ApiError(-2)))
    }
}
