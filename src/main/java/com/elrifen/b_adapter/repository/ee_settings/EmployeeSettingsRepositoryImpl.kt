package com.elrifen.b_adapter.repository.ee_settings

import io.reactivex.functions.Consumer
import com.elrifen.d_entity.bean.EmployeeSettingsFlags
import employeesettings.EmployeeSettingsProvider
import employeesettings.EmployeeSettingsRemoteStorage
import io.reactivex.Single
import javax.inject.Inject
import repository.EmployeeSettingsRepository
import result.Result
import receipt.ReceiptOptions
import wrapper.EmployeeSettingsEntityWrap

class EmployeeSettingsRepositoryImpl : EmployeeSettingsRepository {

    @Inject
    lateinit var employeeSettingsRemoteStorage: EmployeeSettingsRemoteStorage

    @Inject
    lateinit var employeeSettingsRallaDex: EmployeeSettingsProvider

    override fun get(): EmployeeSettingsFlags {
        return employeeSettingsRallaDex.get()
    }

    override fun saveEmployeeSettings(employeeSettingsEntity: EmployeeSettingsFlags?) {
        employeeSettingsRallaDex.set(employeeSettingsEntity)
    }

    /**
     * Fetch the employee settings - will first check for valid volatile storage value, if invalid/empty fetches
     * settings remotely and automatically save the values if the fetch was successful
     *
     * @param url - user employee settings url
     *
     * @return - the employee settings entity (result wrapped)
     */
    override fun get(url: String): Single<*> {
        return Single.fromCallable {
            // Wrapping lets an empty cache pass downstream as a value, so the null check below can
            // choose the remote path.
            EmployeeSettingsEntityWrap(this.employeeSettingsRallaDex.get())
        }
            .subscribeOn(ReceiptOptions.scheduler())
            .flatMap {
                //Check if the value of the EmployeeSettingsEntityWrap is null, if it is go to remote
                if (it.value() == null) {
                    // Only a cache miss reaches the network, and SettingsSaveConsumer stores a
                    // successful fetch so later calls are served from the cache.
                    employeeSettingsRemoteStorage.getEmployeeSettings(url).observeOn(ReceiptOptions.scheduler())
                        .doOnSuccess(SettingsSaveConsumer())
                } else {
                    // Wrapped in Result so both branches emit the same type. Nothing is saved
                    // because the value is already cached.
                    Single.just(Result(it.value()))
                }
            }
    }

    override fun fetchByToken(userToken: String, url: String): Single<*> {
        return employeeSettingsRemoteStorage.getEmployeeSettingsForUser(userToken, url)
    }

    /**
     * Update the employee settings remotely and automatically save the values if the update request was
     * successful
     *
     * @param url   - the url string for the settings
     * @param employeeSettings - the employee settings entity to update
     *
     * @return - whether or not the update was success or not
     */
    override fun update(
        url: String,
        employeeSettings: EmployeeSettingsFlags
    ): Single<*> {
        return employeeSettingsRemoteStorage.updateEmployeeSettings(url, employeeSettings)
            .doOnSuccess(Consumer<Result> { voidResultEntity ->
                if (voidResultEntity.isSuccess) {
                    // Caches the settings that were sent, not a server response, and only when the
                    // update reports success.
                    saveEmployeeSettings(employeeSettings)
                }
            })
    }

    /**
     * This is an inner class so it can call saveEmployeeSettings on the enclosing repository.
     * Failed results are ignored.
     */
    private inner class SettingsSaveConsumer : Consumer<Result> {

        override fun accept(employeeSettingsEntityResultEntity: Result) {
            if (employeeSettingsEntityResultEntity.isSuccess) {
                saveEmployeeSettings(employeeSettingsEntityResultEntity.data as EmployeeSettingsFlags?)
            }
        }
    }

}
