/*
 * Submits feedback through an injected pair loader with feedback first and url second, and returns
 * its Single without subscribing to it.
 */
package com.elrifen.b_adapter.repository.settings

import app.loader.PairLoader
import app.repository.SettingsRepository
import io.reactivex.Single
import javax.inject.Inject

class SettingsRepositoryImpl : SettingsRepository {

    @Inject
    lateinit var settingsRemoteStorage: PairLoader

    override fun submitFeedback(feedback: String, url: String): Single<*> {
        return settingsRemoteStorage.load(feedback, url)
    }
}
