/*
 * Converts account beans into EnrollmentInfo by copying the account id and its plan's name; the
 * list form maps each element and keeps their order.
 */
package app.submit.model

import com.elrifen.d_entity.bean.HsaAccount

object EnrollmentMapper {
    fun mapEnrollment(enrollment: HsaAccount): EnrollmentInfo =
        EnrollmentInfo(
            id = enrollment.accountId,
            name = enrollment.plan.name
        )

    fun mapEnrollments(enrollments: List<HsaAccount>): List<EnrollmentInfo> {
        return enrollments.map { mapEnrollment(it) }
    }
}
