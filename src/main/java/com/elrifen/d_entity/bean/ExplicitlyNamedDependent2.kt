/*
 * Immutable id with start and end date strings, compared by value over all three. Each field has
 * two getters, one plain and one with a Value suffix, and both return the same stored value.
 */
package com.elrifen.d_entity.bean

public class ExplicitlyNamedDependent2 public constructor(
    private val id: Long,
    private val startDate: String,
    private val endDate: String
) {
    public fun getId(): Long = this.id
    public fun getStartDate(): String = this.startDate
    public fun getEndDate(): String = this.endDate

    /**
     * These return exactly what getEndDate, getId and getStartDate return.
     */
    public fun getEndDateValue(): String = this.endDate
    public fun getIdValue(): Long = this.id
    public fun getStartDateValue(): String = this.startDate

    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other == null || other !is ExplicitlyNamedDependent2) {
            return false
        }
        if (this.id !=  ((other as ExplicitlyNamedDependent2)).id) {
            return false
        }
        if (this.startDate !=  (other as ExplicitlyNamedDependent2).startDate) {
            return false
        }
        if (this.endDate !=  (other as ExplicitlyNamedDependent2).endDate) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int
    {
        // Long.hashCode folds the high and low 32 bits; for id 5 with empty dates it is 5, and the
        // result becomes 31 * 31 * 5 = 4805.
        var result: Int = this.id.hashCode()
        result = 31 * result + this.startDate.hashCode()
        result = 31 * result + this.endDate.hashCode()
        return result
    }


    public override fun toString(): String
    {
        return ("ExplicitlyNamedDependentEntity(id=" + this.id + ", startDate=" + this.startDate +
                ", endDate=" + this.endDate + ")")
    }
}
