package loginstorage

import com.elrifen.d_entity.bean.EnrolledPlan2

/**
 * Keeps the user's enrolled plans in memory (app.ralladex.EnrolledPlansStorage).
 */
interface EnrolledPlansRallaDex {

    fun get(): List<EnrolledPlan2>?

    fun set(enrolledPlans: List<EnrolledPlan2>)
}
