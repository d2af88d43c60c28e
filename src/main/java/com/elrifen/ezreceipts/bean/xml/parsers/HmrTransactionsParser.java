/*
 * Turns a pull-parser walk over a receipts XML response into a list of HmrTransaction records plus
 * a total record count. parseInternal reads events through the inherited parser. It creates the
 * list at the hmrTransactions start tag, fills one transaction from its child tags and appends it
 * at that transaction's end tag. getRecordCount and isParsedDataValid then read the state that
 * walk left in the two fields.
 */
package com.elrifen.ezreceipts.bean.xml.parsers;

import com.elrifen.ezreceipts.a_framework.api.parser.XmlParserBase;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser of service's receipts xml response
 *
 */
public class HmrTransactionsParser extends XmlParserBase {

	private final static String TAG_HMR_TRANSACTIONS = "hmrTransactions";
	private final static String TAG_TOTAL_RECORD_COUNT = "totalRecordCount";
	private final static String TAG_HMR_TRANSACTION = "hmrTransaction";
	private final static String TAG_RECEIPT_ID = "receiptID";
	private final static String TAG_HEADER = "header";
	private final static String TAG_DESCRIPTION = "description";
	private final static String TAG_SUBMISSION_DATE = "submissionDate";
	private final static String TAG_RECEIVE_DDATE = "receivedDate";
	private final static String TAG_STATUS = "status";

	/**
	 * Stays null until an hmrTransactions start tag is seen, so isParsedDataValid reports false
	 * for a response without one; records are appended to this list, so that tag must open before
	 * any record closes.
	 */
	private List<HmrTransaction> hmrTransactions;
	/**
	 * Taken from the totalRecordCount element rather than counted from the list; stays 0 when that
	 * element is absent.
	 */
	private long recordCount;
	
	/**
	 * Constructor
	 * @param xmlInputStream Input stream contains xml document data
	 */
	public HmrTransactionsParser(InputStream xmlInputStream) {
		super(xmlInputStream);
	}

	public long getRecordCount() {
		return recordCount;
	}

	@Override
	protected boolean isParsedDataValid() {
		try {
           return hmrTransactions!=null;
		} catch (Exception exception) {
			return false;
		}
	}

	@Override
	protected List<HmrTransaction> parseInternal()
			throws XmlPullParserException, IOException {

		// Holds the record being filled between its start and end tags; it is cleared after being
		// appended so the next record starts with a fresh object.
		HmrTransaction currentTransaction = null;

		// a read failure anywhere in the document yields no result
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (isStartTag(TAG_HMR_TRANSACTIONS)) { // top
				hmrTransactions = new ArrayList<HmrTransaction>();
			} else if (isStartTag(TAG_TOTAL_RECORD_COUNT)) {
				// Non-numeric text raises NumberFormatException, which the IOException handler
				// below does not catch; XmlPullParserException also escapes that handler.
				recordCount = Long.parseLong(parser.nextText());
			} else if (isStartTag(TAG_HMR_TRANSACTION)) {
				currentTransaction = new HmrTransaction();
			} else if (isStartTag(TAG_RECEIPT_ID)) {
				currentTransaction.setReceiptID(Long.parseLong(parser.nextText()));
			} else if (isStartTag(TAG_HEADER)) {
				currentTransaction.setHeader(parser.nextText());
			} else if (isStartTag(TAG_DESCRIPTION)) {
				currentTransaction.setDescription(parser.nextText());
			} else if (isStartTag(TAG_SUBMISSION_DATE)) {
				currentTransaction.setSubmissionDate(parser.nextText());
			} else if (isStartTag(TAG_RECEIVE_DDATE)) {
				currentTransaction.setReceivedDate(parser.nextText());
			} else if (isStartTag(TAG_STATUS)) {
				currentTransaction.setStatus(parser.nextText());
				} else if (isEndTag(TAG_HMR_TRANSACTION)) { // found end tag of record
					hmrTransactions.add(currentTransaction); // add record to array
					currentTransaction = null;
				}
			}
		}catch(IOException e) {
			return null;
		}
		return hmrTransactions;
	}
}
