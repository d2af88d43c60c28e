/*
 * Builds a list of Provider objects from a providers XML response by walking pull-parser events in
 * one flat loop. A provider start tag opens a new Provider, and address tags fill an Address that
 * is attached at the address end tag. Each phoneNumber creates and attaches a Phone, and the
 * provider end tag appends the Provider to the list. Reading errors from the loop itself propagate
 * to the caller, and isParsedDataValid accepts every result, including an empty list.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase;
import com.elrifen.ezreceipts.bean.registration.Address;
import com.elrifen.ezreceipts.bean.registration.Phone;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser of service's providers xml response
 *
 */
public class ProvidersParser extends XmlParserBase {

	private static final String TAG_PROVIDER = "provider";
	private static final String TAG_PROVIDER_ID = "id";
	private static final String TAG_PROVIDER_NAME = "name";
	private static final String TAG_PROVIDER_ADDRESS = "address";
	private static final String TAG_PROVIDER_STREET_1 = "street1";
	private static final String TAG_PROVIDER_STREET_2 = "street2";
	private static final String TAG_PROVIDER_CITY = "city";
	private static final String TAG_PROVIDER_STATE = "state";
	private static final String TAG_PROVIDER_ZIP = "zip";
	private static final String TAG_PROVIDER_ZIP4 = "zip4";
	private static final String TAG_PROVIDER_PHONE = "phoneNumber";
	private static final String TAG_PROVIDER_PHONE_EXT = "phoneExtension";

	@Override
	protected boolean isParsedDataValid() {
		return true;
	}
	
	/**
	 * Constructor
	 * @param xmlInputStream Input stream contains xml document data
	 */
	public ProvidersParser(InputStream xmlInputStream) {
		super(xmlInputStream);
	}

	@Override
	protected ArrayList<Provider> parseInternal() throws XmlPullParserException, IOException {

		ArrayList<Provider> providersList = new ArrayList<Provider>();
		// These hold the element currently being filled; currentAddress is not reset per provider,
		// so only an address end tag decides whether a provider gets an address.
		Provider currentProvider=null;
		Address currentAddress = null;
		Phone currentPhone = null;

		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (isStartTag(TAG_PROVIDER)) {
				currentProvider = new Provider();
				// Clearing the phone here keeps an extension in this provider from being written
				// to the previous provider's phone.
				currentPhone = null;
			} else if (isStartTag(TAG_PROVIDER_ID)) {
				// Any exception while reading or parsing the id text is swallowed, so an id such
				// as "abc" leaves the provider's id unset and parsing continues.
				try{
				  currentProvider.setId(Long.parseLong(parser.nextText()));
				}catch(Exception e)
				{}
			} else if (isStartTag(TAG_PROVIDER_NAME)) {
				  currentProvider.setName(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_ADDRESS)) {
                 currentAddress = new Address();
			} else if (isStartTag(TAG_PROVIDER_STREET_1)) {
				 currentAddress.setStreet1(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_STREET_2)) {
				 currentAddress.setStreet2(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_CITY)) {
				currentAddress.setCity(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_STATE)) {
				currentAddress.setState(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_ZIP)) {
				currentAddress.setZip(parser.nextText());
			} else if (isStartTag(TAG_PROVIDER_ZIP4)) {
				currentAddress.setZip4(parser.nextText());
			} else if (isEndTag(TAG_PROVIDER_ADDRESS)) {
				currentProvider.setAddress(currentAddress);
			}  else if (isStartTag(TAG_PROVIDER_PHONE)) {
				currentPhone = new Phone();
				// Later phoneExtension tags are applied through currentPhone, the same object
				// passed to setPhone on the next line.
				currentPhone.set(parser.nextText());
				currentProvider.setPhone(currentPhone);
			} else if (isStartTag(TAG_PROVIDER_PHONE_EXT)) {
				// An extension is applied only to the current provider's most recent phoneNumber.
				// One that appears before any phone of that provider is dropped.
				if(currentPhone != null)
					currentPhone.setExtension(parser.nextText());
			} else if (isEndTag(TAG_PROVIDER)) {
				providersList.add(currentProvider);
			}
		}
		return providersList;
	}
}
