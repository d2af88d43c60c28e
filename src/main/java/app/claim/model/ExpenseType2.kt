package app.claim.model

import java.io.Serializable

/**
 * Expense type is a type of expense that an employee incurs.
 */
class ExpenseType2(val id: Long, val name: String) : Serializable, Comparable<ExpenseType2> {

    /**
     * Orders by name alone. Ids are ignored.
     */
    public override fun compareTo(other: ExpenseType2): Int {
        return compareByName(other)
    }

    /**
     * A null argument throws NullPointerException.
     */
    public fun compareByName(other: ExpenseType2?): Int {
        return name.compareTo(other!!.name)
    }

    var selected = false
}
