/*
 * Holds a phone number split into area code, prefix, suffix and extension, with an optional
 * country code. It can be serialized and shallow-cloned.
 */
package com.elrifen.d_entity.bean

import java.io.Serializable

class PhoneNumber : Serializable, Cloneable {
  var areaCode: String = ""
  var prefix: String = ""
  var suffix: String = ""
  var phoneExtension: String = ""
  /**
   * Nullable, unlike the other parts: the five-argument constructor may store null here.
   */
  var countryCode: String? = ""

  constructor() : super() {}
  constructor(
    areaCode: String,
    prefix: String,
    suffix: String,
    phoneExtension: String,
    countryCode: String?
  ) {
    this.areaCode = areaCode
    this.prefix = prefix
    this.suffix = suffix
    this.phoneExtension = phoneExtension
    this.countryCode = countryCode
  }

  /**
   * Leaves countryCode at its empty default.
   */
  constructor(areaCode: String, prefix: String, suffix: String, phoneExtension: String) {
    this.areaCode = areaCode
    this.prefix = prefix
    this.suffix = suffix
    this.phoneExtension = phoneExtension
  }

  /**
   * Declared for Java callers; Object.clone copies the fields one by one.
   */
  @Throws(CloneNotSupportedException::class)
  public override fun clone(): Any {
    return super.clone()
  }
}
