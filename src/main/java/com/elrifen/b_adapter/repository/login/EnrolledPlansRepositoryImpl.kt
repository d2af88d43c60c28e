/*
 * Loads enrolled plans from the remote storage and keeps a plan list in enrolledPlansRallaDex for
 * get. load returns the remote call's result without storing it, so setPlans must run before get
 * can return those plans. Storage failures of the nested IOException type are swallowed: a write
 * is dropped and a read returns null.
 */
package com.elrifen.b_adapter.repository.login

import javax.inject.Inject
import loginstorage.EnrolledPlansStorage
import loginstorage.EnrolledPlansRallaDex
import app.repository.EnrolledPlansRepository
import com.elrifen.d_entity.bean.EnrolledPlan2

class EnrolledPlansRepositoryImpl : EnrolledPlansRepository {

    @Inject lateinit var enrolledPlansRallaDex: EnrolledPlansRallaDex
    @Inject lateinit var enrolledPlansRemoteStorage: EnrolledPlansStorage

    // ----------------------------------------------------------------------------------------------------------  public

    override fun load(userToken: String, employeeID: Long, url: String) =
            enrolledPlansRemoteStorage.getEnrolledPlans(userToken, employeeID, url)

    override fun setPlans(enrolledPlans: List<*>) { try {
        // Because of type erasure, this cast checks no elements at runtime. A list holding other
        // types is stored as is and fails only where one of its elements is read as EnrolledPlan2.
        @Suppress("UNCHECKED_CAST")
        enrolledPlansRallaDex.set(enrolledPlans as List<EnrolledPlan2>) }
        catch(e: IOException) { } }

    override fun get(): List<*>? = try {
        enrolledPlansRallaDex.get() }
        catch(e: IOException) { null }

    // ---------------------------------------------------------------------------------------------------  Inner class -

    class IOException : RuntimeException()
}
