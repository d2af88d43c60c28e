package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.comm.EventTypes;
import com.elrifen.ezreceipts.contact_info.ContactInfo;
import com.elrifen.ezreceipts.contact_info.net.ContactInfoRequest;
import com.elrifen.framework.comm.Response;

import javax.inject.Inject;

import app.di.Bindings;
import app.repository.ContactInfoRepository;
import local.LocalRequest;
import result.Result;

/**
 * Saves ContactInfoActivity's edited contact information through the request manager: execute
 * runs on its worker and waits for app.repository.ContactInfoRepository.updateContactInfo, for the
 * user that the session key names. Status 0 when the server took it, else -1 with its error.
 */
public class ContactInfoSaveRequest extends LocalRequest {

	@Inject
	ContactInfoRepository contactInfoRepository;

	private final char[] sessionKey;

	private final char[] sessionIv;

	private final ContactInfo contactInfo;

	public ContactInfoSaveRequest(char[] sessionKey, char[] sessionIv, ContactInfo contactInfo) {
		super(EventTypes.CONTACT_INFO_SAVE);
		this.sessionKey = sessionKey;
		this.sessionIv = sessionIv;
		this.contactInfo = contactInfo.clone();
		Bindings.inject(this);
	}

	public ContactInfo getContactInfo() {
		return contactInfo;
	}

	@Override
	public Response execute() {
		Result result = (Result) contactInfoRepository.updateContactInfo(contactInfo.toEntity(),
				new String(sessionKey)).blockingGet();
		if (result.isSuccess()) {
			return new Response<>(Response.OK, this);
		}
		return new Response<>(Response.FAIL, this, ContactInfoRequest.toMessage(result.getError()));
	}
}
