/*
 * Mutable label and amount pair with a selected flag that starts false.
 */
package app.claims

class LabelledAmount(@JvmField var label: String, @JvmField var amount: Double) {
    @JvmField
    var selected: Boolean = false
}
