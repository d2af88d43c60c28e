/*
 * Holds a postal address as seven text parts, each starting empty. It can be serialized, and
 * cloned into a shallow field-by-field copy.
 */
package com.elrifen.d_entity.bean

import java.io.Serializable

class AddressEntity2: Serializable, Cloneable {
  var street1 = ""
  var street2 = ""
  var city = ""
  var stateCode = ""
  var zip = ""
  var zip4 = ""
  var countryCode = ""

  constructor()

  constructor(street1: String, street2: String, city: String, state: String, zip: String, zip4: String, countryCode: String) {
    this.street1 = street1
    this.street2 = street2
    this.city = city
    this.stateCode = state
    this.zip = zip
    this.zip4 = zip4
    this.countryCode = countryCode
  }

  /**
   * Six-part form for an address given without a country; countryCode is set to empty.
   */
  constructor(street1: String, street2: String, city: String, stateCode: String, zip: String, zip4: String) {
    this.street1 = street1
    this.street2 = street2
    this.city = city
    this.stateCode = stateCode
    this.zip = zip
    this.zip4 = zip4
    this.countryCode = ""
  }

  /**
   * Object.clone copies every field, name included, so reassigning a part of the copy leaves the
   * original unchanged.
   */
  public override fun clone(): Any {
    return super.clone()
  }

  /** The addressee's name (a rollover claim's service provider, RolloverClaimHeaderMapper). */
  var name = ""
}
