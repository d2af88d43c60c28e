/*
 * Serializable pair of a relationship code and its display text.
 */
package app.claim.model

import java.io.Serializable

class Relationship (
    val relationshipCode: String,
    val relationshipDisplayText: String
) : Serializable
