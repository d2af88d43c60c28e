/*
 * Shared date, amount and name fields; getLabel returns the name.
 */
package com.elrifen.d_entity.bean

abstract class BenefitEntityBase : Labeled() {

    var dateMillis: Long = 0
    var amount = 0.0
    var name: String = ""
    override fun getLabel(): String? = name
}
