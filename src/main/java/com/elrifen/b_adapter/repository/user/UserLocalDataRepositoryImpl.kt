/*
 * Stores per-user local data in an injected BeanRepository, keyed by user name. When the nested
 * ParseException is thrown, reads return null and deletes and saves are dropped.
 */
package com.elrifen.b_adapter.repository.user

import app.data.BeanRepository
import app.repository.UserLocalDataRepository
import com.elrifen.d_entity.bean.UserLocalData2
import javax.inject.Inject

class UserLocalDataRepositoryImpl : UserLocalDataRepository {

    @Inject
    lateinit var userPersistentStorage: BeanRepository

    override fun getUserLocalData(userName: String): UserLocalData2? = try {
        userPersistentStorage.find(userName)
    }catch (e: ParseException){
        null
    }

    override fun deleteUserLocalData(username: String) {
        try {
            userPersistentStorage.remove(username)
        }catch (e: ParseException){}
    }

    override fun saveUserLocalData(userLocalData: UserLocalData2) {
        try {
            userPersistentStorage.save(userLocalData)
        }catch (e: ParseException){}
    }

    override fun getAllUserLocalData(): List<UserLocalData2>? = try {
        // The cast is unchecked: generic erasure means the element types are not verified at this
        // point.
        userPersistentStorage.listAll() as List<UserLocalData2>?
    }catch (e: ParseException){
        null
    }

    open class ParseException: RuntimeException()
}
