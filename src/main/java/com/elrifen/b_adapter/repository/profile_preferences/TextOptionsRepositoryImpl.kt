/*
 * Keeps text options in a local storage next to the remote one. get(url) fetches remotely and
 * caches the data only when the Result reports success, while get() and storeTextOptions read and
 * write that cache directly. saveTextOptions sends to the remote storage without touching the
 * cache, so get() shows the saved options only if storeTextOptions is also called.
 */
package com.elrifen.b_adapter.repository.profile_preferences

import result.Result
import com.elrifen.d_entity.bean.TextOptionsEntity
import datasource.TextOptionsRemoteStorage
import datasource.TextOptionsStorage
import app.repository.TextOptionsRepository
import io.reactivex.Single
import io.reactivex.functions.Consumer
import javax.inject.Inject

class TextOptionsRepositoryImpl : TextOptionsRepository {

    @Inject
    lateinit var textOptionsRemoteStorage: TextOptionsRemoteStorage

    @Inject
    lateinit var textOptionsRallaDex: TextOptionsStorage

    // Fetches the text options and caches them when the call succeeded.
    override fun get(url: String): Single<*> {
        return textOptionsRemoteStorage.getTextOptions(url)
                .doOnSuccess(object : Consumer<Any?> {

                    fun consume(result: Result) {
                        // On an unsuccessful Result the previously cached options stay in place.
                        if (result.isSuccessful()) {
                            textOptionsRallaDex.set(result.data as TextOptionsEntity)
                        }
                    }

                    override fun accept(result: Any?) {
                        // The remote Single must emit a Result, or this cast throws.
                        consume(result as Result)
                    }
                })
    }

    override fun saveTextOptions(url: String, textOptions: TextOptionsEntity): Single<*>? {
        return textOptionsRemoteStorage.saveTextOptions(url, textOptions)
    }

    override fun get(): TextOptionsEntity? {
        return textOptionsRallaDex.get()
    }

    override fun storeTextOptions(textOptions: TextOptionsEntity) {
        textOptionsRallaDex.set(textOptions)
    }
}
