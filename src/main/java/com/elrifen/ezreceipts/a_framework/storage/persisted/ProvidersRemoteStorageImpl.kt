/*
 * Fetches the provider list for a benefit type and pushes provider updates through the remote API,
 * returning Singles typed as Single<*>. Both methods first check
 * DateFormatter.isNetworkAvailable(), and when it returns false they emit a Result holding
 * ApiError(-2) without a request. Online, DefaultResponseErrorMapper runs on the raw response, and
 * ThrowableToResultMapper converts errors from the request or that mapper into a Result. A final
 * result mapper then shapes what callers receive. The lateinit apiEndpointProvider must be
 * injected before use.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ProviderEntity
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import mapper.UpdateResultMapper
import app.mapper.ProvidersResultMapper
import io.reactivex.Single
import pnp.Payee
import pnp.PayeeHolder
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.ProvidersStorage

/**
 * Provides the remote storage access for fetching the list of providers from the back-end
 */
class ProvidersRemoteStorageImpl : ProvidersStorage {

    @javax.inject.Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * benefitTypeId is sent as a string. The provider URL is built by formatting the template for
     * StringIds.providersUrl with userName after PathEncoder.encodePathSegment has processed it.
     */
    override fun fetchProviders(benefitTypeId: Int, userName: String): Single<*> {
        val endPoint = if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.benefitCategoryApi()
                    .listBenefitCategories(
                            benefitTypeId.toString(),
                            String.format(WageHttpRequest.getUrlTemplate(StringIds.providersUrl), PathEncoder.encodePathSegment(userName)))
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(ProvidersResultMapper())
        } else {
            // No request is made offline; the caller receives the ApiError(-2) Result directly.
            Single.just(Result(ApiError(-2)))
        }
        return endPoint
    }

    override fun updateProvider(url: String, providerEntity: ProviderEntity): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            //need to check whether we have a ProviderType, if we do not have one we should set blank values as opposed to nulls
            var street1 = ""
            var street2 = ""
            var city = ""
            var state = ""
            var zip = ""
            var zip4 = ""

            // Each address field falls back to an empty string both when providerType is null and
            // when that single field is null.
            val providerType = providerEntity.providerType
            if (providerType != null) {
                street1 = providerType.street1 ?: ""
                street2 = providerType.street2 ?: ""
                city = providerType.city ?: ""
                state = providerType.stateCode ?: ""
                zip = providerType.zip ?: ""
                zip4 = providerType.zip4 ?: ""
            }

            var locationString = ""
            val location = providerEntity.location
            if (location != null) {
                // The phone number joins areaCode, prefix and suffix with no separators; for
                // example 555, 123 and 4567 give 5551234567.
                locationString = "${location.areaCode}${location.prefix}${location.suffix}"
            }

            // The extension stays blank when there is no location or when phoneExtension is null.
            var extension = ""
            if (location != null) {
                extension = location.phoneExtension ?: ""
            }

            // providerNumber is sent as its toString() form in the Payee id, wrapped in
            // PayeeHolder. The call runs on the background scheduler, and UpdateResultMapper
            // shapes the outcome.
            apiEndpointProvider.claimsApi()
                    .updatePayee(
                            url,
                            PayeeHolder(
                                    Payee(
                                            id = providerEntity.providerNumber.toString(),
                                            name = providerEntity.name,
                                            street1 = street1,
                                            street2 = street2,
                                            city = city,
                                            state = state,
                                            zipCode = zip,
                                            zipCode4 = zip4,
                                            phoneNumber = locationString,
                                            phoneExtension = extension
                                    )
                            )
                    )
                    .subscribeOn(SchedulerProvider.background())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(UpdateResultMapper())
        } else {
            // The offline path mirrors fetchProviders, emitting ApiError(-2) without building a
            // Payee.
            Single.just(Result(ApiError(-2)))
        }
    }
}
