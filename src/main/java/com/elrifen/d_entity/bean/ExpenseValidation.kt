/*
 * Immutable result of an expense check, holding a title, a message and an eligibility flag behind
 * getters, with equals and hashCode over all three fields; toString labels the flag as isEligible.
 */
package com.elrifen.d_entity.bean

public class ExpenseValidation public constructor(
    private val title: String,
    private val message: String,
    private val eligible: Boolean
) {
    public fun getMessage(): String = this.message
    public fun getTitle(): String = this.title
    public fun getEligible(): Boolean = this.eligible


    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other == null || other !is ExpenseValidation) {
            return false
        }
        if (this.title !=  ((other as ExpenseValidation)).title) {
            return false
        }
        if (this.message !=  (other as ExpenseValidation).message) {
            return false
        }
        if (this.eligible !=
                (other as ExpenseValidation).eligible) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int
    {
        var result: Int = this.title.hashCode()
        result = 31 * result + this.message.hashCode()
        // A Boolean hashes to 1231 for true and 1237 for false, so with an empty title and message
        // an eligible result hashes to 1231 and an ineligible one to 1237.
        result = 31 * result + this.eligible.hashCode()
        return result
    }


    public override fun toString(): String
    {
        return "ExpenseValidationEntity(title=" + this.title + ", message=" + this.message +
                ", isEligible=" + this.eligible + ")"
    }
}
