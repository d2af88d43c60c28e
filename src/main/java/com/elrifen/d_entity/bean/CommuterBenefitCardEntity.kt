/*
 * Mutable card record whose fields default to empty strings or zero, labelled by its name through
 * Labeled.
 */
package com.elrifen.d_entity.bean

class CommuterBenefitCardEntity: Labeled() {
    var name: String = ""

    var caption: String = ""

    var code: String = ""

    var amount: Double = 0.0

    var rate: Double = 0.0

    var description: String = ""

    var status: String = ""

    var category: String = ""

    var count: Int = 0

    var type: String = ""

    /**
     * An unset card therefore labels as an empty string.
     */
    public override fun getLabel(): String {
        return name
    }
}
