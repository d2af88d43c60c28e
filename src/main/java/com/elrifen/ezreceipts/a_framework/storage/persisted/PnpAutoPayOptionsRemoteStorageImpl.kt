/*
 * Reads auto-pay options and submits an auto-pay option change through the injected endpoint
 * provider, each returning a Single. When a connection is available, the request is subscribed on
 * the background scheduler, and both response errors and thrown errors are mapped into a Result. A
 * final mapper then shapes the output: AutoPayOptionsMapper for reads, VoidResultMapper for
 * updates. When offline, an ApiError(-2) result is emitted instead.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import schedulers.SchedulerProvider
import app.mapper.VoidResultMapper as AutoPayOptionUpdateMapper
import app.net.api.ApiEndpointProvider
import app.phone.DateFormatter
import com.elrifen.d_entity.bean.AutoPayOptionChange
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.dto.AutoPayOptionChange as AutoPayOptionChangeRequest
import io.reactivex.Single
import result.ApiError
import result.Result
import response.mapping.AutoPayOptionsMapper
import storage.PnpAutoPayOptionsStorage
import javax.inject.Inject

class PnpAutoPayOptionsRemoteStorageImpl : PnpAutoPayOptionsStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider
    override fun getAutoPayOptions(url: String): Single<*> {
        // Without a connection, an error result (-2) is emitted instead of calling the API
        return if (DateFormatter.isNetworkAvailable())
            // Options are read from the service's listProcessedClaims endpoint.
            // AutoPayOptionsMapper receives error results produced by onErrorReturn as well as
            // mapped responses.
            apiEndpointProvider.obtaRoService().listProcessedClaims(url).subscribeOn(SchedulerProvider.background()).map(
                DefaultResponseErrorMapper()
            ).onErrorReturn(ThrowableToResultMapper()).map(
                AutoPayOptionsMapper()
            )
        else Single.just(Result(
            ApiError(-2)))
    }

    override fun updateAutoPayOption(
        url: String,
        option: AutoPayOptionChange
    ): Single<*> {

        return if (DateFormatter.isNetworkAvailable()) {
            // The request body carries only the program option type id and the effective date. The
            // chosen option itself travels in the URL.
            val autoPayOptionChange =
                AutoPayOptionChangeRequest()
            autoPayOptionChange.setProgramOptionTypeId(option.getProgramOptionTypeId())
            autoPayOptionChange.setEffectiveDate(option.getEffectiveDate())
            // The "{selectedOption}" placeholder is replaced by the option, so
            // "…/{selectedOption}" with "opt1" becomes "…/opt1". A URL without the placeholder is
            // sent unchanged.
            apiEndpointProvider.obtaRoService().updateAutoPayOption(
                url.replace(
                    "{selectedOption}",
                    option.getOption()
                ), autoPayOptionChange
            ).subscribeOn(
                SchedulerProvider.background()
            )
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(
                    AutoPayOptionUpdateMapper()
                )

        } else
            Single.just(
                Result(
                    ApiError(
                        -2
                    )
                )
            )
    }
}
