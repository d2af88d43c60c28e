/*
 * Works out how long the session timer may wait before its next check. It combines a stored login
 * moment and the current time from the holders with two limits from the client configuration, each
 * given in minutes.
 */
package com.elrifen.c_business.session_timeout

import app.repository.ClientConfigurationRepository
import app.repository.IdHolder
import app.repository.RangeHolder
import app.repository.TimestampHolder

import session.NextSessionTimeoutUseCase

import javax.inject.Inject

open class NextSessionTimeoutUseCaseImpl
    : NextSessionTimeoutUseCase {

    @Inject
    lateinit var loginMomentRepo: TimestampHolder

    @Inject
    lateinit var timeRepo: RangeHolder

    @Inject
    lateinit var sessionTimeoutRepo: IdHolder

    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository


    // Capped at versionMin minutes, so a timer armed with this value fires by then even when more
    // inactivity time is left.
    override fun getRemainingSessionTime(): Long {

        return Math.min(
            computeTimeoutOffset(),
            clientConfigurationRepository.get().versionMin.toLong() * 60 * 1000
        )
    }

    // Time left until versionCurrent minutes have passed since the login moment. For example,
    // moment 0, versionCurrent 5 and now 60000 give 0 + 300000 - 60000 = 240000 ms; it goes
    // negative once that allowance is used up.
    protected fun computeTimeoutOffset(): Long {

        var baseTime = loginMomentRepo.timestamp
        baseTime += clientConfigurationRepository.get().versionCurrent.toLong() * 60 * 1000
        baseTime -= timeRepo.start

        return baseTime
    }
}
