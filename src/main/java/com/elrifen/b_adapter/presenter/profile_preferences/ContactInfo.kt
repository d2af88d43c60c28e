/*
 * Serializable, cloneable value holder for one contact: flags, text fields, an AddressInfo and two
 * PhoneInfo entries. Its equals compares thirteen fields one by one and leaves out items, and its
 * hashCode gives all instances the same value, so objects that compare equal always hash alike.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.claim.model.AddressInfo
import java.io.Serializable

class ContactInfo : Serializable, Cloneable {
	var primary: Boolean = false
	var active: Boolean = false
	var visible: Boolean = false
	var selected: Boolean = false
	var items: List<Any?> = listOf()
	var name: String = ""
	var title: String = ""
	var email: String = ""
	var phone: String = ""
	var address: String = ""
	var postalCode: String = ""
	var date: AddressInfo = AddressInfo()
	var homePhone: TextOptions.PhoneInfo = TextOptions.PhoneInfo()
	var workPhone: TextOptions.PhoneInfo = TextOptions.PhoneInfo()

	/**
	 * Object.clone makes a shallow copy, so the copy shares items, date, homePhone and workPhone
	 * with the original.
	 */
	@Throws(CloneNotSupportedException::class)
	public override fun clone(): Any {
		return super.clone()
	}

	override fun equals(obj: Any?): Boolean {
		if (this === obj)
			return true
		if (obj == null)
			return false
		// ContactInfo is final by Kotlin default, so this test admits only ContactInfo instances
		// and the cast below cannot throw.
		if (javaClass != obj.javaClass)
			return false
		val other = obj as ContactInfo
		if (primary != other.primary)
			return false
		if (visible != other.visible)
			return false
		if (active != other.active)
			return false
		if (date != other.date)
			return false
		if (address != other.address)
			return false
		if (email != other.email)
			return false
		if (homePhone != other.homePhone)
			return false
		if (name != other.name)
			return false
		if (title != other.title)
			return false
		if (postalCode != other.postalCode)
			return false
		if (phone != other.phone)
			return false
		if (workPhone != other.workPhone)
			return false
		return if (selected != other.selected) false else true
	}

	// All instances share one hash; equality is decided by equals()
	override fun hashCode(): Int {
		return javaClass.hashCode()
	}
}
