package com.elrifen.b_adapter.repository.login

import javax.inject.Inject
import loginstorage.EnrolledPlansStorage
import loginstorage.EnrolledPlansRallaDex
import repository.EnrolledPlansRepository

class EnrolledPlansRepositoryImpl : EnrolledPlansRepository {

    @Inject lateinit var enrolledPlansRallaDex: EnrolledPlansRallaDex
    /**
     * fetchEnrolledPlans passes the remote result straight through with no catch.
     */
    @Inject lateinit var enrolledPlansRemoteStorage: EnrolledPlansStorage

    // ----------------------------------------------------------------------------------------------------------  public

    override fun fetchEnrolledPlans(userToken: String, employeeID: Long, url: String) =
            enrolledPlansRemoteStorage.fetchEnrolledPlans(userToken, employeeID, url)

    /**
     * Only the nested IOException is swallowed. The caller then gets no sign that the plans were
     * not saved.
     */
    override fun saveEnrolledPlans(enrolledPlans: List<*>) { try {
        enrolledPlansRallaDex.saveEnrolledPlans(enrolledPlans) }
        catch(e: IOException) { } }

    /**
     * Returns null only for the nested IOException.
     */
    override fun get(): List<*>? = try {
        enrolledPlansRallaDex.get() }
        catch(e: IOException) { null }

    // ---------------------------------------------------------------------------------------------------  Inner class -

    class IOException : RuntimeException()
}
