/*
 * Posts the user's app-rating invitation response to the API. It first copies the entity's
 * response and path into request DTOs. When offline, it emits Result(ApiError(-2)) instead.
 * Otherwise the post result is mapped, failures are turned into a Result, and
 * AppRatingInvitationMapper shapes the final value.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import apprating.AppRatingRemoteStorage
import com.elrifen.d_entity.bean.AppRatingInvitationStatusEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.dto.AppRatingInvitationResponseDTO
import app.dto.AppRatingInvitationStatusDTO
import javax.inject.Inject
import mapper.AppRatingInvitationMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result

class AppRatingRemoteStorageImpl : AppRatingRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun sendInvitationStatus(url: String, appRatingInvitationStatusEntity: AppRatingInvitationStatusEntity): Single<Any> {
        // Returning early here means no DTOs are built and the endpoint provider is not read while
        // offline.
        if (!DateFormatter.isNetworkAvailable()) {
            return Single.just(Result(ApiError(-2)))
        }
        val appRatingApiEndpoint = apiEndpointProvider.appRatingService()
        // Only the response and path fields of the entity go into the body, nested as
        // AppRatingInvitationResponseDTO inside AppRatingInvitationStatusDTO.
        val requestBody = AppRatingInvitationStatusDTO(AppRatingInvitationResponseDTO(appRatingInvitationStatusEntity.response, appRatingInvitationStatusEntity.path))
        // Errors from the request or from DefaultResponseErrorMapper are caught by onErrorReturn.
        // AppRatingInvitationMapper then runs on both success and error values.
        return appRatingApiEndpoint.postInvitationStatus(url, requestBody)
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(AppRatingInvitationMapper())
    }
}
