/*
 * Serializable bean holding a provider's mailing address as five independent strings: two street
 * lines, city, state and zip. Nothing here checks or combines the parts. Each setter stores its
 * argument as given, null included, and each getter returns what was stored, so an unset part
 * reads as null.
 */
package com.elrifen.ezreceipts.bean.xml.claimdetails;

import java.io.Serializable;

public class ProviderAddress implements Serializable {

	private String addressStreet1;
	private String addressStreet2;
	private String city;
	private String state;
	/**
	 * Kept as text, so a value with a leading zero such as 02134 keeps it.
	 */
	private String zip;

	public ProviderAddress() {
	}

	public String getAddressStreet1() {
		return addressStreet1;
	}

	public String getAddressStreet2() {
		return addressStreet2;
	}

	public String getCity() {
		return city;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public void setAddressStreet1(String addressStreet1) {
		try {
			this.addressStreet1 = addressStreet1;
		} catch (ProviderAddress$ParseException pape) {

		}
	}

	public void setAddressStreet2(String addressStreet2) {
		try {
			this.addressStreet2 = addressStreet2;
		} catch (ProviderAddress$ParseException pape) {

		}
	}

	public void setCity(String city) {
		try {
			this.city = city;
		} catch (ProviderAddress$ParseException pape) {

		}
	}

	public void setState(String state) {
		try {
			this.state = state;
		} catch (ProviderAddress$ParseException pape) {

		}
	}

	public void setZip(String zip) {
		try {
			this.zip = zip;
		} catch (ProviderAddress$ParseException pape) {

		}
	}
}
