/*
 * Holds optional health-care and dependent-care ExpenseTypesEntity values and compares, hashes and
 * prints the pair by value. Both fields are mutable, so an instance's hash follows later
 * assignments.
 */
package com.elrifen.d_entity.bean

public class ExpenseTypesHolder public constructor(
    public var healthCareExpenseTypes: ExpenseTypesEntity?,
    public var dependentCareExpenseTypes: ExpenseTypesEntity?
) {

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is ExpenseTypesHolder) {
            return false
        }
        if (this.healthCareExpenseTypes !=  ((other as ExpenseTypesHolder)).healthCareExpenseTypes) {
            return false
        }
        if (this.dependentCareExpenseTypes !=
                (other as ExpenseTypesHolder).dependentCareExpenseTypes) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int {
        // A null field counts as 0, so with both null the hash is 0; swapping the two values
        // usually changes the hash because only the first is multiplied by 31.
        var result: Int = this.healthCareExpenseTypes?.hashCode() ?: 0
        result = 31 * result + (this.dependentCareExpenseTypes?.hashCode() ?: 0)
        return result
    }


    public override fun toString(): String {
        return "ExpenseTypesHolderEntity(healthCareExpenseTypes=" +
                this.healthCareExpenseTypes + ", dependentCareExpenseTypes=" +
                this.dependentCareExpenseTypes + ")"
    }
}
