package app.claim.model

import java.io.Serializable

/**
 * A claim item list is the mechanism via which we represent
 * ItemsEntity as a list of ClaimItem2.
 */
class ClaimItemList(val items: List<ClaimItem2>) : Serializable
