package com.elrifen.b_adapter.repository.settings

import app.loader.StringLoader
import app.repository.FedsEnrollmentRepository
import io.reactivex.Single
import javax.inject.Inject

class FedsEnrollmentRepositoryImpl : FedsEnrollmentRepository {

    @Inject
    lateinit var fedsEnrollmentRemoteStorage: StringLoader

    /**
     * Returns the loader's Single as is; nothing is awaited or transformed here.
     */
    override fun requestFedsEnrollment(enrollmentType: String): Single<*> {
        return fedsEnrollmentRemoteStorage.load(enrollmentType)
    }
}
