/*
 * Fetches one page of an account statement from the remote API as a Single. When no network is
 * available, it returns a Result wrapping ApiError(-2) without making a request. Otherwise the
 * service response runs through a fixed mapper chain, so the caller gets a value instead of an
 * error signal.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import accountstatement.AccountStatementRemoteStorage
import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import app.mapper.AccountStatementMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

/**
 * The endpoint provider is field-injected, and it must be set before getAccountStatement is
 * called.
 */
class AccountStatementRemoteStorageImpl : AccountStatementRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getAccountStatement(url: String,
                    employeeId: Long,
                    accountId: Long,
                    benefitTypeId: Int,
                    accountStartDate: String,
                    accountEndDate: String,
                    needReceipt: Int,
                    pageCount: Int): Single<Any?> {
        // This offline check runs before any request is made. The caller still receives a Single,
        // but it emits an error Result right away.
        if (!DateFormatter.isNetworkAvailable()) {
            return Single<Any?>.just(Result(ApiError(-2)))
        }

        // The steps run in order. DefaultResponseErrorMapper processes the raw response. Any
        // throwable from the request or from that mapper becomes a Result through onErrorReturn.
        // Because this comes before the final map, AccountStatementMapper sees both success values
        // and converted errors.
        return apiEndpointProvider.accountStatementService()
                .getAccountStatement(url,
                        employeeId,
                        accountId,
                        benefitTypeId,
                        accountStartDate,
                        accountEndDate,
                        needReceipt,
                        pageCount)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(AccountStatementMapper())
    }
}
