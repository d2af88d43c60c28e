/*
 * Bundles one BenefitsSettings with an untyped item list. Both start non-null, and the setters
 * store the given reference unchanged.
 */
package com.elrifen.d_entity.bean

class BenefitsWrapper {
    var benefits: BenefitsSettings = BenefitsSettings()
        set(benefits) {
            try {
                field = benefits
            } catch (e: `CommuterEntity$ParseException`) {
            }
        }
    var items: List<Any> = ArrayList()
        set(items) {
            try {
                field = items
            } catch (e: `CommuterEntity$ParseException`) {
            }
        }
}
