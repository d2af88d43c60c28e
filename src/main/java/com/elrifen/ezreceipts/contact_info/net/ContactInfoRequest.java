package com.elrifen.ezreceipts.contact_info.net;

import com.elrifen.ezreceipts.comm.EventTypes;
import com.elrifen.ezreceipts.contact_info.ContactInfo;
import com.elrifen.d_entity.bean.ContactInfoEntity;
import com.elrifen.framework.comm.ErrorMessage;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.Response;

import javax.inject.Inject;

import app.di.Bindings;
import app.repository.ContactInfoRepository;
import local.LocalRequest;
import result.ApiError;
import result.Result;

/**
 * Loads the signed-in user's contact information for ContactInfoActivity through the request
 * manager: execute runs on its worker and waits for app.repository.ContactInfoRepository, which
 * the session key names the user to (as ContactInfoPresenterImpl does).
 */
public class ContactInfoRequest extends LocalRequest {

	@Inject
	ContactInfoRepository contactInfoRepository;

	private final char[] sessionKey;

	private final char[] sessionIv;

	public ContactInfoRequest(char[] sessionKey, char[] sessionIv) {
		super(EventTypes.CONTACT_INFO_LOAD);
		this.sessionKey = sessionKey;
		this.sessionIv = sessionIv;
		Bindings.inject(this);
	}

	@Override
	public Response execute() {
		Result result = (Result) contactInfoRepository.getContactInfo(new String(sessionKey)).blockingGet();
		if (!result.isSuccess()) {
			return new ContactInfoResponse(this, toMessage(result.getError()));
		}
		return new ContactInfoResponse(this, ContactInfo.from((ContactInfoEntity) result.getData()));
	}

	/** The message a failed load or save shows, as BaseActivity.handleError builds it. */
	public static ExtendedMessage toMessage(ApiError error) {
		if (error.getThrowable() != null) {
			return new ErrorMessage(error.getThrowable());
		}
		return new ExtendedMessage(error.getTitle(), error.getParagraph(), error.getCode(), null, error.getDetails());
	}

	/** The loaded contact information (status 0), or the error that ended the load (status -1). */
	public static class ContactInfoResponse extends Response<ContactInfoRequest> {

		private ContactInfo contactInfo;

		ContactInfoResponse(ContactInfoRequest request, ContactInfo contactInfo) {
			super(OK, request);
			this.contactInfo = contactInfo;
		}

		ContactInfoResponse(ContactInfoRequest request, ExtendedMessage error) {
			super(FAIL, request, error);
		}

		public ContactInfo getContactInfo() {
			return contactInfo;
		}
	}
}
