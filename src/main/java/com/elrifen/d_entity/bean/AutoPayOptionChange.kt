/*
 * Immutable holder of a program option type id, an optional effective date string and an option
 * string, exposed only through getters. equals and hashCode both use all three fields, so equal
 * instances share a hash.
 */
package com.elrifen.d_entity.bean

public class AutoPayOptionChange public constructor(
    private val programOptionTypeId: Int,
    private val effectiveDate: String?,
    private val option: String
) {
    public fun getEffectiveDate(): String? = this.effectiveDate
    public fun getOption(): String = this.option
    public fun getProgramOptionTypeId(): Int = this.programOptionTypeId



    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other == null || other !is AutoPayOptionChange) {
            return false
        }
        if (this.programOptionTypeId !=
                ((other as AutoPayOptionChange)).programOptionTypeId) {
            return false
        }
        if (this.effectiveDate !=  (other as AutoPayOptionChange).effectiveDate) {
            return false
        }
        if (this.option !=  (other as AutoPayOptionChange).option) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int
    {
        var result: Int = this.programOptionTypeId.hashCode()
        // Gives the same result as two separate 31 * result steps; with id 2, a null date and an
        // option whose hash is h, it gives 31 * (62 + 0) + h = 1922 + h.
        result = 31 * (31 * result + (this.effectiveDate?.hashCode() ?: 0)) + this.option.hashCode()
        return result
    }


    public override fun toString(): String
    {
        return "AutoPayOptionChangeEntity(programOptionTypeId=" + this.programOptionTypeId +
                ", effectiveDate=" + this.effectiveDate + ", option=" + this.option + ")"
    }
}
