/*
 * Fetches and updates employee settings through the injected ApiEndpointProvider and returns each
 * request as a Single subscribed on SchedulerProvider.io(). No method checks network availability
 * first, so every call goes to the API. Each chain maps through DefaultResponseErrorMapper and
 * converts thrown errors to a value with ThrowableToResultMapper. It then ends in
 * EmployeeSettingsMapper for the reads or ResponseMapper for the update.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.dto.EmployeeFlags
import app.mapper.EmployeeSettingsMapper
import mapper.ResponseMapper
import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import schedulers.SchedulerProvider
import javax.inject.Inject
import employeesettings.EmployeeSettingsRemoteStorage
import io.reactivex.Single

class EmployeeSettingsRemoteStorageImpl : EmployeeSettingsRemoteStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * Sends the user token along with the URL; getEmployeeSettings below makes the same request
     * without a token.
     */
    override fun getEmployeeSettingsForUser(userToken: String, url: String): Single<*> {
        return apiEndpointProvider.getEmployeeSettingsApi().getEmployeeSettingsForUser(userToken,url)
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(EmployeeSettingsMapper())
    }

    override fun getEmployeeSettings(url: String): Single<*> {
        return apiEndpointProvider.getEmployeeSettingsApi().getEmployeeSettings(url)
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(EmployeeSettingsMapper())
    }

    override fun updateEmployeeSettings(url: String, employeeSettingsEntity: EmployeeSettingsFlags): Single<*> {
        // Only isFlagA is copied into the request body, so no other field of the entity is sent.
        val employeeflags = EmployeeFlags(employeeSettingsEntity.isFlagA)
        return apiEndpointProvider.getEmployeeSettingsApi().updateEmployeeSettings(url,employeeflags)
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(ResponseMapper())
    }

    open class IOException : RuntimeException() {

    }

}
