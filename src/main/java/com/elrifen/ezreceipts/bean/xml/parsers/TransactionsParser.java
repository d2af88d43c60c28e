/*
 * Pulls a claims-and-activity XML response into a list of Transaction objects in one forward pass,
 * and keeps two side values that callers read through getters afterwards. Each start tag is
 * matched by name: the container tag creates the list, a transaction tag starts a fresh
 * Transaction, child tags fill its fields, and the transaction end tag appends it to the list. So
 * the container must open before any transaction closes, and each transaction's child tags must
 * follow its own opening tag. The record count and the hold-my-receipts flag are filled only once
 * parseInternal has run.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TransactionsParser extends XmlParserBase {
    /**
     * Matching uses these exact strings, so each must equal the element name in the response
     * character for character, including the hold-my-receipts constant as it is spelled here.
     */
    private static final String TAG_CLAIMS_AND_ACTIVITY_TRANSACTIONS = "claimsAndActivityTransactions";
    private static final String TAG_CLAIMS_AND_ACTIVITY_TRANSACTION = "claimsAndActivityTransaction";
    private static final String TAG_PARENT_TRANSACTION_ID = "parentTransactionID";
    private static final String TAG_TRANSACTION_ID = "transactionID";
    private static final String TAG_TRANSACTION_TYPE = "transactionType";
    private static final String TAG_TOTAL_RECORD_COUNT = "totalRecordCount";
    private static final String TAG_BENEFIT_TYPE_ID = "benefitTypeID";
    private static final String TAG_TRANSACTION_DESCRIPTION = "transactionDescription";
    private static final String TAG_TRANSACTION_PROCESSED_DATE = "transactionProcessedDate";
    private static final String TAG_TRANSACTION_SERVICE_DATE = "transactionServiceDate";
    private static final String TAG_TRANSACTION_AMOUNT = "transactionAmount";
    private static final String TAG_TRANSACTION_SERVICE_DESCRIPTION = "transactionServiceDescription";
    private static final String TAG_TRANSACTION_STATUS = "transactionStatus";
    private static final String TAG_TRANSACTION_PAYMENT_STATUS = "transactionPaymentStatus";
    private static final String TAG_TRANSACTION_CLAIM_STATUS_ID = "claimStatusID";
    private static final String TAG_TRANSACTION_DETAIL_TRANSACTION_TYPE = "detailTransactionType";
    private static final String TAG_TRANSACTION_HAS_DETAILS = "hasDetails";
    private static final String TAG_DISPLAY_HOLD_MY_RECEIPTS = "dispalyHoldMyReceipts";

    /**
     * Stays null until the container start tag is seen, and isParsedDataValid reports that null as
     * a failed parse.
     */
    private List<Transaction> transactions;
    /**
     * Taken from the response as given and not checked against the list size; stays 0 when the tag
     * is absent.
     */
    private long recordCount;
    private boolean isDisplayedHoldMyReceipts;

    public TransactionsParser(final InputStream inputStream) {
        super(inputStream);
    }

    @Override
    protected List<Transaction> parseInternal() throws XmlPullParserException, IOException {
        // <claimsAndActivityTransaction>
        Transaction transaction = null;

        // Walks every event to the end of the document, and tags not named below pass without
        // effect.
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (isStartTag(TAG_CLAIMS_AND_ACTIVITY_TRANSACTIONS)) {
                // <claimsAndActivityTransactions>
                transactions = new ArrayList<>();
            } else if (isStartTag(TAG_TOTAL_RECORD_COUNT)) {
                // Unlike the id and amount fields, this has no fallback, so non-numeric text
                // throws NumberFormatException out of parseInternal.
                recordCount = Long.parseLong(parser.nextText());
            } else if (isStartTag(TAG_DISPLAY_HOLD_MY_RECEIPTS)) {
                // Case-insensitive, so "yes" or "Yes" give true and any other text, including an
                // empty one, gives false.
                isDisplayedHoldMyReceipts = "YES".equalsIgnoreCase(parser.nextText());
            } else if (isStartTag(TAG_CLAIMS_AND_ACTIVITY_TRANSACTION)) {
                transaction = new Transaction();
            } else if (isStartTag(TAG_PARENT_TRANSACTION_ID)) {
                // A malformed or missing number does not stop the parse: any exception while
                // reading or parsing the text, for example "12a", stores 0 instead.
                try {
                    transaction.setParentTransactionId(Long.parseLong(parser.nextText()));
                } catch (Exception e) {
                    transaction.setParentTransactionId(0L);
                }
            } else if (isStartTag(TAG_TRANSACTION_ID)) {
                try {
                    transaction.setTransactionId(Long.parseLong(parser.nextText()));
                } catch (Exception e) {
                    transaction.setTransactionId(0L);
                }
            } else if (isStartTag(TAG_TRANSACTION_TYPE)) {
                transaction.setTransactionType(parser.nextText());
            } else if (isStartTag(TAG_BENEFIT_TYPE_ID)) {
                // Unguarded like the record count, so bad text here ends the whole parse with
                // NumberFormatException.
                transaction.setBenefitTypeId(Long.parseLong(parser.nextText()));
            } else if (isStartTag(TAG_TRANSACTION_DESCRIPTION)) {
                transaction.setTransactionDescription(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_PROCESSED_DATE)) {
                transaction.setProcessedDate(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_SERVICE_DATE)) {
                transaction.setTransactionServiceDate(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_AMOUNT)) {
                // Amounts fall back to 0.0 on any failure: "12.50" is stored as 12.5 and "N/A" as
                // 0.0.
                try {
                    transaction.setTransactionAmount(Double.parseDouble(parser.nextText()));
                } catch (Exception e) {
                    transaction.setTransactionAmount(0.0);
                }
            } else if (isStartTag(TAG_TRANSACTION_SERVICE_DESCRIPTION)) {
                transaction.setTransactionServiceDescription(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_STATUS)) {
                transaction.setTransactionStatus(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_PAYMENT_STATUS)) {
                transaction.setTransactionPaymentStatus(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_CLAIM_STATUS_ID)) {
                try {
                    transaction.setClaimStatusID(Long.parseLong(parser.nextText()));
                } catch (Exception e) {
                    transaction.setClaimStatusID(0L);
                }
            } else if (isStartTag(TAG_TRANSACTION_DETAIL_TRANSACTION_TYPE)) {
                transaction.setDetailTransactionType(parser.nextText());
            } else if (isStartTag(TAG_TRANSACTION_HAS_DETAILS)) {
                // Same case-insensitive "YES" test as the hold-my-receipts flag.
                transaction.setHasDetails("YES".equalsIgnoreCase(parser.nextText()));
            } else if (isEndTag(TAG_CLAIMS_AND_ACTIVITY_TRANSACTION)) {
                // </claimsAndActivityTransaction>
                transactions.add(transaction);
            }
        }

        // Null when no container tag appeared, and an empty list when the container held no
        // transactions.
        return transactions;
    }

    @Override
    protected boolean isParsedDataValid() {
        // Validity means only that the container tag was seen, so an empty list passes, and so do
        // transactions with missing fields.
        return transactions != null;
    }

    public long getRecordCount() {
        return recordCount;
    }

    public boolean isDispalyedHoldMyReceipts() {
        return isDisplayedHoldMyReceipts;
    }
}
