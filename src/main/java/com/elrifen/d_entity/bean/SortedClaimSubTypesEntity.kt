package com.elrifen.d_entity.bean

import java.io.Serializable

/**
 * Contains list of sorted claim sub types.

 * @param allowedSortedClaimSubTypes
 * *         Sorted list of ALLOWED types.
 */
class SortedClaimSubTypesEntity(val allowedSortedClaimSubTypes: List<ClaimSubType2>) : Serializable
