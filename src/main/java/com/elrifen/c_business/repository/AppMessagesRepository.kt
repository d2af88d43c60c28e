package com.elrifen.c_business.repository

/** The app message a use case shows (HMRUseCaseImpl.getAppMessage). */
interface AppMessagesRepository {
    fun getMessage(): String
}
