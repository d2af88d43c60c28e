/*
 * Posts a claims-and-activity query, tagged CLAIMS_AND_ACTIVITY, either as a paged list or as one
 * transaction picked by id and sub type. validate sends the query fields as form-urlencoded
 * name-value pairs. parseTransactions picks a parser by transaction type. The ALL_HOLD_MY_RECEIPTS
 * type goes through HmrTransactionsParser and also deletes local submitted files for receipts no
 * longer pending. Any other type goes through TransactionsParser. The cache key is exposed to
 * callers and is also used to locate those local files.
 */
package com.elrifen.ezreceipts.comm.net.http.request;

import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.bean.xml.parsers.HmrTransactionsParser;
import com.elrifen.ezreceipts.bean.xml.parsers.TransactionsParser;
import com.elrifen.ezreceipts.comm.CommEvents;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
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

public class TransactionsRequest extends WageHttpRequest {
	
	private long benefitTypeId;
	private String transactionType;
	private long employeeId;
	/**
	 * -1 means no single transaction is targeted; validate sends subTransactionType and
	 * transactionID only when this differs from -1.
	 */
	private long transactionId = -1;
	private String subTransactionType;
	private String cacheKey;
	private int pageCount;
	
	
	/**
	 * List query: transactionId stays -1, benefitTypeId is taken from the ProgramType, and
	 * transactionType is the enum constant's name.
	 */
	public TransactionsRequest(String _cacheKey,String url,int _pageCounter,ProgramType benefitTypeId,TransactionType transactionType,long employeeId,String _token) {
		super(CommEvents.CLAIMS_AND_ACTIVITY, url,_token);
		this.cacheKey=_cacheKey;
		this.pageCount=_pageCounter;
		this.benefitTypeId = benefitTypeId.getBenefitTypeId();
		this.transactionType = transactionType.name();
		this.employeeId=employeeId;

	}
	//request for a single transaction, identified by id and sub type
	public TransactionsRequest(String _cacheKey,String url,long _employeeId,String _transactionType,long _benfitTypeId,String _subTransactionType,long _transactionId,String _token) {
		super(CommEvents.CLAIMS_AND_ACTIVITY, url,_token);
		this.cacheKey=_cacheKey;
		this.employeeId=_employeeId;
		this.transactionType = _transactionType;
		this.benefitTypeId = _benfitTypeId;
		// A single-transaction request always asks for page 1.
		this.pageCount = 1;
		this.transactionId = _transactionId;
		this.subTransactionType = _subTransactionType;
	}
	
	@Override
	protected String getMethod() {
		return "POST";
	}
	
	@Override
	public HttpResponse parseResponse(InputStream in) throws TextParserException, IOException {
 		try{
			return parseTransactions(in);
		} catch (ClaimsAndActivityRequest$ArrayOutOfBoundsException e) {
			return null;
		}
 	}
	
	@Override
	public void validate() throws RequestCancelledException, IOException {
		
		super.validate();
		connection.addHeader("Content-type", "application/x-www-form-urlencoded; charset=utf-8");
		// Pairs are added in this order: employeeID, transactionType, benefitTypeID, pageCount. A
		// single request with transactionId 55 then adds subTransactionType and transactionID=55,
		// while a list request sends only the first four.
		List<NameValuePair> usernameValue = new ArrayList<NameValuePair>();
		usernameValue.add(new NameValuePair("employeeID",  String.valueOf(this.employeeId)));
		usernameValue.add(new NameValuePair("transactionType",this.transactionType));
		usernameValue.add(new NameValuePair("benefitTypeID",String.valueOf(this.benefitTypeId)));
		usernameValue.add(new NameValuePair("pageCount",String.valueOf(this.pageCount)));
		if(this.transactionId!=-1){
			usernameValue.add(new NameValuePair("subTransactionType", this.subTransactionType));
			usernameValue.add(new NameValuePair("transactionID", String.valueOf(this.transactionId)));
		}
		connection.setHeaders(usernameValue);

	}
	
	public String getCacheKey() {
		return cacheKey;
	}
	
	public TransactionsResponse parseTransactions(InputStream in) throws TextParserException, IOException {
		if (connection.getStatusCode() == 200) {
			// Exact, case-sensitive match on the type string; for list requests this string is the
			// TransactionType constant name.
			if(this.transactionType.equals("ALL_HOLD_MY_RECEIPTS")){
				HmrTransactionsParser hmrParser=new HmrTransactionsParser(in);
				TransactionsResponse transaction=new TransactionsResponse(0, this,(List)hmrParser.parse(),hmrParser.getRecordCount());
				for(HmrTransaction tr : (List<HmrTransaction>)transaction.getTransactions()){
					// Every receipt whose status is anything but PENDING, including a null status,
					// has its local submitted file deleted. The file is located by cacheKey and
					// receipt id, and a null file is skipped.
					if(!"PENDING".equals(tr.getStatus())){
						File submittedHmrFile=ImageFiles.submittedV2FileFor(this.cacheKey, String.valueOf(tr.getReceiptID()));
						if(submittedHmrFile != null){
							FileUtil.deleteFileOrFolder(submittedHmrFile.getAbsolutePath());
						}
					}
				}
				return transaction;
			}else{
				TransactionsParser parser = new TransactionsParser(in);			
				return new TransactionsResponse(0, this, (List)parser.parse(),parser.getRecordCount(),parser.isDispalyedHoldMyReceipts());
			}
		} else {
			// Non-200 gives status -1 with no transaction list.
			return new TransactionsResponse(-1, this, parseErrorResponse(in, false));

		}
	}
	public static class TransactionsResponse extends HttpResponse{

		private List transactions;
		/**
		 * True only when built by the HMR constructor, which tells callers the list holds
		 * HmrTransaction elements rather than Transaction.
		 */
		private boolean hmr;
		private long recordCount;
		/**
		 * Set only by the non-HMR constructor, from the parser's flag.
		 */
		private boolean displayedHoldMyReceipts;

		public boolean isHmr() {
			return hmr;
		}

		public TransactionsResponse(int status, TransactionsRequest request, ExtendedMessage err) {
			super(status, request, err);
		}
		
		public TransactionsResponse(int status, TransactionsRequest request, List<Transaction> _transactions, long _recordCount,boolean _dispalyedHoldMyReceipts) {
			super(status, request);
			this.recordCount=_recordCount;
			this.transactions=_transactions;
			this.displayedHoldMyReceipts=_dispalyedHoldMyReceipts;
			
		}
		public TransactionsResponse(int status, TransactionsRequest request, List<HmrTransaction> _transactions, long _recordCount) {
			super(status, request);
			this.recordCount=_recordCount;
			this.transactions=_transactions;
			this.hmr=true;
			
		}

		public List getTransactions() {
			return transactions;
		}

		public long getRecordCount() {
			return recordCount;
		}
		
	}
	
}
