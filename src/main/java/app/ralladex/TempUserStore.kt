/*
 * Holds the temporary user. A TempUserEntity is built in init so the non-null cast in get succeeds
 * before the first set.
 */
package app.ralladex

import com.elrifen.d_entity.bean.TempUserEntity
import account.TempUserStorage

class TempUserStore : ValueHolder(), TempUserStorage {

    init {
        value = TempUserEntity("", "")
    }

    override fun set(tempUser: TempUserEntity) {
        value = tempUser
    }

    override fun get() = value as TempUserEntity

}
