/*
 * Serializable bundle of three lists of EmailInfo, PhoneInfo and ProviderInfo entries, which
 * TextOptionsMapper fills from a TextOptionsEntity and turns back into one. The nested classes are
 * Serializable as well, which Java serialization needs because the lists hold them.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import app.ui.contracts.KeyParameters as PreferenceOption
import app.claim.model.PhoneInfo as BasePhoneInfo
import java.io.Serializable

class TextOptions : Serializable {
	var emails: ArrayList<EmailInfo> = ArrayList()
	var phones: ArrayList<PhoneInfo> = ArrayList()
	var addresses: ArrayList<ProviderInfo> = ArrayList()

	class EmailInfo : PreferenceOption(), Serializable {
		var primary: Boolean = false
	}

	class PhoneInfo : BasePhoneInfo(), Serializable {
		var main: Boolean = false
		var verified: Boolean = false
		/**
		 * Defaults to -1 until TextOptionsMapper.toPhones copies a wire id into it.
		 */
		var phoneId: Long = -1
		var number: String = ""
		var enabled: Boolean = true
		var categoryId: Long = -1
		var label: String = ""
		var note: String = ""

		override fun equals(obj: Any?): Boolean {
			if (this === obj)
				return true
			if (obj == null)
				return false
			if (javaClass != obj.javaClass)
				return false
			// The base class's own equality is checked first, and only then are the eight fields
			// declared here compared.
			if (!super.equals(obj))
				return false
			val other = obj as PhoneInfo
			if (phoneId != other.phoneId)
				return false
			if (number != other.number)
				return false
			if (enabled != other.enabled)
				return false
			if (categoryId != other.categoryId)
				return false
			if (label != other.label)
				return false
			if (main != other.main)
				return false
			if (note != other.note)
				return false
			return if (verified != other.verified) false else true
		}
	}

	class ProviderInfo : Serializable {
		var code: Long = 0
		var street = ""
	}
}
