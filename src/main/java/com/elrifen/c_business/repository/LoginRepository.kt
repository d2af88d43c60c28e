package com.elrifen.c_business.repository

/** The user signed in (HMRUseCaseImpl). */
interface LoginRepository {
    fun getRequireCurrentUser(): String
}
