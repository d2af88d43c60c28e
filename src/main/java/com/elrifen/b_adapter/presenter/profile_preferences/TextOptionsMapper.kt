/*
 * Converts between the wire TextOptionsEntity and the TextOptions model in both directions through
 * companion functions. Emails map to and from ProfileOptionEntity, phones to and from
 * TextOptionsEntity.PhoneNumber, and addresses to and from MobileServiceProvider, each through its
 * own pairing of fields. Each reverse function assigns the same field pairs as its forward one, so
 * a model-to-wire-to-model round trip carries every mapped field across, and every list keeps its
 * order.
 */
package com.elrifen.b_adapter.presenter.profile_preferences

import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.d_entity.bean.TextOptionsEntity

class TextOptionsMapper {
	companion object Converter {
		/**
		 * Builds new lists and new elements each time, so the result shares no list with the
		 * entity.
		 */
		fun toTextOptions(textOptions: TextOptionsEntity): TextOptions {
			val result = TextOptions()
			val emails = ArrayList<TextOptions.EmailInfo>()
			for (option in textOptions.options) {
				val email = TextOptions.EmailInfo()
				// Wire and model names differ: timestamp becomes id, isRequired becomes selected,
				// visible becomes enabled and enabled becomes primary; toWireTextOptions reverses
				// each pairing.
				email.id = option.timestamp
				email.selected = option.isRequired
				email.label = option.label
				email.enabled = option.visible
				email.primary = option.enabled
				emails.add(email)
			}
			result.emails = emails
			result.phones = com.elrifen.b_adapter.presenter.profile_preferences.TextOptionsMapper.Converter.toPhones(textOptions.phoneNumbers)
			val addresses = ArrayList<TextOptions.ProviderInfo>()
			for (provider in textOptions.mobileServiceProviders) {
				val address = TextOptions.ProviderInfo()
				address.code = provider.id
				address.street = provider.name
				addresses.add(address)
			}
			result.addresses = addresses
			return result
		}

		fun toWirePhone(phone: TextOptions.PhoneInfo): TextOptionsEntity.PhoneNumber {
			val wirePhone = TextOptionsEntity.PhoneNumber()
			wirePhone.id = phone.phoneId
			wirePhone.countryCode = phone.number
			// Fields shift by name here: the model's number goes to countryCode, areaCode goes to
			// number, and so on down the list; toPhones undoes exactly these pairs.
			wirePhone.number = phone.areaCode
			wirePhone.extension = phone.prefix
			wirePhone.label = phone.suffix
			wirePhone.active = phone.enabled
			wirePhone.carrierId = phone.categoryId
			wirePhone.formattedNumber = phone.phoneExtension
			wirePhone.type = phone.label
			wirePhone.primary = phone.main
			wirePhone.verified = phone.verified
			wirePhone.normalizedNumber = phone.note
			return wirePhone
		}

		fun toWireTextOptions(textOptions: TextOptions?): TextOptionsEntity? {
			val options = ArrayList<ProfileOptionEntity>()

			// A null argument throws NullPointerException here, so the nullable return type never
			// actually yields null.
			for (email in textOptions!!.emails) {
				val option = ProfileOptionEntity()
				option.timestamp = email.id
				option.isRequired = email.selected
				option.label = email.label
				option.visible = email.enabled
				option.enabled = email.primary
				options.add(option)
			}

			val providers = ArrayList<TextOptionsEntity.MobileServiceProvider>()
			for (address in textOptions.addresses) {
				val provider = TextOptionsEntity.MobileServiceProvider()
				provider.id = address.code
				provider.name = address.street
				providers.add(provider)
			}
			// Phones go through toWirePhones, which keeps their list order.
			return TextOptionsEntity(options, toWirePhones(textOptions.phones), providers)
		}

		private fun toWirePhones(list: ArrayList<TextOptions.PhoneInfo>): ArrayList<TextOptionsEntity.PhoneNumber> = list.map { toWirePhone(it) }.toCollection(arrayListOf())

		fun toPhones(phones: List<TextOptionsEntity.PhoneNumber>): ArrayList<TextOptions.PhoneInfo> = phones.map { wirePhone ->
			val phone = TextOptions.PhoneInfo()
			phone.phoneId = wirePhone.id
			phone.number = wirePhone.countryCode
			phone.areaCode = wirePhone.number
			phone.prefix = wirePhone.extension
			phone.suffix = wirePhone.label
			phone.enabled = wirePhone.active
			phone.categoryId = wirePhone.carrierId
			phone.phoneExtension = wirePhone.formattedNumber
			phone.label = wirePhone.type
			phone.main = wirePhone.primary
			phone.verified = wirePhone.verified
			phone.note = wirePhone.normalizedNumber
			phone
		}.toCollection(arrayListOf())
	}
}
