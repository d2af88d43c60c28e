/*
 * Base for serializable benefit records, each tagged with a fixed BenefitType.
 */
package app.claim

import java.io.Serializable

open class Benefit2(val type: BenefitType): Serializable
