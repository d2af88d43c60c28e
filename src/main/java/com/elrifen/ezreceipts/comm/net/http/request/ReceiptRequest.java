/*
 * Extends FileDownloadRequest to fetch one receipt. After the inherited validation it sets a
 * form-urlencoded content type and passes a single receiptID pair to connection.setHeaders. The
 * value sent comes from the constructor's employeeId argument, which is stored in the receiptId
 * field.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.framework.comm.RequestCancelledException;
import app.http.NameValuePair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ReceiptRequest extends FileDownloadRequest {

	private long receiptId;
	
	public ReceiptRequest(String serverUrl, String fileName,int type,long employeeId, String accessToken) {
		super(serverUrl,fileName,type, accessToken);
		this.receiptId=employeeId; 
	}

	@Override
	public void validate() throws RequestCancelledException, IOException {
		super.validate();

	
		
		connection.addHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
		List<NameValuePair> usernameValue = new ArrayList<NameValuePair>();
		usernameValue.add(new NameValuePair("receiptID", String.valueOf(this.receiptId)));

		connection.setHeaders(usernameValue);
	}
	
	
	
}
