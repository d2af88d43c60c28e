/*
 * Holds one enrolled plan's premium, ids, coverage bounds, descriptive text, status and four
 * yes/no flags as mutable, serializable properties. The type is fixed to
 * BENEFIT_TYPE_ENROLLED_PLAN through the Benefit2 constructor, and the status uses PlanStatus
 * under the local name EnrollmentStatus. Each setter writes the value straight to its field, so
 * nothing ties one property to another and callers must keep the record consistent.
 */
package app.claim

import com.elrifen.b_adapter.presenter.home.UserHomePresenterContract
import java.io.Serializable
import com.elrifen.d_entity.bean.PlanStatus as EnrollmentStatus

/**
 * Has no constructor parameters of its own, so a new instance starts with every default below and
 * is filled in through the setters.
 */
class EnrolledPlan2: Benefit2(BenefitType.BENEFIT_TYPE_ENROLLED_PLAN), Serializable {

    /**
     * Starts at 0.0; any Double is accepted.
     */
    var premium = 0.0
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * Starts at -1 rather than 0 until assigned.
     */
    var planId = -1L
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planName = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * coverageStart and coverageEnd are Longs starting at -1; no check makes the end come after
     * the start.
     */
    var coverageStart = -1L
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var coverageEnd = -1L
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planCode = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planDescription = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planType = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planCategory = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planNumber = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var planPhone = ""
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * Starts at EnrollmentStatus.NONE until assigned.
     */
    var planStatus = EnrollmentStatus.NONE
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    /**
     * enrolled, active, eligible and terminated all start false and are independent: setting
     * terminated, for example, leaves active as it was.
     */
    var enrolled = false
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var active = false
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var eligible = false
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }

    var terminated = false
        set(value) {
            try {
                field = value
            } catch (e: UserHomePresenterContract.Exception) {

            }
        }
}
