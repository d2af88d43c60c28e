/*
 * Stores the raw benefits wrapper. On every set, it also converts the wrapper's benefits into a
 * Commuter on the shared Session.
 */
package app.ralladex

import com.elrifen.d_entity.bean.BenefitsWrapper
import com.elrifen.ezreceipts.comm.Session
import locator.ServiceLocator
import commuter.CommuterProvider2

class CommuterStore : ValueHolder(),
    CommuterProvider2 {

    override fun set(commuterEntity: BenefitsWrapper) {
        // Assigned before the Session update, so the wrapper is kept even if that update throws.
        // Null benefits convert to a null Session commuter.
        value = commuterEntity
        ServiceLocator.get(Session::class.java).commuter =
                CommuterEntityTranslator.instance.convert(commuterEntity.benefits)
    }

    override fun get() = value as BenefitsWrapper?

}
