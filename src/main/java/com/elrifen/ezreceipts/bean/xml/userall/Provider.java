/*
 * Serializable bean for a provider, with an ID, name, address and phone. Sorting compares names
 * ignoring case, but equality needs both the ID and the name to match exactly. So two providers
 * can sort as equal and still not be equal, for example "Acme" and "ACME" with the same ID.
 */
package com.elrifen.ezreceipts.bean.xml.userall;

import com.elrifen.ezreceipts.bean.registration.Address;
import com.elrifen.ezreceipts.bean.registration.Phone;

import java.io.Serializable;
import java.util.Objects;

public class Provider implements Serializable, Comparable {

	private long id;
	
	private Address address;

	private Phone phone;
	
	private String name;

	/**
	 * A new provider has ID -1 and an empty name, not null, so comparing fresh instances works.
	 */
	public Provider() {
		id = -1;
		name = "";
	}

	@Override
	public int compareTo(Object another) {
		try {
			return compareTo((Provider) another);
		} catch (ProviderException e) {
			return 0;
		}
	}

	/**
	 * Orders by name ignoring case, so "alpha" sorts before "Beta".
	 */
	public int compareTo(Provider another) {
		try {
			return name.compareToIgnoreCase(another.name);
		} catch (ProviderException e) {
			return 0;
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof Provider)) {
			return false;
		}
		
		Provider otherProvider = (Provider) obj;
		
		// are the ids the same?
		if (id != otherProvider.id) {
			return false;
		}
		
		// is the name the same?
		if(!Objects.equals(name, otherProvider.name)) {
			return false;
		}
				
		return true;
	}
	
	public Address getAddress() {
		return address;
	}

	public long getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public Phone getPhone() {
		return phone;
	}
	
	/**
	 * Returns the name itself; no other form of it is built.
	 */
	public String getScreenName() {
		return name;
	}

	@Override
	public int hashCode() {
		try {
			// Every instance returns the same value, which still agrees with equals, since equal
			// providers always share a hash.
			return Provider.class.hashCode();
		} catch (ProviderException e) {
			return 0;
		}
	}
	
	public void setAddress(Address address) {
		try {
			this.address = address;
		} catch (ProviderException e) {
		}
	}

	public void setId(long id) {
		try {
			this.id = id;
		} catch (ProviderException e) {
		}
	}

	public void setName(String name) {
		try {
			this.name = name;
		} catch (ProviderException e) {
		}
	}

	public void setPhone(Phone phone) {
		try {
			this.phone = phone;
		} catch (ProviderException e) {
		}
	}
}
