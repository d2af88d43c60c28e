package com.elrifen.b_adapter.repository.settings

import app.loader.StringLoader
import app.repository.FedsEnrollmentRepository
import javax.inject.Inject
import sc.q_2

class FedsEnrollmentRepositoryImpl : FedsEnrollmentRepository {

    @Inject
    lateinit var fedsEnrollmentRemoteStorage: StringLoader

    /**
     * Returns the loader's q_2 as is; nothing is awaited or transformed here.
     */
    override fun requestFedsEnrollment(enrollmentType: String): q_2<*> {
        return fedsEnrollmentRemoteStorage.load(enrollmentType)
    }
}
