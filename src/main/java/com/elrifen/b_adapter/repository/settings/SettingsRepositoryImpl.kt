package com.elrifen.b_adapter.repository.settings

import app.loader.PairLoader
import app.repository.SettingsRepository
import javax.inject.Inject
import sc.q_2

class SettingsRepositoryImpl : SettingsRepository {

    @Inject
    lateinit var settingsRemoteStorage: PairLoader

    /**
     * Order matters: load receives feedback first, then url.
     */
    override fun submitFeedback(feedback: String, url: String): q_2<*> {
        return settingsRemoteStorage.load(feedback, url)
    }
}
