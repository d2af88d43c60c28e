package app.profile

/**
 * One explicitlyNamedDependent element of a plan; missing dates are empty text.
 */
class ExplicitlyNamedDependent2 {
    var dependentId: Long = 0
    var startDate: String = ""
    var endDate: String = ""
}
