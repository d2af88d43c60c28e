package com.elrifen.c_business.states

import javax.inject.Inject
import app.repository.ClientConfigurationRepository
import app.repository.StatesRepository
import io.reactivex.Single
import states.StatesUseCase

/**
 * Loads the list of states from the URL given by the client configuration.
 */
class StatesUseCaseImpl : StatesUseCase {

    /**
     * Client configuration repository providing the URL of the states.
     */
    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    /**
     * States repository that loads the states from the given URL.
     */
    @Inject
    lateinit var statesRepository: StatesRepository

    override fun get(): Single<*> {
        // The URL is read from the client configuration under the "statesURL2" key on every call,
        // so the next load uses the current value.
        return statesRepository.load(clientConfigurationRepository.get().getLinkUrl("statesURL2"))
    }
}
