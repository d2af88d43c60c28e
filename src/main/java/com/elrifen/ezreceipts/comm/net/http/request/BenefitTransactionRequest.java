/*
 * Downloads a benefit transaction file. FileDownloadRequest formats the employee id into the URL
 * from the string resource, and saves a 200 response to outputFilePath. This class adds a form
 * content type, and sends the benefit type, transaction type and transaction id as connection
 * parameters.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import app.http.NameValuePair;
import app.phone.DateFormatter;

import com.elrifen.framework.comm.RequestCancelledException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BenefitTransactionRequest extends FileDownloadRequest {
    private long benefitTypeId;
    private String transactionType;
    private long transactionId;

    public BenefitTransactionRequest(
            String employeeId,
            String cookie,
            int url,
            long theBenefitTypeId,
            String theTransactionType,
            long theTransactionId,
            String outputFilePath
    ) {
        super(employeeId, cookie, url, outputFilePath);
        benefitTypeId = theBenefitTypeId;
        transactionType = theTransactionType;
        transactionId = theTransactionId;
    }

    @Override
    public void validate() throws RequestCancelledException, IOException {
        // The superclass call runs first, so the base Accept, DeviceId and optional Cookie headers
        // are added before these.
        super.validate();
        {
            connection.addHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");

            List<NameValuePair> headers = new ArrayList<NameValuePair>();
            headers.add(new NameValuePair("benefitTypeID", String.valueOf(benefitTypeId)));
            headers.add(new NameValuePair("transactionType", transactionType));
            headers.add(new NameValuePair("transactionID", String.valueOf(transactionId)));

            // Ids are sent as decimal strings through String.valueOf; for example, 42 becomes
            // "42".
            connection.setHeaders(headers);
        }
    }
}
