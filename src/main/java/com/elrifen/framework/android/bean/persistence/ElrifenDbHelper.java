/*
 * Manages the app's local SQLite database "elrifen" at schema version 28 through a single helper
 * that getInstance creates once and then shares. On a fresh install, onCreate builds the tables
 * through six DAO objects. On upgrade, onUpgrade first runs the same table creation and then
 * applies blocks gated on previousVersion. The blocks are cumulative, so a device several versions
 * behind runs every later block in ascending order. The DAO fields are assigned during table
 * creation and then reused by the upgrade blocks, so createTables must run before any block
 * touches them.
 */
package com.elrifen.framework.android.bean.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.imagefiles.ImageFiles;
import com.elrifen.ezreceipts.bean.persistence.ApplicationEncKeyStoreDAO;
import com.elrifen.ezreceipts.bean.persistence.CfmsSettingsDAO;
import com.elrifen.ezreceipts.bean.persistence.ClaimDAO;
import com.elrifen.ezreceipts.bean.persistence.ImageInfoDAO;
import com.elrifen.ezreceipts.bean.persistence.NotificationDAO;
import com.elrifen.ezreceipts.bean.persistence.UserLocalDataDAO;
import files.FileUtil;

import java.io.File;

/**
 * Database helper class that is used to create and manage tables for storage in
 * SQLite.
 */
public class ElrifenDbHelper extends SQLiteOpenHelper {

	/**
	 * Set by createTables and used by the upgrade blocks that add columns through this DAO; the
	 * same holds for the other four DAO fields below.
	 */
	private UserLocalDataDAO userLocalDataDao;
	private ClaimDAO claimDao;
	private ApplicationEncKeyStoreDAO encKeyStoreDao;
	private CfmsSettingsDAO cfmsSettingsDao;
	private NotificationDAO notificationDao;

	/**
	 * Shared helper, assigned on the first getInstance call and returned unchanged on every later
	 * call.
	 */
	private static ElrifenDbHelper instance;

	/**
	 * Creates the ElrifenDbHelper, passing context, database name, cursor
	 * factory and version.
	 * 
	 * @param context
	 *            {@link Context} of the application
	 * @param name
	 *            database name
	 * @param factory
	 *            {@link SQLiteDatabase.CursorFactory}
	 * @param version
	 *            version
	 */
	private ElrifenDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// The constructor is private, so getInstance is the only way to obtain a helper.
		super(context, name, factory, version);
	}

	/**
	 * Deletes received health care card receipts and clears the submitted
	 * image files.
	 * 
	 * @param db
	 *            {@link SQLiteDatabase}
	 */
	private void purgeReceivedReceipts(SQLiteDatabase db) {
		// Removes only rows whose status is the literal 'received'; rows with any other status
		// remain.
		String sql = "DELETE FROM health_care_card_receipt WHERE status="
				+ "'received'";
		db.execSQL(sql);

		// If no submitted directory is returned, only the database rows are removed and the folder
		// contents are left alone.
		File submittedDir = ImageFiles.submittedDir();
		if (submittedDir != null) {
			FileUtil.deleteFolderContents(submittedDir.getAbsolutePath());
		}
	}

	/**
	 * Returns the shared helper, creating it on first use.
	 * 
	 * @param context
	 *            {@link Context} of the application
	 * @return the database helper
	 */
	public static SQLiteOpenHelper getInstance(Context context) {
		// The first call fixes the name "elrifen", no cursor factory, and version 28. Later calls
		// ignore their context argument and return the existing helper. Raising this version
		// requires a matching previousVersion block in onUpgrade.
		if (instance == null) {
			instance = new ElrifenDbHelper(context, "elrifen",
					null, 28);
		}
		return instance;
	}

	/**
	 * Creates tables in the database.
	 * 
	 * @param db
	 *            {@link SQLiteDatabase}
	 */
	private void createTables(SQLiteDatabase db) {
		try {
			// The DAOs are built and their create queries run in a fixed sequence against the
			// database passed in. If any step throws a DBHelper.ParseException, the remaining
			// steps in the sequence are skipped and the method returns normally. ImageInfoDAO is
			// kept only as a local variable because no upgrade block uses it.
			userLocalDataDao = new UserLocalDataDAO(this, false);
			userLocalDataDao.executeCreateQuery(db);
			claimDao = new ClaimDAO(this, false);
			claimDao.executeCreateQuery(db);
			encKeyStoreDao = new ApplicationEncKeyStoreDAO(this, false);
			encKeyStoreDao.executeCreateQuery(db);
			cfmsSettingsDao = new CfmsSettingsDAO(this, false);
			cfmsSettingsDao.executeCreateQuery(db);
			ImageInfoDAO imageInfoDao = new ImageInfoDAO(this, false);
			imageInfoDao.executeCreateQuery(db);
			notificationDao = new NotificationDAO(this, false);
			notificationDao.executeCreateQuery(db);
		} catch (DBHelper.ParseException pe) {
		}
	}

	/**
	 * Called when tables need to be created in the database as per
	 * {@link SQLiteOpenHelper}.
	 * 
	 * @param sqLiteDatabase
	 *            {@link SQLiteDatabase}
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// A fresh database gets only what createTables produces and none of the onUpgrade blocks,
		// so the create queries must already describe the full version 28 schema.
		try {
			this.createTables(sqLiteDatabase);
		} catch (DBHelper.ParseException pe) {
		}
	}

	/**
	 * Called when database need to be upgraded.
	 * 
	 * @param sqLiteDatabase
	 *            {@link SQLiteDatabase}
	 * @param previousVersion
	 *            version before this upgrade
	 * @param newerVersion
	 *            version after upgrading
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int previousVersion,
			int newerVersion) {
		// if there are any new tables, this will create it
		this.createTables(sqLiteDatabase);

		// handle version specific changes below

		if (previousVersion == 1) {
			// drop the older user configurations
			sqLiteDatabase.execSQL("DELETE FROM user_configuration");
		}

		// Every gate from here on uses "less than", so upgrades accumulate. For example,
		// onUpgrade(db, 2, 28) runs this block and every later one up to the version 28 block.
		if (previousVersion < 3) {
			// Received receipts and submitted images are purged before the new claim columns are
			// added. This only happens for devices coming from a version below 3.
			this.purgeReceivedReceipts(sqLiteDatabase);

			// The v3 step adds claim columns for form ID, transaction type, benefit type and
			// employer ID.
			claimDao.addColumnIfNotExist("claimFormId",
					sqLiteDatabase);

			claimDao.addColumnIfNotExist("transactionType",
					sqLiteDatabase);
			
			claimDao.addColumnIfNotExist("benefitType",
					sqLiteDatabase);

			claimDao.addColumnIfNotExist("employerId",
					sqLiteDatabase);
		}

		// Devices already at version 3 start here, because the earlier block requires
		// previousVersion below 3.
		if (previousVersion < 4) {
			claimDao.addColumnIfNotExist("description",
					sqLiteDatabase);
		}

		if (previousVersion < 5) {
			// The six instruction-dialog flags go into the user local data table; the two claim
			// flags after them go into the claim table.
			userLocalDataDao.addColumnIfNotExist(
					"isShowHCInstructionDialog",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist(
					"isShowDCInstructionDialog",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist(
					"isShowHCCActualInstructionDialog",
					sqLiteDatabase);
			userLocalDataDao
					.addColumnIfNotExist(
							"isShowHCCSubstituteInstructionDialog",
							sqLiteDatabase);
			userLocalDataDao
					.addColumnIfNotExist(
							"isShowCOMMInstructionDialog",
							sqLiteDatabase);
			userLocalDataDao
					.addColumnIfNotExist(
							"isShowWellInstructionDialog",
							sqLiteDatabase);
			claimDao.addColumnIfNotExist("isUseBalanceForNext",
					sqLiteDatabase);
			claimDao.addColumnIfNotExist("isReceiptProvided",
					sqLiteDatabase);
			/* commute HTML */
			userLocalDataDao.addColumnIfNotExist(
					"oCommHelpHTML",
					sqLiteDatabase);

			/* wellness HTML */
			String pre40WellnessUrlTag = "oWellHelpHTML";
			// Passing the column name through a local variable has the same effect as passing the
			// literal.
			userLocalDataDao.addColumnIfNotExist(pre40WellnessUrlTag,
					sqLiteDatabase);

			/* last commute URL date */
			userLocalDataDao.addColumnIfNotExist(
					"lastOcommHelpUrlUpdate",
					sqLiteDatabase);

			/* last wellness date */
			userLocalDataDao.addColumnIfNotExist(
					"lastOwellHelpURLUpdateDate", sqLiteDatabase);

			claimDao.addColumnIfNotExist("wellBenefitId",
					sqLiteDatabase);
		}

		if (previousVersion < 6) {
			// The v6 step adds payment-related claim columns, followed by a provider-column change
			// handled by the claim DAO.
			claimDao.addColumnIfNotExist("expenseTypeId", sqLiteDatabase);
			claimDao.addColumnIfNotExist("memberAccountId", sqLiteDatabase);
			claimDao.addColumnIfNotExist("paymentMethod", sqLiteDatabase);
			claimDao.addColumnIfNotExist("accountNumber", sqLiteDatabase);
			claimDao.addColumnIfNotExist("invoiceNumber", sqLiteDatabase);
			claimDao.upgradeProviderColumn(sqLiteDatabase);
			
			// One local variable is reassigned for each new user-data column in this block; every
			// assignment is used by the call right after it.
			String key = "payMeHelpHTML";
			
			/* pay me HTML */
			userLocalDataDao.addColumnIfNotExist( key, sqLiteDatabase);
			
			/* last pay me help URL date */
			userLocalDataDao.addColumnIfNotExist("lastPayMeHelpURLUpdateDate", sqLiteDatabase);

			key = "isShowPmpHCInstructionDialog";
			/* PMP HC instruction dialog flag */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);

			key = "isShowPmpDCInstructionDialog";
			/* PMP DC instruction dialog flag */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);

			key = "hcPmpHelpHtml";
			/* PMP HC help HTML */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);

			key = "lastOhcPmpHelpURLUpdateDate";
			/* last PMP HC help URL date */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);

			key = "dcPmpHelpHtml";
			/* PMP DC help HTML */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);
			
			key = "lastOdcPmpHelpURLUpdateDate";
			/* last PMP DC help URL date */
			userLocalDataDao.addColumnIfNotExist(key, sqLiteDatabase);
		}

		if (previousVersion < 7) {
			// Drops the wlSettings table if it exists; with IF EXISTS this succeeds even if the
			// table was never created.
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS wlSettings");
		}

		if (previousVersion < 8) {
			userLocalDataDao.addColumnIfNotExist(
					"bgOption", sqLiteDatabase);

			userLocalDataDao.addColumnIfNotExist(
					"isCustomDcBgChecked", sqLiteDatabase);
		}

		if (previousVersion < 9) {
			// Adds the iv column to the application encryption key store table, only for devices
			// below version 9.
			encKeyStoreDao.addColumnIfNotExist(
					"iv", sqLiteDatabase);
		}

		if (previousVersion < 10) {
			String fsaStoreTag = "fsaStore";
			// The v10 step adds a single settings column, fsaStore.
			cfmsSettingsDao.addColumnIfNotExist(fsaStoreTag, sqLiteDatabase);
		}

		if (previousVersion < 11) {
			// The v11 step adds the largest group of columns in one block: one claim column, two
			// settings columns and six user local data columns.
			claimDao.addColumnIfNotExist("submissionToken",
					sqLiteDatabase);

			cfmsSettingsDao.addColumnIfNotExist(
					"isPnAllowed", sqLiteDatabase);
		
			cfmsSettingsDao.addColumnIfNotExist(
					"isFingerprintAllowed", sqLiteDatabase);
		
			userLocalDataDao.addColumnIfNotExist(
					"isFingerprintEnabled", sqLiteDatabase);
		
			userLocalDataDao.addColumnIfNotExist(
					"isPnFirstTimeLoginDialogNeeded", sqLiteDatabase);
			
			userLocalDataDao.addColumnIfNotExist(
					"isGcmEnabled", sqLiteDatabase);


			userLocalDataDao
					.addColumnIfNotExist(
							"isCrashReportsEnabled",
							sqLiteDatabase);
			
			userLocalDataDao
			.addColumnIfNotExist("employeeId",
					sqLiteDatabase);
			
			userLocalDataDao.addColumnIfNotExist(
					"gcmRegistrationTokenId", sqLiteDatabase);
		}
		
		if (previousVersion < 12) {
			// Adds the message column to the notification table.
			notificationDao.addColumnIfNotExist("message",
					sqLiteDatabase);
		}

		if (previousVersion < 13) {
			// drop the older application_messages if exist
			sqLiteDatabase.execSQL("DROP TABLE IF EXISTS application_messages");
		}

		// Adds the user-agreement and privacy-policy URL columns to the settings table.
		if (previousVersion < 14) {
			cfmsSettingsDao.addColumnIfNotExist("userAgreementUrl",
					sqLiteDatabase);
			cfmsSettingsDao.addColumnIfNotExist("privacyPolicyUrl",
					sqLiteDatabase);
		}
		
		if (previousVersion < 15) {
			userLocalDataDao
					.addColumnIfNotExist(
							"isAppDiagnosticsReportingEnabled",
							sqLiteDatabase);
		}
		
		// Adds three flags recording whether the take-photo, pick-photo and add-PDF info was
		// shown.
		if (previousVersion < 16) {
			userLocalDataDao.addColumnIfNotExist(
					"wasTakePhotoInfoShown",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist(
					"wasPickPhotoInfoShown",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist(
					"wasAddPdfInfoShown",
					sqLiteDatabase);
		}
		
		if(previousVersion < 17) {		
			cfmsSettingsDao.addColumnIfNotExist("fsaStoreLinkLabel",
					sqLiteDatabase);
		}
		
		if(previousVersion < 18) {		
			cfmsSettingsDao.addColumnIfNotExist("isOnlineAccessAllowed",
					sqLiteDatabase);
		}
		
		if(previousVersion < 19) {	
			// Adds three "do not show" date columns for the HSA screens, plus a held-receipt ID
			// column on claims.
			userLocalDataDao.addColumnIfNotExist("hmHsaAttachImageDoNotShowDate",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist("hmHsaCameraDoNotShowDate",
					sqLiteDatabase);
			userLocalDataDao.addColumnIfNotExist("hmHsaImportMethodDoNotShowDate",
					sqLiteDatabase);
			claimDao.addColumnIfNotExist("myHeldReceiptId",
					sqLiteDatabase);
		}
		
		if(previousVersion < 20) {	
			// myHeldReceiptsId is a different column name from the myHeldReceiptId added in the
			// v19 block. A device upgrading from 18 or earlier gets both columns.
			claimDao.addColumnIfNotExist("myHeldReceiptsId",
					sqLiteDatabase);
			
			claimDao.addColumnIfNotExist("submitAndHoldReceipts",
					sqLiteDatabase);
		}
		
		// The v21 step adds the HSA store link label, the HSA store, and the change-password flag
		// to the settings table.
		if(previousVersion < 21) {	
			cfmsSettingsDao.addColumnIfNotExist("hsaStoreLinkLabel",
					sqLiteDatabase);
			
			cfmsSettingsDao.addColumnIfNotExist("hsaStore",
					sqLiteDatabase);
			
			cfmsSettingsDao.addColumnIfNotExist("isChangePasswordAllowed",
					sqLiteDatabase);
		}
		
		// The v22 step adds the chat flag, the customer-service phone flag and the customer
		// service number to the settings table.
		if(previousVersion < 22) {	
			cfmsSettingsDao.addColumnIfNotExist("isChatAllowed",
					sqLiteDatabase);
			
			cfmsSettingsDao.addColumnIfNotExist("isCsPhoneAllowed",
					sqLiteDatabase);
			
			cfmsSettingsDao.addColumnIfNotExist("customerServiceNumber",
					sqLiteDatabase);
		}
		
		// Devices below version 23 get the health-equity info flag.
		if(previousVersion < 23) {	
			userLocalDataDao.addColumnIfNotExist("wasHealthEquityInfoShown",
					sqLiteDatabase);
		}
		
		// The total PnP amount claimed column is added to claims.
		if(previousVersion < 24) {
			claimDao.addColumnIfNotExist("totalPnpAmountClaimed",
					sqLiteDatabase);
		}
		
		// Adds a "do not show again" flag for the barcode scanner info.
		if(previousVersion < 25) {
			userLocalDataDao.addColumnIfNotExist("barcodeScannerInfoDoNotShowAgain",
					sqLiteDatabase);
		}
		
		// Adds the first-time user flag to user local data.
		if(previousVersion < 26) {
			userLocalDataDao.addColumnIfNotExist("isFirstTimeUser",
					sqLiteDatabase);
		}

		// The v27 step adds both a settings flag and a claim ID column for the claims AI feature.
		if(previousVersion < 27) {
			cfmsSettingsDao.addColumnIfNotExist("isClaimsAiAllowed",
					sqLiteDatabase);
			claimDao.addColumnIfNotExist("claimAiId",
					sqLiteDatabase);
		}
		// This is the highest gate and matches version 28 in getInstance. A device at 27 runs only
		// this block, after the table creation at the top of the method.
		if(previousVersion < 28) {
			claimDao.addColumnIfNotExist("claimAiStatus",
					sqLiteDatabase);
		}
	}
}
