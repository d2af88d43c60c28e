package com.elrifen.c_business.repository

/** The employee's app session settings (HMRUseCaseImpl.getMenuItems). */
interface EmployeeAppSessionRepository {
    fun get(): EmployeeAppSession

    class EmployeeAppSession(val sessionOptionEnabled: Boolean)
}
