/*
 * Holds the user profile entity in the inherited value slot and keeps the Session's user profile
 * in step on each set. clear empties only this slot and does not touch the Session.
 */
package app.ralladex

import com.elrifen.d_entity.bean.UserProfileEntity
import com.elrifen.ezreceipts.comm.Session
import com.elrifen.ezreceipts.comm.UserProfileMapper
import app.data.ItemHolder
import locator.ServiceLocator

class UserProfileStorage : ValueHolder(), ItemHolder {

    override fun get(): UserProfileEntity? = try {
        // None before a login (the login screen's password change ends a session it never had).
        value as UserProfileEntity?
    } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.UserProfileRallaDexImpl.IOException) {
        null
    }

    override fun set(userProfileEntity: UserProfileEntity) {
        // The Session is updated before the store, so if the mapping throws, the previous entity
        // stays stored.
        ServiceLocator.get(Session::class.java).setUserProfile(UserProfileMapper.toUserProfile(userProfileEntity))
        value = userProfileEntity
    }

    override fun clear() {
        try {
            value = null
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.UserProfileRallaDexImpl.IOException) {
        }
    }
}
