/*
 * Loads and saves text-message options at a given URL through textOptionsApi when the network is
 * reachable. Both calls run on the io scheduler and turn HTTP and thrown errors into a Result, so
 * the Single does not fail. Loading maps the body with TextOptionsResultMapper, and saving drops
 * the body with VoidResultMapper. With no network, both return ApiError(-2) right away without a
 * request. Before saving, mapToRequestEntity copies the entity into the request model.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.dto.ToggleBase
import app.mapper.TextOptionsResultMapper
import app.mapper.VoidResultMapper
import app.model.TextOptions
import app.model.TextPhone
import app.net.api.ApiEndpointProvider
import datasource.TextOptionsRemoteStorage
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import com.elrifen.d_entity.bean.TextOptionsEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import javax.inject.Inject

class TextOptionsRemoteStorageImpl : TextOptionsRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getTextOptions(url: String): Single<Any?> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.textOptionsApi().getTextOptions(url)
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(TextOptionsResultMapper())
        } else {
            Single<Any?>.just(Result(ApiError(-2)))
        }
    }

    override fun saveTextOptions(url: String, textOptionsEntity: TextOptionsEntity): Single<Any?> {
        return if (DateFormatter.isNetworkAvailable()) {
            // The entity is converted before the network call, so a failure during mapping is
            // thrown directly to the caller and does not become a Result.
            apiEndpointProvider.textOptionsApi().saveTextOptions(url, mapToRequestEntity(textOptionsEntity))
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(VoidResultMapper())
        } else {
            Single<Any?>.just(Result(ApiError(-2)))
        }
    }

    private fun mapToRequestEntity(textOptionsEntity: TextOptionsEntity): TextOptions {
        val requestEntity = TextOptions()
        val items = mutableListOf<ToggleBase>()
        // Each option becomes a toggle whose id is the option's timestamp and whose on state is
        // its isRequired flag, kept in the same order.
        textOptionsEntity.options.forEach { val toggle = ToggleBase(); items.add(toggle.apply { id = it.timestamp; isOn = it.isRequired } ) }
        val phones = mutableListOf<TextPhone>()
        // Each phone's fields are copied one to one, with the entity's active flag mapped to
        // isActive.
        textOptionsEntity.phoneNumbers.forEach { val phone = TextPhone();
            phones.add(phone.apply {
                id(it.id)
                countryCode(it.countryCode)
                number(it.number)
                extension(it.extension)
                label(it.label)
                isActive(it.active)
                carrierId(it.carrierId)
            })
        }
        // Empty option or phone lists are sent as empty lists.
        return requestEntity.apply {
            options(items)
            phoneNumbers(phones)
        }
    }

}
