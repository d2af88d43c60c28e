/*
 * Maps claims of several types to one shared SQLite table and back. The abstract read, fill and
 * getIdentityValues hooks cast the bean to Claim and hand off to readClaim, the typed fill and the
 * typed getIdentityValues. fill binds the fields every claim has, then only the columns its claim
 * type uses, and readClaim picks a subclass from the stored type text and reads those same columns
 * back, so the two must stay mirror images. Many columns are shared by several claim types under
 * another type's column name, and all positions come from the index constants, which initColumns,
 * fill and readClaim must keep in step. upgradeProviderColumn rewrites plain provider names
 * already in the table as Provider JSON.
 */
package com.elrifen.ezreceipts.bean.persistence;

import app.ui.NumberUtil;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.Files;
import com.elrifen.ezreceipts.bean.HMHSAClaim;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.bean.Items;
import com.elrifen.ezreceipts.bean.PMPClaim;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.bean.TransactionClaim;
import com.elrifen.ezreceipts.bean.WellnessClaim;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.TextList;
import com.elrifen.framework.bean.SerializableBean;

/**
 * DAO class for reading and writing claims in the sql database.
 *
 */
public class ClaimDAO extends AbstractSQLiteDao {

    /**
     * Returned by getTableName; upgradeProviderColumn writes the same table name as literals, so a
     * rename has to change both places.
     */
    public static final String TABLE_NAME = "health_care_card_receipt";

    //Column names

    public final static String COLUMN_ID = "id";
    public final static String COLUMN_CLAIM_TYPE = "claimType";
    public final static String COLUMN_USER_NAME = "userName";
    public final static String COLUMN_USER_TOKEN = "userToken";
    public final static String COLUMN_SUBMITTED_DATE = "submittedDate";
    public final static String COLUMN_RECEIVED_DATE = "receivedDate";
    public final static String COLUMN_STATUS = "status";
    public final static String COLUMN_FILE_PATHS = "imagePaths";

    /**
     * The swipe amount column holds HCCR amounts as formatted text, but commuter and pay-me claims
     * also bind their amounts here as doubles.
     */
    public final static String COLUMN_HCCR_SWIPE_DATE = "hccrSwipeDate";
    public final static String COLUMN_HCCR_SWIPE_AMOUNT = "hccrSwipeAmount";
    public final static String COLUMN_EMPLOYER_ID = "employerId";

    /**
     * Holds a Gson-serialized Provider rather than a bare name for every claim type that uses it;
     * upgradeProviderColumn converts rows holding a plain name.
     */
    public final static String COLUMN_PROVIDER_NAME = "providerName";

    public final static String COLUMN_HCC_SERVICE_DATE = "hcServiceDate";

    public final static String COLUMN_DCC_START_DATE = "dccStartDate";
    public final static String COLUMN_DCC_END_DATE = "dccEndDate";

    /**
     * Despite its column name, this holds the JSON produced by Items.toGson and read back by
     * Items.fromGson.
     */
    public final static String COLUMN_ITEMS_JSON = "itemsXML";

    public final static String COLUMN_CLAIM_FORM_ID = "claimFormId";

    public final static String COLUMN_TRANSACTION_TYPE = "transactionType";
    public final static String COLUMN_BENEFIT_TYPE_ID = "benefitType";

    public final static String COLUMN_HMR_DESCRIPTION = "description";

    /**
     * Besides commuter claims, these two flag columns also carry the PMP recurring flag and the
     * PMP HSA flag, and the wellness receipt flag shares the second one.
     */
    public final static String COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH = "isUseBalanceForNext";
    public final static String COLUMN_COMM_IS_RECEIPT_PROVIDED = "isReceiptProvided";
    public final static String COLUMN_WELL_BENEFIT_ID = "wellBenefitId";

    public final static String COLUMN_EXPENSE_TYPE_ID = "expenseTypeId";

    public final static String COLUMN_MEMBER_ACCOUNT_ID = "memberAccountId";
    public final static String COLUMN_PAYMENT_METHOD = "paymentMethod";
    public final static String COLUMN_ACCOUNT_NUMBER = "accountNumber";
    public final static String COLUMN_INVOICE_NUMBER = "invoiceNumber";
    public final static String COLUMN_SUBMISSION_TOKEN = "submissionToken";
    public final static String COLUMN_MY_HELD_RECEIPT_ID = "myHeldReceiptId";
    public final static String COLUMN_MY_HELD_RECEIPTS_ID = "myHeldReceiptsId";
    public final static String COLUMN_SUBMIT_AND_HOLD_RECEIPTS = "submitAndHoldReceipts";
    public final static String COLUMN_PNP_TOTAL_AMOUNT_CLAIMED = "totalPnpAmountClaimed";

    public final static String COLUMN_CLAIM_AI_ID = "claimAiId";
    public final static String COLUMN_CLAIM_AI_STATUS = "claimAiStatus";


    //Column indexes
    private static final Integer COLUMN_ID_INDEX;
    private static final Integer COLUMN_CLAIM_TYPE_INDEX;
    private static final Integer COLUMN_USER_NAME_INDEX;
    private static final Integer COLUMN_USER_TOKEN_INDEX;
    private static final Integer COLUMN_SUBMITTED_DATE_INDEX;
    private static final Integer COLUMN_RECEIVED_DATE_INDEX;
    private static final Integer COLUMN_STATUS_INDEX;
    private static final Integer COLUMN_FILE_PATHS_INDEX;
    private static final Integer COLUMN_HCCR_SWIPE_DATE_INDEX;
    private static final Integer COLUMN_HCCR_SWIPE_AMOUNT_INDEX;
    private static final Integer COLUMN_PROVIDER_NAME_INDEX;
    private static final Integer COLUMN_HCC_SERVICE_DATE_INDEX;
    private static final Integer COLUMN_DCC_START_DATE_INDEX;

    private static final Integer COLUMN_DCC_END_DATE_INDEX;
    private static final Integer COLUMN_ITEMS_JSON_INDEX;

    private static final Integer COLUMN_CLAIM_FORM_ID_INDEX;

    private static final Integer COLUMN_TRANSACTION_TYPE_INDEX;

    private static final Integer COLUMN_BENEFIT_TYPE_ID_INDEX;

    private static final Integer COLUMN_EMPLOYER_ID_INDEX;

    private static final Integer COLUMN_HMR_DESCRIPTION_INDEX;

    private static final Integer COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX;
    private static final Integer COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX;
    private static final Integer COLUMN_WELL_BENEFIT_ID_INDEX;
    private static final Integer COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX;
    private static final Integer COLUMN_MEMBER_ACCOUNT_ID_INDEX;
    private static final Integer COLUMN_PAYMENT_METHOD_INDEX;
    private static final Integer COLUMN_ACCOUNT_NUMBER_INDEX;
    private static final Integer COLUMN_INVOICE_NUMBER_INDEX;
    private static final Integer COLUMN_SUBMISSION_TOKEN_INDEX;
    private static final Integer COLUMN_MY_HELD_RECEIPT_INDEX;
    private static final Integer COLUMN_MY_HELD_RECEIPTS_INDEX;
    private static final Integer COLUMN_SUBMIT_AND_HOLD_RECEIPTS_INDEX;
    private static final Integer COLUMN_PNP_TOTAL_AMOUNT_CLAIMED_INDEX;
    private static final Integer COLUMN_AI_CLAIM_ID_INDEX;
    private static final Integer COLUMN_AI_CLAIM_STATUS_INDEX;

    static {
        // These numbers are 0-based cursor columns in readClaim and also the parameter numbers
        // fill binds, which are 1-based; id sits at 0 and fill never binds it. initColumns sizes
        // its array as the highest index plus one (34 + 1 = 35), so a new column needs an index
        // here, a slot there, and matching bind and read code.
        COLUMN_ID_INDEX = 0;
        COLUMN_CLAIM_TYPE_INDEX = 1;
        COLUMN_USER_NAME_INDEX = 2;
        COLUMN_USER_TOKEN_INDEX = 3;
        COLUMN_SUBMITTED_DATE_INDEX = 4;
        COLUMN_RECEIVED_DATE_INDEX = 5;
        COLUMN_STATUS_INDEX = 6;
        COLUMN_FILE_PATHS_INDEX = 7;
        COLUMN_HCCR_SWIPE_DATE_INDEX = 8;
        COLUMN_HCCR_SWIPE_AMOUNT_INDEX = 9;

        COLUMN_PROVIDER_NAME_INDEX = 10;
        COLUMN_HCC_SERVICE_DATE_INDEX = 11;
        COLUMN_DCC_START_DATE_INDEX = 12;
        COLUMN_DCC_END_DATE_INDEX = 13;
        COLUMN_ITEMS_JSON_INDEX = 14;
        COLUMN_CLAIM_FORM_ID_INDEX = 15;
        COLUMN_TRANSACTION_TYPE_INDEX = 16;
        COLUMN_BENEFIT_TYPE_ID_INDEX = 17;
        COLUMN_EMPLOYER_ID_INDEX = 18;

        COLUMN_HMR_DESCRIPTION_INDEX = 19;

        //Commuter claim
        COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX = 20;
        COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX = 21;

        COLUMN_WELL_BENEFIT_ID_INDEX = 22;
        COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX = 23;

        COLUMN_MEMBER_ACCOUNT_ID_INDEX = 24;
        COLUMN_PAYMENT_METHOD_INDEX = 25;

        //PMP
        COLUMN_ACCOUNT_NUMBER_INDEX = 26;
        COLUMN_INVOICE_NUMBER_INDEX = 27;

        COLUMN_SUBMISSION_TOKEN_INDEX = 28;
        COLUMN_MY_HELD_RECEIPT_INDEX = 29;
        COLUMN_MY_HELD_RECEIPTS_INDEX = 30;
        COLUMN_SUBMIT_AND_HOLD_RECEIPTS_INDEX = 31;
        COLUMN_PNP_TOTAL_AMOUNT_CLAIMED_INDEX = 32;

        COLUMN_AI_CLAIM_ID_INDEX = 33;
        COLUMN_AI_CLAIM_STATUS_INDEX = 34;
    }



    /**
     * Both constructors only pass the helper, and optionally the read-only flag, to
     * AbstractSQLiteDao.
     */
    public ClaimDAO(SQLiteOpenHelper pSQLiteOpenHelper) {
        super(pSQLiteOpenHelper);
    }

    public ClaimDAO(final SQLiteOpenHelper pSQLiteOpenHelper, final boolean pIsReadOnly) {
        super(pSQLiteOpenHelper, pIsReadOnly);
    }

    /**
     * Sets the values for input parameter <code>pSQLiteStatement</code> from input parameter <code>pSerializableBean</code>.
     *
     * @param pSerializableBean the Claim
     * @param pSQLiteStatement  the SQLiteStatement
     */
    @Override
    protected void fill(final SerializableBean pSerializableBean, final SQLiteStatement pSQLiteStatement) {
        // The cast means only Claim beans can go through this DAO; any other SerializableBean
        // fails with ClassCastException.
        fill((Claim) pSerializableBean, pSQLiteStatement);
    }

    /**
     * Retreives an array containing the id of the Claim.
     *
     * @param pSerializableBean the Claim
     * @return the id of the Claim.
     */
    @Override
    protected String[] getIdentityValues(final SerializableBean pSerializableBean) {
        return getIdentityValues((Claim) pSerializableBean);
    }

    /**
     * Returns the Claim read from input parameter <code>pCursor</code>.
     *
     * @param pCursor the Cursor
     * @return the Claim read from pCursor
     */
    @Override
    protected SerializableBean read(final Cursor pCursor) {
        return readClaim(pCursor);
    }

    /**
     * Sets the values for input parameter <code>pSQLiteStatement</code> from input parameter <code>pClaim</code>.
     *
     * @param pClaim           the Claim
     * @param pSQLiteStatement the SQLiteStatement
     */
    protected void fill(final Claim pClaim, final SQLiteStatement pSQLiteStatement) {

        // The common fields are bound first for every claim; each type branch below then binds
        // only its own columns and returns, so a type with no branch is stored with the common
        // columns alone.
        ClaimType claimType = pClaim.getType();
        // readClaim restores the type with ClaimType.valueOf, so the text written here must be the
        // enum constant name.
        pSQLiteStatement.bindString(COLUMN_CLAIM_TYPE_INDEX, claimType.toString());
        pSQLiteStatement.bindString(COLUMN_USER_NAME_INDEX, pClaim.getUserName());
        pSQLiteStatement.bindString(COLUMN_STATUS_INDEX, pClaim.getStatus());
        // Files.marshall produces the text that readClaim turns back with Files.unmarshall.
        pSQLiteStatement.bindString(COLUMN_FILE_PATHS_INDEX, pClaim.getFiles().marshall());
        pSQLiteStatement.bindLong(COLUMN_CLAIM_FORM_ID_INDEX, pClaim.getClaimFormId());
        pSQLiteStatement.bindString(COLUMN_SUBMISSION_TOKEN_INDEX, pClaim.getSubmissionToken());
        pSQLiteStatement.bindLong(COLUMN_RECEIVED_DATE_INDEX, pClaim.getReceivedDate());
        pSQLiteStatement.bindLong(COLUMN_SUBMITTED_DATE_INDEX, pClaim.getSubmittedDate());

        if (ClaimType.HEALTH_CARE_CARD_RECEIPT.equals(claimType)) {
            //HCCR
            HealthCareCardReceipt hccr = (HealthCareCardReceipt) pClaim;
            WWDate swipeDate = hccr.getSwipeDate();
            // A missing swipe date is stored as 0 and readClaim maps 0 back to null, so a null
            // date round-trips as null and any nonzero value as a date.
            pSQLiteStatement.bindLong(COLUMN_HCCR_SWIPE_DATE_INDEX, swipeDate != null ? swipeDate.toMillisAssumingETZ() : 0);
            // The amount is stored as text from NumberUtil.formatAmount and parsed back with
            // NumberUtil.parseAmount, so those two formats must agree.
            pSQLiteStatement.bindString(COLUMN_HCCR_SWIPE_AMOUNT_INDEX, NumberUtil.formatAmount(hccr.getSwipeAmount()));
            pSQLiteStatement.bindLong(COLUMN_EMPLOYER_ID_INDEX, hccr.getEmployerId());
            return;
        }

        if (ClaimType.HEALTH_CARE_CLAIM.equals(claimType)) {

            PmbClaim pmbClaim = (PmbClaim) pClaim;

            // The Provider is stored as Gson JSON, and readClaim rebuilds it with Gson.fromJson
            // into Provider.class.
            pSQLiteStatement.bindString(COLUMN_PROVIDER_NAME_INDEX, new Gson().toJson(pmbClaim.getProvider(), Provider.class));

            // Health care and wellness claims keep their start date in the service date column,
            // while dependent care, commuter and PMP claims use the start date column; readClaim
            // reads each type from the same column it was written to.
            pSQLiteStatement.bindLong(COLUMN_HCC_SERVICE_DATE_INDEX, pmbClaim.getStartDate().toMillisAssumingETZ());

            WWDate endDate = pmbClaim.getEndDate();
            //If the endate is null then claim is save as 0L and the setEndDate sets the date to null as we would not get endDate in that case.
            pSQLiteStatement.bindLong(COLUMN_DCC_END_DATE_INDEX, endDate != null ? endDate.toMillisAssumingETZ() : 0L);
            // Items are stored as their Gson text and rebuilt with Items.fromGson in readClaim.
            pSQLiteStatement.bindString(COLUMN_ITEMS_JSON_INDEX, pmbClaim.getItems().toGson());
            String claimAiId = pmbClaim.getClaimAiId();
            // SQLiteStatement.bindString rejects a null value, so a missing AI id is bound with
            // bindNull; readClaim then gets null back from getString.
            if (claimAiId == null) {
                pSQLiteStatement.bindNull(COLUMN_AI_CLAIM_ID_INDEX);
            } else {
                pSQLiteStatement.bindString(COLUMN_AI_CLAIM_ID_INDEX, pmbClaim.getClaimAiId());
            }

            // readClaim turns a stored null or the text "null" into MANUAL and passes any other
            // text to valueOf, so this must write the constant name.
            pSQLiteStatement.bindString(COLUMN_AI_CLAIM_STATUS_INDEX, pmbClaim.getClaimAiStatus().toString());
            return;
        }

        if (ClaimType.DEPENDENT_CARE_CLAIM.equals(claimType)) {
            PmbClaim dependentCareClaim = (PmbClaim) pClaim;

            pSQLiteStatement.bindString(COLUMN_PROVIDER_NAME_INDEX, new Gson().toJson(dependentCareClaim.getProvider(), Provider.class));

            // Dependent care dates are written and read without the 0-for-null mapping used for
            // health care end dates, so readClaim turns every stored value into a date.
            pSQLiteStatement.bindLong(COLUMN_DCC_START_DATE_INDEX, dependentCareClaim.getStartDate().toMillisAssumingETZ());

            pSQLiteStatement.bindLong(COLUMN_DCC_END_DATE_INDEX, dependentCareClaim.getEndDate().toMillisAssumingETZ());

            pSQLiteStatement.bindString(COLUMN_ITEMS_JSON_INDEX, dependentCareClaim.getItems().toGson());
            return;
        }

        if (ClaimType.HOLD_MY_RECEIPTS.equals(claimType)) {
            HMRClaim hmrClaim = (HMRClaim) pClaim;

            // Both hold-my-receipts types share the description column; readClaim tells them apart
            // only by the stored claim type.
            pSQLiteStatement.bindString(COLUMN_HMR_DESCRIPTION_INDEX, hmrClaim.getDescription());
            return;
        }

        if (ClaimType.HOLD_MY_HSA_RECEIPT.equals(claimType)) {
            HMHSAClaim hmhsaClaim = (HMHSAClaim) pClaim;

            pSQLiteStatement.bindString(COLUMN_HMR_DESCRIPTION_INDEX, hmhsaClaim.getDescription());
            return;
        }

        // Both transaction types share one branch and one set of columns; readClaim passes the
        // stored claimType to the TransactionClaim constructor so the distinction survives.
        if (ClaimType.UNVERIFIED_TRANSACTION.equals(claimType) || ClaimType.DENIED_TRANSACTION.equals(claimType)) {
            TransactionClaim transactionClaim = (TransactionClaim) pClaim;

            pSQLiteStatement.bindString(COLUMN_TRANSACTION_TYPE_INDEX, transactionClaim.getTransactionType());
            pSQLiteStatement.bindLong(COLUMN_BENEFIT_TYPE_ID_INDEX, transactionClaim.getBenefitTypeId());
            pSQLiteStatement.bindLong(COLUMN_EMPLOYER_ID_INDEX, transactionClaim.getEmployerId());
            return;
        }

        if (ClaimType.COMMUTER_CLAIM.equals(claimType)) {
            CommuterClaim commuterClaim = (CommuterClaim) pClaim;

            pSQLiteStatement.bindString(COLUMN_PROVIDER_NAME_INDEX, new Gson().toJson(commuterClaim.getProvider(), Provider.class));

            pSQLiteStatement.bindLong(COLUMN_DCC_START_DATE_INDEX, commuterClaim.getStartDate().toMillisAssumingETZ());

            pSQLiteStatement.bindLong(COLUMN_DCC_END_DATE_INDEX, commuterClaim.getEndDate().toMillisAssumingETZ());

            // Flags are stored as 1 or 0 and read back by comparing with 1, so true becomes 1 and
            // then true again.
            pSQLiteStatement.bindLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX, commuterClaim.isWithReceipt() ? 1 : 0);
            pSQLiteStatement.bindLong(COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX, commuterClaim.isUseBalanceToPayForNextOrder() ? 1 : 0);

            // The commuter amount is written as a double into the swipe amount column declared
            // TEXT; under SQLite type affinity it is kept in text form, and readClaim reads it
            // with getDouble.
            pSQLiteStatement.bindDouble(COLUMN_HCCR_SWIPE_AMOUNT_INDEX, commuterClaim.getAmount());
            pSQLiteStatement.bindLong(COLUMN_BENEFIT_TYPE_ID_INDEX, commuterClaim.getBenefitTypeId());
            pSQLiteStatement.bindLong(COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX, commuterClaim.getBenefitExpenseTypeId());
            return;
        }

        if (ClaimType.WELLNESS_CLAIM.equals(claimType)) {
            WellnessClaim wellnessClaim = (WellnessClaim) pClaim;

            pSQLiteStatement.bindString(COLUMN_PROVIDER_NAME_INDEX, new Gson().toJson(wellnessClaim.getProvider(), Provider.class));

            pSQLiteStatement.bindLong(COLUMN_HCC_SERVICE_DATE_INDEX, wellnessClaim.getStartDate().toMillisAssumingETZ());

            WWDate endDate = wellnessClaim.getEndDate();
            //If the endate is null then claim is save as 0L and the setEndDate sets the date to null as we would not get endDate in that case.
            pSQLiteStatement.bindLong(COLUMN_DCC_END_DATE_INDEX, endDate != null ? endDate.toMillisAssumingETZ() : 0L);

            pSQLiteStatement.bindString(COLUMN_ITEMS_JSON_INDEX, wellnessClaim.getItems().toGson());

            // Wellness claims store the benefit id in their own column but share the receipt flag
            // column with commuter and PMP claims.
            pSQLiteStatement.bindLong(COLUMN_WELL_BENEFIT_ID_INDEX, wellnessClaim.getBenefitId());
            pSQLiteStatement.bindLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX, wellnessClaim.isWithReceipt() ? 1 : 0);
            return;
        }

        if (ClaimType.PAY_ME.equals(claimType)) {
            PayMeClaim payMeClaim = (PayMeClaim) pClaim;

            // The pay-me amount also goes into the swipe amount column, and its member account id
            // column is shared with the PMP spend-it account id.
            pSQLiteStatement.bindDouble(COLUMN_HCCR_SWIPE_AMOUNT_INDEX, payMeClaim.getPaymentAmount());
            pSQLiteStatement.bindLong(COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX, payMeClaim.getBenefitExpenseTypeId());
            pSQLiteStatement.bindLong(COLUMN_MEMBER_ACCOUNT_ID_INDEX, payMeClaim.getMemberAccountId());
            pSQLiteStatement.bindString(COLUMN_PAYMENT_METHOD_INDEX, payMeClaim.getPaymentMethod());
            return;
        }

        if (ClaimType.PMP.equals(claimType)) {
            PMPClaim pmpClaim = (PMPClaim) pClaim;

            // readClaim sets this benefit type before checking it, because that check decides
            // whether the end date column is read.
            pSQLiteStatement.bindLong(COLUMN_BENEFIT_TYPE_ID_INDEX, pmpClaim.getBenefitTypeId());
            pSQLiteStatement.bindString(COLUMN_ITEMS_JSON_INDEX, pmpClaim.getItems().toGson());

            //Receipt details
            pSQLiteStatement.bindLong(COLUMN_DCC_START_DATE_INDEX, pmpClaim.getStartDate().toMillisAssumingETZ());

            //End date is only stored for benefit type 6
            if (pClaim.getBenefitTypeId() == 6L) {
                // For any other benefit type the end date column is left unbound here, and
                // readClaim does not read it either.
                pSQLiteStatement.bindLong(COLUMN_DCC_END_DATE_INDEX, pmpClaim.getEndDate().toMillisAssumingETZ());
            }
            pSQLiteStatement.bindString(COLUMN_ACCOUNT_NUMBER_INDEX, pmpClaim.getAccountNumber());
            pSQLiteStatement.bindString(COLUMN_INVOICE_NUMBER_INDEX, pmpClaim.getInvoiceNumber());
            pSQLiteStatement.bindString(COLUMN_PROVIDER_NAME_INDEX, new Gson().toJson(pmpClaim.getProvider(), Provider.class));
            // The spend-it member account id reuses the pay-me member account column.
            pSQLiteStatement.bindLong(COLUMN_MEMBER_ACCOUNT_ID_INDEX, pmpClaim.getSpendItMemberAccountID());
            // isHSAPmp reuses the commuter receipt flag column and isRecurring reuses the
            // use-balance flag column, both as 1 or 0.
            pSQLiteStatement.bindLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX, pmpClaim.isHSAPmp() ? 1 : 0);
            pSQLiteStatement.bindLong(COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX, pmpClaim.isRecurring() ? 1 : 0);

            return;
        }
    }

    /**
     * Retreives an array containing the id of the input parameter <code>pClaim</code>.
     *
     * @param pClaim the Claim
     * @return the id of the claim.
     */
    protected String[] getIdentityValues(final Claim pClaim) {
        // The single value pairs with the single entry of identityColumns set in initColumns, so
        // the claim must already carry an id, which readClaim sets from the id column.
        return new String[]{pClaim.getId().toString()};
    }

    /**
     * Builds the subclass for the row's stored type, fills its type-specific fields from the
     * columns fill wrote for that type, then sets the common fields on it after the switch.
     */
    protected Claim readClaim(final Cursor pCursor) {

        //claim type
        final String typeString = pCursor.getString(COLUMN_CLAIM_TYPE_INDEX);
        // Enum.valueOf throws IllegalArgumentException for text that names no ClaimType constant,
        // so an unknown stored type fails here.
        final ClaimType claimType = ClaimType.valueOf(typeString);
        Claim claim = null;
        switch (claimType) {
            case HEALTH_CARE_CARD_RECEIPT: {
                //HCCR
                HealthCareCardReceipt hccr = new HealthCareCardReceipt();
                final long swipeDate = pCursor.getLong(COLUMN_HCCR_SWIPE_DATE_INDEX);
                // 0 is the value fill writes for a missing swipe date, so it becomes null here.
                hccr.setSwipeDate(swipeDate == 0 ? null : WWDate.fromMillisAssumingETZ(swipeDate));
                final String swipeAmount = pCursor.getString(COLUMN_HCCR_SWIPE_AMOUNT_INDEX);
                hccr.setSwipeAmount(NumberUtil.parseAmount(swipeAmount));
                hccr.setEmployerId(pCursor.getLong(COLUMN_EMPLOYER_ID_INDEX));
                claim = hccr;

                break;
            }

            case HEALTH_CARE_CLAIM: {
                //Health care claim
                PmbClaim pmb = new PmbClaim(ClaimType.HEALTH_CARE_CLAIM);
                claim = pmb;

                // Gson parses the JSON fill wrote; upgradeProviderColumn is what makes older
                // plain-name rows readable this way.
                pmb.setProvider(new Gson().fromJson(pCursor.getString(COLUMN_PROVIDER_NAME_INDEX), Provider.class));

                final long serviceDate = pCursor.getLong(COLUMN_HCC_SERVICE_DATE_INDEX);
                pmb.setStartDate(WWDate.fromMillisAssumingETZ(serviceDate));

                final long endDate = pCursor.getLong(COLUMN_DCC_END_DATE_INDEX);
                // Maps the 0 written by fill for a missing end date back to null; any other value
                // becomes a date.
                pmb.setEndDate(endDate == 0 ? null : WWDate.fromMillisAssumingETZ(endDate));

                pmb.setItems(Items.fromGson(pCursor.getString(COLUMN_ITEMS_JSON_INDEX)));

                // Null when fill bound null for a missing AI id.
                pmb.setClaimAiId(pCursor.getString(COLUMN_AI_CLAIM_ID_INDEX));
                String claimAiStatus = pCursor.getString(COLUMN_AI_CLAIM_STATUS_INDEX);
                // Checks null first so equals is never called on null; both cases fall back to
                // MANUAL, and other text must be a constant name or valueOf throws.
                if (claimAiStatus == null || claimAiStatus.equals("null")) {
                    pmb.setClaimAiStatus(PmbClaim.ClaimAiStatus.MANUAL);
                } else {
                    pmb.setClaimAiStatus(PmbClaim.ClaimAiStatus.valueOf(claimAiStatus));
                }
                break;
            }
            case DEPENDENT_CARE_CLAIM: {
                //Dependent care
                PmbClaim dependentCareClaim = new PmbClaim(ClaimType.DEPENDENT_CARE_CLAIM);
                claim = dependentCareClaim;

                //Provider
                dependentCareClaim.setProvider(new Gson().fromJson(pCursor.getString(COLUMN_PROVIDER_NAME_INDEX), Provider.class));

                //Service date
                final long startDate = pCursor.getLong(COLUMN_DCC_START_DATE_INDEX);
                dependentCareClaim.setStartDate(WWDate.fromMillisAssumingETZ(startDate));

                final long endDate = pCursor.getLong(COLUMN_DCC_END_DATE_INDEX);
                // No 0 check here, so a stored 0 still becomes a date rather than null.
                dependentCareClaim.setEndDate(WWDate.fromMillisAssumingETZ(endDate));

                dependentCareClaim.setItems(Items.fromGson(pCursor.getString(COLUMN_ITEMS_JSON_INDEX)));
                break;
            }

            case HOLD_MY_HSA_RECEIPT: {
                //Hold My HSA Receipt
                HMHSAClaim hmrClaim = new HMHSAClaim();
                claim = hmrClaim;

                hmrClaim.setDescription(pCursor.getString(COLUMN_HMR_DESCRIPTION_INDEX));
                break;
            }
            case HOLD_MY_RECEIPTS: {
                //Hold My Receipts
                HMRClaim hmrClaim = new HMRClaim();
                claim = hmrClaim;

                hmrClaim.setDescription(pCursor.getString(COLUMN_HMR_DESCRIPTION_INDEX));
                break;
            }

            case UNVERIFIED_TRANSACTION:
            case DENIED_TRANSACTION: {
                //Unverified transaction and Denied Transaction
                TransactionClaim transactionClaim = new TransactionClaim(claimType);
                claim = transactionClaim;

                //transaction type
                transactionClaim.setTransactionType(pCursor.getString(COLUMN_TRANSACTION_TYPE_INDEX));

                //benefit type
                transactionClaim.setBenefitTypeId(pCursor.getLong(COLUMN_BENEFIT_TYPE_ID_INDEX));

                transactionClaim.setEmployerId(pCursor.getLong(COLUMN_EMPLOYER_ID_INDEX));
                break;
            }

            case COMMUTER_CLAIM: {
                //Commuter claim
                CommuterClaim commuterClaim = new CommuterClaim();
                claim = commuterClaim;

                //Provider
                commuterClaim.setProvider(new Gson().fromJson(pCursor.getString(COLUMN_PROVIDER_NAME_INDEX), Provider.class));

                // getDouble converts the stored value of the shared swipe amount column back into
                // the commuter amount.
                commuterClaim.setAmount(pCursor.getDouble(COLUMN_HCCR_SWIPE_AMOUNT_INDEX));

                final long startDate = pCursor.getLong(COLUMN_DCC_START_DATE_INDEX);
                commuterClaim.setStartDate(WWDate.fromMillisAssumingETZ(startDate));

                final long endDate = pCursor.getLong(COLUMN_DCC_END_DATE_INDEX);
                commuterClaim.setEndDate(WWDate.fromMillisAssumingETZ(endDate));

                // Anything other than 1 reads as false, including 0.
                commuterClaim.setIsWithReceipt(pCursor.getLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX) == 1);
                commuterClaim.setUseBalanceToPayForNextOrder(pCursor.getLong(COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX) == 1);
                commuterClaim.setBenefitTypeId(pCursor.getLong(COLUMN_BENEFIT_TYPE_ID_INDEX));
                commuterClaim.setBenefitExpenseTypeId(pCursor.getLong(COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX));
                break;
            }
            case WELLNESS_CLAIM: {
                //Wellness claim
                WellnessClaim wellnessClaim = new WellnessClaim();
                claim = wellnessClaim;

                //Provider
                wellnessClaim.setProvider(new Gson().fromJson(pCursor.getString(COLUMN_PROVIDER_NAME_INDEX), Provider.class));

                //Service date
                final long serviceDate = pCursor.getLong(COLUMN_HCC_SERVICE_DATE_INDEX);
                wellnessClaim.setStartDate(WWDate.fromMillisAssumingETZ(serviceDate));

                final long endDate = pCursor.getLong(COLUMN_DCC_END_DATE_INDEX);
                // Same 0-to-null mapping as the health care end date, matching what fill writes
                // for wellness claims.
                wellnessClaim.setEndDate(endDate == 0 ? null : WWDate.fromMillisAssumingETZ(endDate));

                wellnessClaim.setItems(Items.fromGson(pCursor.getString(COLUMN_ITEMS_JSON_INDEX)));

                wellnessClaim.setBenefitId(pCursor.getLong(COLUMN_WELL_BENEFIT_ID_INDEX));
                wellnessClaim.setIsWithReceipt(pCursor.getLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX) == 1);
                break;
            }

            case PAY_ME: {
                //Pay me
                PayMeClaim payMeClaim = new PayMeClaim();
                claim = payMeClaim;

                payMeClaim.setPaymentAmount(pCursor.getDouble(COLUMN_HCCR_SWIPE_AMOUNT_INDEX));
                payMeClaim.setBenefitExpenseTypeId(pCursor.getLong(COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX));
                payMeClaim.setMemberAccountId(pCursor.getLong(COLUMN_MEMBER_ACCOUNT_ID_INDEX));
                payMeClaim.setPaymentMethod(pCursor.getString(COLUMN_PAYMENT_METHOD_INDEX));
                break;
            }

            case PMP: {
                //PMPClaim
                PMPClaim pmpClaim = new PMPClaim();
                claim = pmpClaim;

                //Benefit ID
                pmpClaim.setBenefitTypeId(pCursor.getLong(COLUMN_BENEFIT_TYPE_ID_INDEX));

                //Items
                pmpClaim.setItems(Items.fromGson(pCursor.getString(COLUMN_ITEMS_JSON_INDEX)));

                //Receipt
                pmpClaim.setAccountNumber(pCursor.getString(COLUMN_ACCOUNT_NUMBER_INDEX));
                pmpClaim.setInvoiceNumber(pCursor.getString(COLUMN_INVOICE_NUMBER_INDEX));
                pmpClaim.setProvider(new Gson().fromJson(pCursor.getString(COLUMN_PROVIDER_NAME_INDEX), Provider.class));
                pmpClaim.setSpendItMemberAccountID(pCursor.getLong(COLUMN_MEMBER_ACCOUNT_ID_INDEX));
                pmpClaim.setHSAPmp(pCursor.getLong(COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX) == 1);
                pmpClaim.setRecurring(pCursor.getLong(COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX) == 1);
                pmpClaim.setStartDate(WWDate.fromMillisAssumingETZ(pCursor.getLong(COLUMN_DCC_START_DATE_INDEX)));
                //End date is only stored for benefit type 6
                if (pmpClaim.getBenefitTypeId() == 6L) {
                    pmpClaim.setEndDate(WWDate.fromMillisAssumingETZ(pCursor.getLong(COLUMN_DCC_END_DATE_INDEX)));
                }
                break;
            }
        }

        // These common fields are set after the switch so every branch shares one copy of this
        // code, whatever subclass it created.
        claim.setId(pCursor.getLong(COLUMN_ID_INDEX));
        claim.setUserName(pCursor.getString(COLUMN_USER_NAME_INDEX));
        claim.setFiles(Files.unmarshall(pCursor.getString(COLUMN_FILE_PATHS_INDEX)));
        claim.setStatus(pCursor.getString(COLUMN_STATUS_INDEX));
        claim.setClaimFormId(pCursor.getLong(COLUMN_CLAIM_FORM_ID_INDEX));
        claim.setSubmissionToken(pCursor.getString(COLUMN_SUBMISSION_TOKEN_INDEX));
        // Received and submitted dates stay raw longs, unlike the type-specific dates, which go
        // through WWDate.
        claim.setReceivedDate(pCursor.getLong(COLUMN_RECEIVED_DATE_INDEX));
        claim.setSubmittedDate(pCursor.getLong(COLUMN_SUBMITTED_DATE_INDEX));
        return claim;
    }


    /**
     * Returns the name of the claims table.
     */
    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    /**
     * Initializes <code>columns</code> and <code>identityColumns</code>.
     */
    @Override
    protected void initColumns() {
        // 35 is the highest index constant plus one; every index 0 to 34 gets a slot below.
        TextList[] lColumns = new TextList[35];
        // id is an INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it and fill never binds
        // it.
        lColumns[COLUMN_ID_INDEX] = new TextList(COLUMN_ID, "INTEGER", "PRIMARY KEY", "AUTOINCREMENT");
        lColumns[COLUMN_CLAIM_TYPE_INDEX] = new TextList(COLUMN_CLAIM_TYPE, "TEXT");
        lColumns[COLUMN_USER_NAME_INDEX] = new TextList(COLUMN_USER_NAME, "TEXT");
        lColumns[COLUMN_USER_TOKEN_INDEX] = new TextList(COLUMN_USER_TOKEN, "TEXT");
        lColumns[COLUMN_SUBMITTED_DATE_INDEX] = new TextList(COLUMN_SUBMITTED_DATE, "INTEGER");
        lColumns[COLUMN_RECEIVED_DATE_INDEX] = new TextList(COLUMN_RECEIVED_DATE, "INTEGER");
        lColumns[COLUMN_STATUS_INDEX] = new TextList(COLUMN_STATUS, "TEXT");
        lColumns[COLUMN_FILE_PATHS_INDEX] = new TextList(COLUMN_FILE_PATHS, "TEXT");
        lColumns[COLUMN_HCCR_SWIPE_DATE_INDEX] = new TextList(COLUMN_HCCR_SWIPE_DATE, "INTEGER");
        lColumns[COLUMN_HCCR_SWIPE_AMOUNT_INDEX] = new TextList(COLUMN_HCCR_SWIPE_AMOUNT, "TEXT");

        lColumns[COLUMN_PROVIDER_NAME_INDEX] = new TextList(COLUMN_PROVIDER_NAME, "TEXT");
        lColumns[COLUMN_HCC_SERVICE_DATE_INDEX] = new TextList(COLUMN_HCC_SERVICE_DATE, "INTEGER");

        lColumns[COLUMN_DCC_START_DATE_INDEX] = new TextList(COLUMN_DCC_START_DATE, "INTEGER");
        lColumns[COLUMN_DCC_END_DATE_INDEX] = new TextList(COLUMN_DCC_END_DATE, "INTEGER");
        lColumns[COLUMN_ITEMS_JSON_INDEX] = new TextList(COLUMN_ITEMS_JSON, "TEXT");

        lColumns[COLUMN_CLAIM_FORM_ID_INDEX] = new TextList(COLUMN_CLAIM_FORM_ID, "INTEGER");

        lColumns[COLUMN_TRANSACTION_TYPE_INDEX] = new TextList(COLUMN_TRANSACTION_TYPE, "TEXT");
        lColumns[COLUMN_BENEFIT_TYPE_ID_INDEX] = new TextList(COLUMN_BENEFIT_TYPE_ID, "INTEGER");
        lColumns[COLUMN_EMPLOYER_ID_INDEX] = new TextList(COLUMN_EMPLOYER_ID, "INTEGER");

        lColumns[COLUMN_HMR_DESCRIPTION_INDEX] = new TextList(COLUMN_HMR_DESCRIPTION, "TEXT");

        //Commuter claim
        lColumns[COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH_INDEX] = new TextList(COLUMN_COMM_IS_USE_BALANCE_FOR_NEXT_MONTH, "INTEGER");
        lColumns[COLUMN_COMM_IS_RECEIPT_PROVIDED_INDEX] = new TextList(COLUMN_COMM_IS_RECEIPT_PROVIDED, "INTEGER");

        //Wellness Claim
        lColumns[COLUMN_WELL_BENEFIT_ID_INDEX] = new TextList(COLUMN_WELL_BENEFIT_ID, "INTEGER");

        //Payme
        lColumns[COLUMN_BENEFIT_EXPENSE_TYPE_ID_INDEX] = new TextList(COLUMN_EXPENSE_TYPE_ID, "INTEGER");

        lColumns[COLUMN_MEMBER_ACCOUNT_ID_INDEX] = new TextList(COLUMN_MEMBER_ACCOUNT_ID, "INTEGER");

        lColumns[COLUMN_PAYMENT_METHOD_INDEX] = new TextList(COLUMN_PAYMENT_METHOD, "TEXT");

        //PMPClaim
        lColumns[COLUMN_ACCOUNT_NUMBER_INDEX] = new TextList(COLUMN_ACCOUNT_NUMBER, "TEXT");
        lColumns[COLUMN_INVOICE_NUMBER_INDEX] = new TextList(COLUMN_INVOICE_NUMBER, "TEXT");

        lColumns[COLUMN_SUBMISSION_TOKEN_INDEX] = new TextList(COLUMN_SUBMISSION_TOKEN, "TEXT");

        lColumns[COLUMN_MY_HELD_RECEIPT_INDEX] = new TextList(COLUMN_MY_HELD_RECEIPT_ID, "INTEGER");

        lColumns[COLUMN_MY_HELD_RECEIPTS_INDEX] = new TextList(COLUMN_MY_HELD_RECEIPTS_ID, "TEXT");

        lColumns[COLUMN_SUBMIT_AND_HOLD_RECEIPTS_INDEX] = new TextList(COLUMN_SUBMIT_AND_HOLD_RECEIPTS, "INTEGER");

        lColumns[COLUMN_PNP_TOTAL_AMOUNT_CLAIMED_INDEX] = new TextList(COLUMN_PNP_TOTAL_AMOUNT_CLAIMED, "TEXT");

        lColumns[COLUMN_AI_CLAIM_ID_INDEX] = new TextList(COLUMN_CLAIM_AI_ID, "TEXT");
        lColumns[COLUMN_AI_CLAIM_STATUS_INDEX] = new TextList(COLUMN_CLAIM_AI_STATUS, "TEXT");

        // columns and identityColumns are inherited fields that this hook sets.
        columns = lColumns;

        // Only id identifies a row; getIdentityValues returns one value to match.
        String[] lIdentityColumns = new String[1];
        lIdentityColumns[0] = COLUMN_ID;
        identityColumns = lIdentityColumns;
    }

    /**
     * Converts plain provider names stored in the providerName column into serialized Provider objects.
     */
    public void upgradeProviderColumn(final SQLiteDatabase pSQLiteDatabase) {
        // Selects id at position 0 and providerName at position 1, which the getLong and getString
        // calls below depend on.
        String query = "SELECT id,providerName FROM health_care_card_receipt";
        Cursor cursor = pSQLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            String providerName = cursor.getString(1);
            // Null or empty names are skipped and left as they are.
            if (!TextUtils.isEmpty(providerName)) {
                Provider provider = new Provider();
                // The whole stored text becomes the Provider name, so this must run only on rows
                // that still hold plain names; on rows already holding JSON it would nest that
                // JSON inside a name.
                provider.setName(cursor.getString(1));
                String tableName = "health_care_card_receipt";
                ContentValues cv = new ContentValues();
                cv.put("providerName", new Gson().toJson(provider));
                // Each row is updated on its own, matched by the id read from the same cursor row.
                pSQLiteDatabase.update(tableName, cv, "id = " + cursor.getLong(0), null);
            }
        }
        // The cursor is closed only after every row has been visited.
        cursor.close();
    }
}
