/*
 * Stores the enrolled plan entities in the inherited value slot. Every set is also mirrored into
 * the Session as legacy EnrolledPlan beans, converted by EnrolledPlanTranslator.
 */
package app.ralladex

import com.elrifen.d_entity.bean.EnrolledPlan2
import com.elrifen.ezreceipts.comm.Session
import locator.ServiceLocator
import loginstorage.EnrolledPlansRallaDex

class EnrolledPlansStorage : ValueHolder(), EnrolledPlansRallaDex {
    override fun get(): List<EnrolledPlan2>? {
        try {
            // A slot that was never set reads as an empty list, not null. Null comes back only
            // from the catch path.
            var valueArrayList: List<EnrolledPlan2>? = value as ArrayList<EnrolledPlan2>?
            if (valueArrayList == null) valueArrayList = emptyList()
            return valueArrayList
        } catch (ex2: com.elrifen.ezreceipts.a_framework.storage.volatil.`EnrolledPlansRallaDexImpl$NullPointerException`) {
            return null
        }
    }

    override fun set(enrolledPlans: List<EnrolledPlan2>) {
        // The runtime cast requires an ArrayList. The Session is updated only after this store
        // succeeds.
        value = enrolledPlans as ArrayList<*>
        val session: Session = ServiceLocator.get(Session::class.java)
        session.setEnrolledPlans(EnrolledPlanTranslator.fromEnrolledPlanEntities(enrolledPlans))
    }
}
