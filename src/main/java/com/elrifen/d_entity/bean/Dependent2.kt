/*
 * Holds a dependent's identity, relationship, contact and status fields, filled through setters or
 * one of the two constructors. equals compares ten of them and leaves out email, phone, birthDate,
 * active, eligible, coverage and verified. hashCode is the same for every instance, so equal
 * objects always share a hash.
 */
package com.elrifen.d_entity.bean

import java.io.IOException

open class Dependent2 {
  /**
   * Stays -1 until a constructor or caller sets it.
   */
  var dependentId: Long = -1
  var firstName: String = ""
  var middleName: String = ""
  var lastName: String = ""
  var ssn: String = ""

  var profilePictureId: String = ""
  var relationshipCode: String = ""
  var relationshipCodeDisplayText: String = ""

  var email: String = ""

  var phone: String = ""

  var birthDate: WWDate? = null

  var primary = false
  var deleted = false
  var active = false
  var eligible = false
  var coverage: DpImageInfo? = null

  var verified = false

  constructor() {}
  /**
   * Takes firstName, lastName, middleName in that order, unlike the other constructor, which takes
   * middleName before lastName.
   */
  constructor (
    dependentId: Long,
    firstName: String,
    lastName: String,
    middleName: String,
    relationshipCode: String,
    relationshipCodeDisplayText: String,
    primary: Boolean,
    deleted: Boolean
  ) {
    this.dependentId = dependentId
    this.firstName = firstName
    this.lastName = lastName
    this.middleName = middleName
    this.relationshipCode = relationshipCode
    this.relationshipCodeDisplayText = relationshipCodeDisplayText
    this.primary = primary
    this.deleted = deleted
  }

  constructor(dependentId: Long, firstName: String, middleName: String, lastName: String, profilePictureId: String, relationshipCode: String) {
    this.dependentId = dependentId
    this.firstName = firstName
    this.middleName = middleName
    this.lastName = lastName
    this.profilePictureId = profilePictureId
    this.relationshipCode = relationshipCode
  }
  override fun equals(other: Any?): Boolean {
    if (other !is Dependent2) return false
    // The condition is always true, so this is the other object's id; a null other has already
    // returned false above.
    val dependentId = if (Integer.parseInt("0") == 0) other!!.dependentId else 0L
    return dependentId == this.dependentId &&
        other!!.firstName == firstName &&
        other.lastName == lastName &&
        other.middleName == middleName &&
        other.ssn == ssn &&
        other.profilePictureId == profilePictureId &&
        other.relationshipCode == relationshipCode &&
        other.relationshipCodeDisplayText == relationshipCodeDisplayText &&
        other.primary == primary &&
        other.deleted == deleted
  }

  override fun hashCode(): Int {
    return try {
      // Every instance returns the hash of the Dependent2 class object, which keeps hashCode
      // consistent with equals but puts all dependents in one hash bucket.
      Dependent2::class.java.hashCode()
    } catch (e: IOException) {
      0
    }
  }
}
