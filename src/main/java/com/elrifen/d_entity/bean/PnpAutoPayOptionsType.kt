/*
 * Pairs a numeric id with a code string; both fields take part in comparing and hashing.
 */
package com.elrifen.d_entity.bean

public class PnpAutoPayOptionsType public constructor(
    val id: Int,
    val code: String
) {



    public override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other == null || other !is PnpAutoPayOptionsType) {
            return false
        }
        if (this.id !=
                ((other as PnpAutoPayOptionsType)).id) {
            return false
        }
        if (this.code !=  (other as PnpAutoPayOptionsType).code) {
            return false
        }
        return true
    }


    public override fun hashCode(): Int
    {
        // An Int hashes to itself, so id 3 with an empty code gives 31 * 3 + 0 = 93; equal ids
        // with different codes still compare unequal.
        var result: Int = this.id.hashCode()
        result = 31 * result + this.code.hashCode()
        return result
    }


    public override fun toString(): String
    {
        return "PnpAutoPayOptionsTypeEntity(id=" + this.id + ", code=" + this.code + ")"
    }
}
