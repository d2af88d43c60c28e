/*
 * Holds the contact fields ContactInfoActivity edits, defaulting to empty strings and a domestic
 * country, converts them from and back to ContactInfoEntity, and derives equality and the hash
 * code from a single joined key string. The key covers the address, both phones, the e-mails with
 * their confirmations and the work ZIP; the notices and the two permission flags are outside it,
 * so they never make two instances unequal. from() fills an instance from the server's entity, and
 * toEntity() builds a fresh entity from the current fields.
 */
package com.elrifen.ezreceipts.contact_info;

import com.elrifen.d_entity.bean.AddressEntity2;
import com.elrifen.d_entity.bean.ContactInfoEntity;
import com.elrifen.d_entity.bean.PhoneNumber;
import com.elrifen.ezreceipts.bean.registration.Phone;
import com.elrifen.framework.comm.Message;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import app.phone.DateFormatter;

/**
 * The contact information that ContactInfoActivity edits: the mailing address, two phones, two
 * e-mails with their confirmations and the work ZIP code, made from and back into the
 * ContactInfoEntity that app.repository.ContactInfoRepository loads and saves. Two instances are
 * equal when every field the user can edit is equal.
 */
public class ContactInfo implements Serializable {

	/** The country code of a domestic address. */
	public static final String USA = "USA";

	/** The mailing address. */
	public static class Address implements Serializable {
		/**
		 * Empty strings rather than nulls until from() copies the server's values; the country
		 * defaults to USA, so a new address counts as domestic.
		 */
		private String street1 = "", street2 = "", city = "", state = "", zip = "", zip4 = "", countryCode3 = USA;

		public String getStreet1() { return street1; }
		public void setStreet1(String value) { street1 = value; }
		public String getStreet2() { return street2; }
		public void setStreet2(String value) { street2 = value; }
		public String getCity() { return city; }
		public void setCity(String value) { city = value; }
		public String getState() { return state; }
		public void setState(String value) { state = value; }
		public String getZip() { return zip; }
		public void setZip(String value) { zip = value; }
		public String getZip4() { return zip4; }
		public void setZip4(String value) { zip4 = value; }
		public String getCountryCode3() { return countryCode3; }
		public void setCountryCode3(String value) { countryCode3 = value; }

		/** An address outside the USA. */
		public boolean isForeignAddress() {
			// Tested as USA.equals(countryCode3), so a null country code reads as foreign rather
			// than throwing.
			return !USA.equals(countryCode3);
		}

		String key() {
			// String.join adds a null element as the text null, so a null field still yields a key
			// instead of throwing.
			return String.join("|", street1, street2, city, state, zip, zip4, countryCode3);
		}
	}

	/**
	 * No setter: callers edit the address in place through getAddress.
	 */
	private Address address = new Address();
	private Phone phone = new Phone();
	private Phone phone2 = new Phone();
	/**
	 * workZip4 has no accessor; only from() and toEntity() read or write it, yet it is part of the
	 * equality key.
	 */
	private String email = "", confirmEmail = "", email2 = "", confirmEmail2 = "", workZipCode = "", workZip4 = "";
	private ArrayList<Message> messages = new ArrayList<>();
	/**
	 * Stays true unless from() replaces it with the entity's value.
	 */
	private boolean locationEditable = true;
	private boolean foreignAddressAllowed;

	public Address getAddress() { return address; }
	public Phone getPhone() { return phone; }
	public void setPhone(Phone value) { phone = value; }
	public Phone getPhone2() { return phone2; }
	public String getEmail() { return email; }
	public void setEmail(String value) { email = value; }
	public String getConfirmEmail() { return confirmEmail; }
	public void setConfirmEmail(String value) { confirmEmail = value; }
	public String getEmail2() { return email2; }
	public void setEmail2(String value) { email2 = value; }
	public String getConfirmEmail2() { return confirmEmail2; }
	public void setConfirmEmail2(String value) { confirmEmail2 = value; }
	public String getWorkZipCode() { return workZipCode; }
	public void setWorkZipCode(String value) { workZipCode = value; }
	/** The notices shown above the form; the stand-in server sends none. */
	public ArrayList<Message> getMessages() { return messages; }
	public boolean isLocationEditable() { return locationEditable; }
	public boolean isForeignAddressAllowed() { return foreignAddressAllowed; }

	/** A copy sharing nothing with this one. */
	@Override
	public ContactInfo clone() {
		return DateFormatter.deepCopy(this);
	}

	private static String phoneKey(Phone p) {
		// Example: area code 312, prefix 555, suffix 0100, no extension or number gives
		// "312|555|0100|null|null"; a null phone gives an empty string.
		return p == null ? "" : String.join("|", String.valueOf(p.getAreaCode()), String.valueOf(p.getPrefix()),
				String.valueOf(p.getSuffix()), String.valueOf(p.getExtension()), String.valueOf(p.getPhoneNumber()));
	}

	private String key() {
		// Uses "#" between parts because each part already joins its own fields with "|"; a
		// confirmation e-mail is part of the key, so changing only that makes two instances
		// unequal.
		return String.join("#", address.key(), phoneKey(phone), phoneKey(phone2), email, confirmEmail, email2,
				confirmEmail2, workZipCode, workZip4);
	}

	@Override
	public boolean equals(Object other) {
		// Compares the same key that hashCode hashes, so equal instances always hash alike.
		return other instanceof ContactInfo && key().equals(((ContactInfo) other).key());
	}

	@Override
	public int hashCode() {
		return key().hashCode();
	}

	/**
	 * A null number still yields an empty Phone, so the phones set by from() are never null.
	 */
	private static Phone toPhone(PhoneNumber number) {
		Phone result = new Phone();
		if (number != null) {
			result.setAreaCode(number.getAreaCode());
			result.setPrefix(number.getPrefix());
			result.setSuffix(number.getSuffix());
			result.setExtension(number.getPhoneExtension());
			result.setPhoneNumber(number.getCountryCode());
		}
		return result;
	}

	/**
	 * Null parts become empty strings, but the phone itself must be non-null; after
	 * setPhone(null), toEntity throws.
	 */
	private static PhoneNumber toNumber(Phone phone) {
		return new PhoneNumber(Objects.toString(phone.getAreaCode(), ""), Objects.toString(phone.getPrefix(), ""),
				Objects.toString(phone.getSuffix(), ""), Objects.toString(phone.getExtension(), ""),
				Objects.toString(phone.getPhoneNumber(), ""));
	}

	/**
	 * The contact information that the server sent. ContactInfoResultMapper carries the profile's
	 * addressUpdateAllowed in sendEmails and isForeignAddressAllowed in sendText.
	 */
	public static ContactInfo from(ContactInfoEntity entity) {
		ContactInfo info = new ContactInfo();
		AddressEntity2 a = entity.getAddressEntity();
		// With no address entity, the defaults stay: empty fields and USA.
		if (a != null) {
			info.address.street1 = a.getStreet1();
			info.address.street2 = a.getStreet2();
			info.address.city = a.getCity();
			info.address.state = a.getStateCode();
			info.address.zip = a.getZip();
			info.address.zip4 = a.getZip4();
			info.address.countryCode3 = a.getCountryCode();
		}
		info.phone = toPhone(entity.getPhone1());
		info.phone2 = toPhone(entity.getPhone2());
		info.email = entity.getEmail1();
		// Only the second e-mail is null-guarded here; the first e-mail and the work ZIP fields
		// are copied as they come and may be null.
		info.email2 = Objects.toString(entity.getEmail2(), "");
		info.workZipCode = entity.getWorkZip();
		info.workZip4 = entity.getWorkZip4();
		info.locationEditable = entity.getSendEmails();
		info.foreignAddressAllowed = entity.getSendText();
		return info;
	}

	/** The entity that the server saves. */
	public ContactInfoEntity toEntity() {
		ContactInfoEntity entity = new ContactInfoEntity();
		// Arguments follow the address's field order, with the country code last.
		entity.setAddressEntity(new AddressEntity2(address.street1, address.street2, address.city, address.state,
				address.zip, address.zip4, address.countryCode3));
		entity.setPhone1(toNumber(phone));
		entity.setPhone2(toNumber(phone2));
		entity.setEmail1(email);
		entity.setConfirmEmail1(confirmEmail);
		entity.setEmail2(email2);
		entity.setConfirmEmail2(confirmEmail2);
		entity.setWorkZip(workZipCode);
		entity.setWorkZip4(workZip4);
		return entity;
	}
}
