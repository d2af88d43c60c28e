/*
 * Fetches the details of one claim transaction by POST. validate sends the employee id and, when a
 * transaction is given, its type, benefit type, transaction id, claim status and detail type.
 * parseResponse hands the body to parseClaimDetails. On status 200 that method parses the body
 * with ClaimDetailsParser and, if the details allow viewing the image, deletes the matching local
 * submitted image under claimFolder. Any other status is parsed as an XML server error, and both
 * outcomes are wrapped in ClaimDetailsResult.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.bean.xml.parsers.ClaimDetailsParser;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.net.http.parsers.TextParserException;
import com.elrifen.framework.comm.ExtendedMessage;
import com.elrifen.framework.comm.RequestCancelledException;

import app.http.HttpResponse;
import app.http.NameValuePair;
import app.imagefiles.ImageFiles;
import files.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ClaimDetailsRequest extends WageHttpRequest {

    /**
     * The folder searched for the locally submitted image, which is deleted once the details
     * report it viewable.
     */
    private String claimFolder;
    private Transaction transaction;
    private long employeeId;

    /**
     * The third argument becomes the request URL, because WageHttpRequest.getUrl returns the
     * token.
     */
    public ClaimDetailsRequest(String theClaimFolder, String theCookie, String theToken, long currentEmployeeId, Transaction trx) {
        super(CommEvents.CLAIM_DETAILS_RESPONSE, theCookie, theToken);
        claimFolder = theClaimFolder;
        employeeId = currentEmployeeId;
        transaction = trx;
    }

    @Override
    protected String getMethod() {
        return "POST";
    }


    @Override
    public HttpResponse parseResponse(InputStream is) throws TextParserException, IOException {
        try{
            return parseClaimDetails(is);
        }  catch (ClaimDetailsRequest$ArrayOutOfBoundsException aioobe){
        }
        return null;
    }

    @Override
    public void validate() throws RequestCancelledException, IOException {
        super.validate();
        {
            List<NameValuePair> headers = new ArrayList<NameValuePair>();

            headers.add(new NameValuePair("employeeID", String.valueOf(employeeId)));
            if (transaction != null) {
                headers.add(new NameValuePair("transactionType", transaction.getTransactionType()));
                headers.add(new NameValuePair("benefitTypeID", String.valueOf(transaction.getBenefitTypeId())));

                // When isTransactionTypeCommuterShf is true, the parent id is sent instead. For
                // example, transaction 7 with parent 5 sends transactionID 5.
                long transactionId = transaction.isTransactionTypeCommuterShf() ?
                        transaction.getParentTransactionId() : transaction.getTransactionId();
                headers.add(new NameValuePair("transactionID", String.valueOf(transactionId)));
                headers.add(new NameValuePair("claimStatusID", String.valueOf(transaction.getClaimStatusID())));
                headers.add(new NameValuePair("detailTransactionType", transaction.getDetailTransactionType()));
            }

            connection.setHeaders(headers);
        }
    }

    public ClaimDetailsResult parseClaimDetails(InputStream is) throws TextParserException, IOException {
        // Only 200 counts as success; any other code, including another 2xx code, is read as an
        // error body.
        if (connection.getStatusCode() == 200) {
            ClaimDetails details = (ClaimDetails) new ClaimDetailsParser(is).parse();

            // Delete the submitted claim image if it is found.
            if (details.isViewImage() && transaction != null) {
                // Looks up the local submitted image by the parent transaction id, so this is
                // skipped when the request was built without a transaction.
                File submittedImageFile = ImageFiles.submittedV2FileFor(claimFolder, String.valueOf(transaction.getParentTransactionId()));
                if (submittedImageFile != null) {
                    FileUtil.deleteFileOrFolder(submittedImageFile.getAbsolutePath());
                }
            }

            return new ClaimDetailsResult(this, details);

        } else {
            // Passing false selects the XML server error parser.
            ExtendedMessage err = parseErrorResponse(is, false);
            return new ClaimDetailsResult(this, err);
        }
    }

    /**
     * Result code 0 carries the ClaimDetails; code -1 carries the server error and leaves
     * claimDetails null.
     */
    public static class ClaimDetailsResult extends HttpResponse {
        private ClaimDetails claimDetails;

        public ClaimDetailsResult(ClaimDetailsRequest request, ExtendedMessage error) {
            super(-1, request, error);
        }

        public ClaimDetailsResult(ClaimDetailsRequest request, ClaimDetails details) {
            super(0, request);
            claimDetails = details;
        }

        public ClaimDetails getClaimDetails() {
            return claimDetails;
        }
    }
}
