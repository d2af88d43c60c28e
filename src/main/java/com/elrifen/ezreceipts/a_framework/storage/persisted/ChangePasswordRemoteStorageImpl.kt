/*
 * Sends a password change request for one user and maps the outcome through ResultToUnitMapper.
 * The username is path-encoded and put into a localized template to build a header value, which is
 * sent along with the old, new and confirmation passwords.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import io.reactivex.schedulers.Schedulers
import app.mapping.ResultToUnitMapper
import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.NewPasswordEntity
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import io.reactivex.Single
import storage.ChangePasswordStorage
import javax.inject.Inject

class ChangePasswordRemoteStorageImpl @Inject constructor() : ChangePasswordStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun changePassword(newPassword: NewPasswordEntity): Single<*> {
        val userId = PathEncoder.encodePathSegment(newPassword.username)
        val userIdDocumentHeader = WageHttpRequest.getLocalizedString(StringIds.changePasswordFormat)
        // The template gets the encoded user id, while the raw username goes to the API call as
        // its own argument.
        val headerParam = String.format(userIdDocumentHeader, userId)
        return apiEndpointProvider.getPasswordApi()
            .changePassword(newPassword.username, newPassword.oldPassword, newPassword.newPassword,
                newPassword.confirmPassword, headerParam)
            .subscribeOn(Schedulers.io())
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(ResultToUnitMapper())
    }
}
