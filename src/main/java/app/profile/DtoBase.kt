package app.profile

/**
 * The parts healthCare and dependentCare share: their dependent types and enrollments.
 */
abstract class DtoBase {
    val dependentTypes: MutableList<DependentType2> = mutableListOf()
    val enrollments: MutableList<Enrollment2> = mutableListOf()
}
