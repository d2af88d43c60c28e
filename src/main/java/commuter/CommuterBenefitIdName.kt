package commuter

/**
 * The commuter benefit chosen for a claim (CommuterRepository keeps it between screens).
 */
class CommuterBenefitIdName
