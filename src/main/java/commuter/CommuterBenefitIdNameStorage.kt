package commuter

/** Keeps the commuter benefit chosen for a claim in memory (CommuterBenefitIdNameStore). */
interface CommuterBenefitIdNameStorage {
    fun set(commuterBenefitIdName: CommuterBenefitIdName)
    fun get(): CommuterBenefitIdName?
}
