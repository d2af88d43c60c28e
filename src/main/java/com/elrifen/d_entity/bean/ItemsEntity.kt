/*
 * Holds a mutable list of ClaimBenefit items and supports cloning.
 */
package com.elrifen.d_entity.bean

class ItemsEntity(
    var items: MutableList<ClaimBenefit>
): Cloneable {
    public override fun clone(): ItemsEntity {
         // Object.clone copies shallowly, so the clone shares the same items list.
         return  super.clone() as ItemsEntity
    }
}
