/*
 * Maps UserLocalData beans to and from rows of the user_configuration SQLite table, with one row
 * per user name. initColumns defines the schema as an ordered array, and that order is the
 * contract the other methods share: fill binds statement parameters at array position plus one,
 * and read fetches cursor values at the array position itself. Booleans are stored as INTEGER 1 or
 * 0. The user name is both a UNIQUE column and the only identity value. The class supplies the
 * table name, columns, identity and bean mappings as overrides of hooks declared by
 * AbstractSQLiteDao.
 */
package com.elrifen.ezreceipts.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elrifen.ezreceipts.bean.UserLocalData;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.Column;

/**
 * This DAO class access persistence related to instances of entity UserLocalData.
 *
 */
public class UserLocalDataDAO extends AbstractSQLiteDao<UserLocalData> {

    /**
     * Table name handed to the parent through getTableName.
     */
    public static final String TABLE_NAME = "user_configuration";

    /**
     * These strings are the column names in the stored schema, so renaming a constant is harmless,
     * but changing a string means existing tables no longer have a column by that name.
     */
    private static final String COLUMN_USERNAME = "username";
    private static final String COLUMN_EZR_HELP_HTML = "ezrHelpHTML";
    private static final String COLUMN_OHC_HELP_HTML = "ohcHelpHTML";
    private static final String COLUMN_ODC_HELP_HTML = "odcHelpHTML";
    private static final String COLUMN_GENERAL_HELP_HTML = "generalHelpHTML";
    private static final String COLUMN_DISTRIBUTOR_LOGO = "distributorLogo";
    private static final String COLUMN_LAST_EZR_HELP_URL_UPDATE_DATE = "lastEzrHelpURLUpdateDate";
    private static final String COLUMN_LAST_OHC_HELP_URL_UPDATE_DATE = "lastOhcHelpURLUpdateDate";
    private static final String COLUMN_LAST_ODC_HELP_URL_UPDATE_DATE = "lastOdcHelpURLUpdateDate";
    private static final String COLUMN_LAST_GENERAL_HELP_URL_UPDATE_DATE = "lastGeneralHelpURLUpdateDate";
    private static final String COLUMN_LAST_DISTRIBUTOR_LOGO_URL_UPDATE_DATE = "lastDistributorLogoURLUpdateDate";
    public static final String COLUMN_LAST_COMM_UPDATE_DATE = "lastOcommHelpUrlUpdate";
    public static final String COLUMN_LAST_WELL_UPDATE_DATE = "lastOwellHelpURLUpdateDate";
    public static final String COLUMN_LAST_PAY_ME_UPDATE_DATE = "lastPayMeHelpURLUpdateDate";
    public static final String COLUMN_LAST_HC_PMP_HELP_UPDATE_DATE = "lastOhcPmpHelpURLUpdateDate";
    public static final String COLUMN_LAST_DC_PMP_HELP_UPDATE_DATE = "lastOdcPmpHelpURLUpdateDate";
    public static final String COLUMN_LAST_APP_MESSAGE_UPDATE_DATE = "lastAppMessageUpdateDate";
    public static final String COLUMN_IS_SHOW_HC_DIALOG = "isShowHCInstructionDialog";
    public static final String COLUMN_IS_SHOW_DC_DIALOG = "isShowDCInstructionDialog";
    public static final String COLUMN_IS_SHOW_PMP_HC_DIALOG = "isShowPmpHCInstructionDialog";
    public static final String COLUMN_IS_SHOW_PMP_DC_DIALOG = "isShowPmpDCInstructionDialog";
    public static final String COLUMN_IS_SHOW_HCCR_ACTUAL_DIALOG =
        "isShowHCCActualInstructionDialog";
    public static final String COLUMN_IS_SHOW_HCCR_SUBSTITUTE_DIALOG =
        "isShowHCCSubstituteInstructionDialog";
    public static final String COLUMN_IS_SHOW_COMM_INSTRUCTIONS_DIALOG =
        "isShowCOMMInstructionDialog";
    public static final String COLUMN_IS_SHOW_WELL_INSTRUCTION_DIALOG =
        "isShowWellInstructionDialog";
    public static final String COLUMN_COMM_HELP_HTML = "oCommHelpHTML";
    public static final String COLUMN_DC_PMP_HELP_HTML = "dcPmpHelpHtml";
    public static final String COLUMN_HC_PMP_HELP_HTML = "hcPmpHelpHtml";
    public static final String COLUMN_WELL_HELP_HTML = "oWellHelpHTML";
    public static final String COLUMN_PAY_ME_HELP_HTML = "payMeHelpHTML";
    public static final String COLUMN_BG_OPTION = "bgOption";
    public static final String COLUMN_IS_CUSTOM_DC_BG_CHECKED = "isCustomDcBgChecked";
    public static final String COLUMN_IS_FINGERPRINT_ENABLED = "isFingerprintEnabled";
    public static final String COLUMN_IS_PN_FIRST_TIME_LOGIN_DIALOG_NEEDED =
        "isPnFirstTimeLoginDialogNeeded";
    /**
     * The constant name and its stored string differ here and at the registration token column;
     * only the string matters to the table.
     */
    public static final String COLUMN_IS_FCM_ENABLED = "isGcmEnabled";
    public static final String COLUMN_IS_CRASH_REPORTS_ENABLED = "isCrashReportsEnabled";
    public static final String COLUMN_EMPLOYEE_ID = "employeeId";
    public static final String COLUMN_FCM_REGISTRATION_TOKEN_ID = "gcmRegistrationTokenId";
    public static final String COLUMN_IS_APP_DIAGNOSTICS_REPORTING_ENABLED =
        "isAppDiagnosticsReportingEnabled";
    public static final String COLUMN_WAS_TAKE_PHOTO_INFO_SHOWN = "wasTakePhotoInfoShown";
    public static final String COLUMN_WAS_PICK_PHOTO_INFO_SHOWN = "wasPickPhotoInfoShown";
    public static final String COLUMN_WAS_ADD_PDF_INFO_SHOWN = "wasAddPdfInfoShown";
    public static final String COLUMN_HMHSA_ATTACH_IMAGE_DO_NOT_SHOW_DATE =
        "hmHsaAttachImageDoNotShowDate";
    public static final String COLUMN_HMHSA_CAMERA_DO_NOT_SHOW_DATE =
        "hmHsaCameraDoNotShowDate";
    public static final String COLUMN_HMHSA_IMPORT_METHOD_DO_NOT_SHOW_DATE =
        "hmHsaImportMethodDoNotShowDate";
    public static final String COLUMN_WAS_HEALTH_EQUITY_INFO_SHOWN =
        "wasHealthEquityInfoShown";
    public static final String COLUMN_BARCODE_SCANNER_INFO_DO_NOT_SHOW_AGAIN =
        "barcodeScannerInfoDoNotShowAgain";
    public static final String COLUMN_IS_FIRST_TIME_USER = "isFirstTimeUser";

    /**
     * The constructor contract.
     *
     * @param dbHelper instances of db helpers used in the ineritance of contract on the hierarchy.
     */
    public UserLocalDataDAO(SQLiteOpenHelper dbHelper) {
        // Only forwards the helper; all setup happens in the parent.
        super(dbHelper);
    }

    /**
     * @param dbHelper the db helper passed on to the parent DAO.
     * @param flag the flag passed on to the parent DAO.
     */
    public UserLocalDataDAO(SQLiteOpenHelper dbHelper, boolean flag) {
        // Forwards both arguments unchanged; the parent decides what flag controls.
        super(dbHelper, flag);
    }

    /**
     * Column order here is the index map for fill and read: position p is bound at p+1 and read at
     * p, so inserting or moving a column shifts every later index in both methods. The DEFAULT 1
     * flags come back as true for rows whose insert leaves those columns out.
     */
    @Override
    protected void initColumns() {
        // The order of the columns defines the indexes used by fill and read.
        this.columns = new Column[] {
            new Column(COLUMN_USERNAME, "TEXT", "UNIQUE"),
            new Column(COLUMN_EZR_HELP_HTML, "TEXT"),
            new Column(COLUMN_OHC_HELP_HTML, "TEXT"),
            new Column(COLUMN_ODC_HELP_HTML, "TEXT"),
            new Column(COLUMN_GENERAL_HELP_HTML, "TEXT"),
            new Column(COLUMN_DISTRIBUTOR_LOGO, "BLOB"),
            new Column(COLUMN_LAST_EZR_HELP_URL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_OHC_HELP_URL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_ODC_HELP_URL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_GENERAL_HELP_URL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_DISTRIBUTOR_LOGO_URL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_APP_MESSAGE_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_IS_SHOW_HC_DIALOG, "INTEGER", "DEFAULT 1"),
            new Column(COLUMN_IS_SHOW_DC_DIALOG, "INTEGER", "DEFAULT 1"),
            new Column(COLUMN_IS_SHOW_HCCR_ACTUAL_DIALOG, "INTEGER", "DEFAULT 1"),
            new Column(COLUMN_IS_SHOW_HCCR_SUBSTITUTE_DIALOG, "INTEGER", "DEFAULT 1"),
            new Column(COLUMN_IS_SHOW_COMM_INSTRUCTIONS_DIALOG, "INTEGER", "DEFAULT 1"),
            new Column(COLUMN_IS_SHOW_WELL_INSTRUCTION_DIALOG, "INTEGER"),
            new Column(COLUMN_COMM_HELP_HTML, "TEXT"),
            new Column(COLUMN_WELL_HELP_HTML, "TEXT"),
            new Column(COLUMN_LAST_COMM_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_LAST_WELL_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_PAY_ME_HELP_HTML, "TEXT"),
            new Column(COLUMN_LAST_PAY_ME_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_IS_SHOW_PMP_HC_DIALOG, "INTEGER"),
            new Column(COLUMN_IS_SHOW_PMP_DC_DIALOG, "INTEGER"),
            new Column(COLUMN_HC_PMP_HELP_HTML, "TEXT"),
            new Column(COLUMN_LAST_HC_PMP_HELP_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_DC_PMP_HELP_HTML, "TEXT"),
            new Column(COLUMN_LAST_DC_PMP_HELP_UPDATE_DATE, "INTEGER"),
            new Column(COLUMN_BG_OPTION, "INTEGER"),
            new Column(COLUMN_IS_CUSTOM_DC_BG_CHECKED, "INTEGER"),
            new Column(COLUMN_IS_FINGERPRINT_ENABLED, "INTEGER"),
            new Column(COLUMN_IS_PN_FIRST_TIME_LOGIN_DIALOG_NEEDED, "INTEGER"),
            new Column(COLUMN_IS_FCM_ENABLED, "INTEGER"),
            new Column(COLUMN_IS_CRASH_REPORTS_ENABLED, "INTEGER"),
            new Column(COLUMN_EMPLOYEE_ID, "INTEGER"),
            new Column(COLUMN_FCM_REGISTRATION_TOKEN_ID, "INTEGER"),
            new Column(COLUMN_IS_APP_DIAGNOSTICS_REPORTING_ENABLED, "INTEGER"),
            new Column(COLUMN_WAS_TAKE_PHOTO_INFO_SHOWN, "INTEGER"),
            new Column(COLUMN_WAS_PICK_PHOTO_INFO_SHOWN, "INTEGER"),
            new Column(COLUMN_WAS_ADD_PDF_INFO_SHOWN, "INTEGER"),
            new Column(COLUMN_HMHSA_ATTACH_IMAGE_DO_NOT_SHOW_DATE, "INTEGER"),
            new Column(COLUMN_HMHSA_CAMERA_DO_NOT_SHOW_DATE, "INTEGER"),
            new Column(COLUMN_HMHSA_IMPORT_METHOD_DO_NOT_SHOW_DATE, "INTEGER"),
            new Column(COLUMN_WAS_HEALTH_EQUITY_INFO_SHOWN, "INTEGER"),
            new Column(COLUMN_BARCODE_SCANNER_INFO_DO_NOT_SHOW_AGAIN, "INTEGER"),
            new Column(COLUMN_IS_FIRST_TIME_USER, "INTEGER")
        };
        // The user name is the only identity column, which matches the single value
        // getIdentityValues returns and the UNIQUE constraint above.
        this.identityColumns = new String[]{COLUMN_USERNAME};
    }

    /**
     * {@inheritDoc}
     *
     * @return the name of table related to this DAO.
     */
    @Override
    protected String getTableName() {
        return UserLocalDataDAO.TABLE_NAME;
    }

    /**
     * {@inheritDoc}
     *
     * @param bean the bean that represents the records read.
     * @param statement the statement used to fill the values.
     */
    @Override
    protected void fill(UserLocalData bean, SQLiteStatement statement) {
        // SQLiteStatement parameters are 1-based, one above the column's array position. For
        // example, distributorLogo sits at position 5 in initColumns, so it is bound at 6. Only
        // the parameters listed here receive values from the bean.
        try {
            // The user name must be non-null, because bindString rejects null with
            // IllegalArgumentException.
            statement.bindString(1, bean.getUserName());

            // A missing logo is written as SQL NULL explicitly, because bindBlob does not accept
            // null.
            if (bean.getDistributorLogo() == null) {
                statement.bindNull(6);
            } else {
                statement.bindBlob(6, bean.getDistributorLogo());
            }
            // The logo update date is bound as a raw long at parameter 11, which is array position
            // 10.
            statement.bindLong(11, bean.getLastDistributorLogoURLUpdateDate());
            // Each flag is stored as 1 for true and 0 for false; read turns only 1 back into true.
            statement.bindLong(13, bean.isShowHCInstructions() ? 1 : 0 );
            statement.bindLong(14, bean.isShowDCInstructions() ? 1 : 0 );
            statement.bindLong(15, bean.isShowHCCRActualInstructions() ? 1 : 0);
            statement.bindLong(17, bean.isShowCOMMInstructions() ? 1 : 0);
            statement.bindLong(18, bean.isShowWellInstructions() ? 1 : 0);
            statement.bindLong(25, bean.isShowPmpHCInstructions() ? 1 : 0);
            statement.bindLong(26, bean.isShowPmpDCInstructions() ? 1 : 0);
            statement.bindLong(34, bean.isPnFirstTimeLoginDialogNeeded() ? 1 : 0);
            statement.bindLong(35, bean.isFcmEnabled() ? 1 : 0);
            statement.bindLong(36, bean.isCrashReportsEnabled() ? 1 : 0);
            // The employee id and token id are bound as raw longs into their INTEGER columns, at
            // array positions 36 and 37.
            statement.bindLong(37, bean.getEmployeeId());
            statement.bindLong(38, bean.getFcmRegistrationTokenId());
            statement.bindLong(39, bean.isAppDiagnosticsReportingEnabled() ? 1 : 0);
            // The three import-receipt flags share one getter keyed by ImportReceiptType and take
            // consecutive parameters 40 to 42, which are array positions 39 to 41.
            statement.bindLong(40,
                bean.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.TAKE_PHOTO) ? 1 : 0);
            statement.bindLong(41,
                bean.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.PICK_PHOTO) ? 1 : 0);
            statement.bindLong(42,
                bean.wasImportReceiptInstructionsShown(
                    UserLocalData.ImportReceiptType.ADD_PDF) ? 1 : 0);
            // Binding jumps from 42 to 46 because the three do-not-show date columns sit between
            // them in initColumns.
            statement.bindLong(46, bean.wasHealthEquityInfoShown() ? 1 : 0);
            // The first-time-user flag is the last column, at array position 47, so its parameter
            // is 48.
            statement.bindLong(48, bean.isFirstTimeUser() ? 1 : 0);
        } catch (DaoException e) {
            // A DaoException raised while getting bean values is rethrown as
            // IllegalStateException, with the original kept as its cause.
            throw new IllegalStateException(e);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param bean the bean that represents the record whose identity is to be extracted.
     * @return the identity values that uniquely identifies the record.
     */
    @Override
    protected String[] getIdentityValues(UserLocalData bean) {
        // Values must line up with identityColumns, so the array holds only the user name.
        try {
            return new String[]{bean.getUserName()};
        } catch (DaoException e) {
            // If getting the user name throws DaoException, null is returned instead of an
            // identity array.
            return null;
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param cursor the cursor used to the values.
     * @return the bean filled with values that were read.
     */
    @Override
    protected UserLocalData read(Cursor cursor) {
        // Builds a new bean for each row. The cursor must already point at a row whose columns
        // follow the initColumns order, because values are fetched by position, not by name.
        UserLocalData bean = new UserLocalData();

        // Cursor positions are 0-based, so each one equals the column's array position and is one
        // below the parameter index fill uses; here the logo is position 5 against parameter 6.
        bean.setUserName(cursor.getString(0));

        bean.setDistributorLogo(cursor.getBlob(5));

        bean.setLastDistributorLogoURLUpdateDate(cursor.getLong(10));
        // A flag is true only when the stored value is exactly 1; 0 or any other number reads as
        // false, so a stored 2 gives false.
        bean.setShowHCInstructions(cursor.getLong(12) == 1);
        bean.setShowDCInstructions(cursor.getLong(13) == 1);
        bean.setShowHCCRActualInstructions(cursor.getLong(14) == 1);
        bean.setShowCOMMInstructions(cursor.getLong(16) == 1);
        bean.setShowWellInstructions(cursor.getLong(17) == 1);
        bean.setShowPmpHCInstructions(cursor.getLong(24) == 1);
        bean.setShowPmpDCInstructions(cursor.getLong(25) == 1);
        bean.setPnFirstTimeLoginDialogNeeded(cursor.getLong(33) == 1);
        bean.setFcmEnabled(cursor.getLong(34) == 1);
        bean.setCrashReportsEnabled(cursor.getLong(35) == 1);
        // Both ids are read back as raw longs with no conversion, mirroring the bindLong calls in
        // fill.
        bean.setEmployeeId(cursor.getLong(36));
        bean.setFcmRegistrationTokenId(cursor.getLong(37));
        bean.setAppDiagnosticsReportingEnabled(cursor.getLong(38) == 1);

        // Each import type's shown flag is restored from its own position, 39 to 41, in the same
        // order fill wrote them.
        bean.setImportReceiptInstructionsShown(UserLocalData.ImportReceiptType.TAKE_PHOTO,
            cursor.getLong(39) == 1);
        bean.setImportReceiptInstructionsShown(UserLocalData.ImportReceiptType.PICK_PHOTO,
            cursor.getLong(40) == 1);
        bean.setImportReceiptInstructionsShown(UserLocalData.ImportReceiptType.ADD_PDF,
            cursor.getLong(41) == 1);

        // Position 45 mirrors parameter 46 in fill; positions 42 to 44 are not mapped onto the
        // bean.
        bean.setWasHealthEquityInfoShown(cursor.getLong(45) == 1);
        // Position 47, the last column, restores the first-time-user flag written at parameter 48.
        bean.setFirstTimeUser(cursor.getLong(47) == 1);

        return bean;
    }
}
