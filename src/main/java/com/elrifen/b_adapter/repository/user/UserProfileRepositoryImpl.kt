/*
 * Keeps a single UserProfileEntity in an injected ItemHolder, which save sets, clear empties and
 * get reads. The nested NullPointerException turns a failure into a no-op, or into null for get.
 */
package com.elrifen.b_adapter.repository.user

import app.data.ItemHolder
import app.repository.UserProfileRepository
import com.elrifen.d_entity.bean.UserProfileEntity
import javax.inject.Inject

class UserProfileRepositoryImpl : UserProfileRepository {

    override fun saveUserProfile(userProfileEntity: UserProfileEntity) {
        try {
            userProfileRallaDex.set(userProfileEntity)
        }catch (e: NullPointerException){
        }
    }

    override fun clear() {
        try {
            userProfileRallaDex.clear()
        }catch (e: NullPointerException){
        }
    }

    override fun get(): UserProfileEntity? = try {
        userProfileRallaDex.get()
    }catch (e: NullPointerException){
        null
    }

    @Inject
    lateinit var userProfileRallaDex: ItemHolder

    /**
     * Only this nested type is caught; other exceptions propagate.
     */
    open class NullPointerException: RuntimeException()
}
