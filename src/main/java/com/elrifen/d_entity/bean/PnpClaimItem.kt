package com.elrifen.d_entity.bean

import java.math.BigDecimal

/**
 * Mutable claim line, built with the no-argument constructor and filled through setters. By
 * default there are no items, amounts are zero, note and reference are empty, and the item is not
 * flagged.
 */
public class PnpClaimItem public constructor()
{
    private var primaryItem: Dependent2? = null
    private var secondaryItem: Dependent2? = null
    private var flagged: Boolean = false
    /**
     * Each instance creates its own default details object, so defaults are never shared between
     * items.
     */
    private var details: RolloverClaimInfoEntity = RolloverClaimInfoEntity()
    /**
     * Starts at BigDecimal.ZERO rather than null, so callers can do arithmetic on amount and total
     * without a null check.
     */
    private var amount: BigDecimal = BigDecimal.ZERO
    /**
     * Note is the only nullable text field. setNote(null) is accepted, while reference must stay
     * non-null.
     */
    private var note: String? = ""
    private var reference: String = ""
    private var total: BigDecimal = BigDecimal.ZERO


    public fun getAmount(): BigDecimal = this.amount
    public fun getPrimaryItem(): Dependent2? = this.primaryItem
    public fun getNote(): String? = this.note
    public fun getDetails(): RolloverClaimInfoEntity = this.details
    public fun getReference(): String = this.reference
    public fun getSecondaryItem(): Dependent2? = this.secondaryItem
    public fun getTotal(): BigDecimal = this.total
    public fun getFlagged(): Boolean = this.flagged



    /**
     * Each setter stores its value as given. No setter checks or derives another field, so amount
     * and total are set independently.
     */
    public fun setAmount(value: BigDecimal)
    {
        try {
            this.amount = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setPrimaryItem(value: Dependent2?)
    {
        try {
            this.primaryItem = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setFlagged(value: Boolean)
    {
        try {
            this.flagged = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setNote(value: String?){
        try {
            this.note = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }


    public fun setDetails(value: RolloverClaimInfoEntity)
    {
        try {
            this.details = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setReference(value: String)
    {
        try {
            this.reference = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setSecondaryItem(value: Dependent2?)
    {
        try {
            this.secondaryItem = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }

    public fun setTotal(value: BigDecimal)
    {
        try {
            this.total = value
        } catch (e: `PnpClaimItemEntity$ArrayOutOfBoundsException`) {
            ;
        }
    }
}
