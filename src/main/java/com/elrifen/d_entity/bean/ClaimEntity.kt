package com.elrifen.d_entity.bean


/**
 * Represents a claim.
 * @param claimType claim type.
 * @param index claim index.
 */
abstract class ClaimEntity() : Cloneable {
    /**
     * Only this constructor sets claimType, because its setter is private. The no-arg path leaves
     * claimType null and index -1.
     */
    constructor(claimType: ClaimType2, index: Int) : this() {
        this.claimType = claimType
        this.index = index
    }

    var provider = ProviderEntity()
    var index = -1
    var claimCode = ""

    /** claim description */
    var description = ""

    /**
     * claim status
     */
    var status = 0

    var options = FilesEntity()

    var settings = ItemsEntity(mutableListOf(ClaimBenefit()))

    var claimType: ClaimType2? = null
        private set

    var userName: String? = null

    /** Empty until the server hands one out; the claim store keeps it as text. */
    var submissionToken: String? = ""
    /** The claim's benefit type: held in index (the constructors' and use cases' name for it). */
    var benefitTypeId: Long
        get() = index.toLong()
        set(value) {
            index = value.toInt()
        }

    /** Position in settings.items of the line item being entered (index holds the benefit type). */
    var itemIndex = 0

    /**
     * Shallow copy: provider, options and settings objects stay shared, so mutating them affects
     * both.
     */
    public override fun clone(): ClaimEntity {
        return super.clone() as ClaimEntity
    }

}
