package commuter

/**
 * The commuter benefit chosen for a claim (CommuterRepository keeps it between screens).
 */
class CommuterBenefitIdName {
    /** The benefit's id. */
    var id: Long = 0

    /** The benefit's name. */
    var name: String = ""
}
