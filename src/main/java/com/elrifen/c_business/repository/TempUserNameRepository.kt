package com.elrifen.c_business.repository

/** The username of a login in progress (TempUserNameRepositoryImpl). */
interface TempUserNameRepository {
    fun setTempUserName(userName: String)
    fun getTempUserName(): String?
}
