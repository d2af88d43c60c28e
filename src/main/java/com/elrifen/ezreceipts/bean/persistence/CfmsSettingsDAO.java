/*
 * Maps a StorageCfmsSettings bean to and from one row of the cfmsSettings SQLite table for the
 * shared AbstractSQLiteDao base. initColumns fixes the column order. fill binds by 1-based
 * position and readSettings reads by 0-based cursor index, both assuming that order, so the three
 * must change together. Product titles are stored as Gson JSON text and flags as 1/0 integers. The
 * SerializableBean overrides cast to StorageCfmsSettings, delegate to typed overloads, and turn a
 * CfmsSettingsDAO$ParseException into null or a skipped fill.
 */
package com.elrifen.ezreceipts.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.elrifen.ezreceipts.bean.StorageCfmsSettings;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.TextList;
import com.elrifen.framework.bean.SerializableBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CfmsSettingsDAO extends AbstractSQLiteDao {

    public static final String TABLE_NAME = "cfmsSettings";

    public static final String COLUMN_USERNAME = "username";
    public static final String COLUMN_CFMS_LABEL_TAG = "cfmsSettingsTag";
    public static final String COLUMN_SAVE_USERNAME = "save_username";
    public static final String COLUMN_NAME_TITLES_JSON = "titlesJson";
    public static final String COLUMN_NAME_COLORS_JSON = "colorsJson";

    /**
     * Constant order here does not match storage order; the hsaStore column sits at position 14 in
     * initColumns.
     */
    public static final String COLUMN_HSA_STORE = "hsaStore";
    public static final String COLUMN_FSA_STORE = "fsaStore";
    public static final String COLUMN_IS_PN_ALLOWED = "isPnAllowed";
    public static final String COLUMN_IS_FINGERPRINT_ALLOWED = "isFingerprintAllowed";
    public static final String COLUMN_USER_AGREEMENT_URL = "userAgreementUrl";
    public static final String COLUMN_PRIVACY_POLICY_URL = "privacyPolicyUrl";
    public static final String COLUMN_FSA_STORE_LINK_LABEL = "fsaStoreLinkLabel";
    public static final String COLUMN_IS_ONLINE_ACCESS_ALLOWED = "isOnlineAccessAllowed";
    public static final String COLUMN_HSA_STORE_LINK_LABEL = "hsaStoreLinkLabel";
    public static final String COLUMN_IS_CHANGE_PASSWORD_ALLOWED = "isChangePasswordAllowed";
    public static final String COLUMN_IS_CHAT_ALLOWED = "isChatAllowed";
    public static final String COLUMN_IS_CS_PHONE_ALLOWED = "isCsPhoneAllowed";
    public static final String COLUMN_CUSTOMER_SERVICE_NUMBER = "customerServiceNumber";
    public static final String COLUMN_IS_CLAIMS_AI_ALLOWED = "isClaimsAiAllowed";

    public CfmsSettingsDAO(SQLiteOpenHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Passes the flag straight to the base constructor; this class does not read it.
     */
    public CfmsSettingsDAO(SQLiteOpenHelper databaseHelper, boolean isSqlApi32TxnExperimentEnabled) {
        super(databaseHelper, isSqlApi32TxnExperimentEnabled);
    }

    @Override
    protected String getTableName() {
        return TABLE_NAME;
    }

    @Override
    protected void initColumns() {
        // Array order is the storage order: a bind position in fill is array index plus one, and a
        // cursor index in readSettings equals the array index, so inserting or reordering an entry
        // means renumbering both methods.
        columns = new TextList[]{
                new TextList(COLUMN_USERNAME, "TEXT"),
                new TextList(COLUMN_CFMS_LABEL_TAG, "TEXT"),
                new TextList(COLUMN_SAVE_USERNAME, "INTEGER"),
                new TextList(COLUMN_NAME_TITLES_JSON, "TEXT"),
                new TextList(COLUMN_NAME_COLORS_JSON, "TEXT"),
                new TextList(COLUMN_FSA_STORE, "INTEGER"),
                new TextList(COLUMN_IS_PN_ALLOWED, "INTEGER"),
                new TextList(COLUMN_IS_FINGERPRINT_ALLOWED, "INTEGER"),
                new TextList(COLUMN_USER_AGREEMENT_URL, "TEXT"),
                new TextList(COLUMN_PRIVACY_POLICY_URL, "TEXT"),

                new TextList(COLUMN_FSA_STORE_LINK_LABEL, "TEXT"),
                new TextList(COLUMN_IS_ONLINE_ACCESS_ALLOWED, "INTEGER"),

                new TextList(COLUMN_HSA_STORE_LINK_LABEL, "TEXT"),
                new TextList(COLUMN_HSA_STORE, "INTEGER"),
                new TextList(COLUMN_IS_CHANGE_PASSWORD_ALLOWED, "INTEGER"),
                new TextList(COLUMN_IS_CHAT_ALLOWED, "INTEGER"),
                new TextList(COLUMN_IS_CS_PHONE_ALLOWED, "INTEGER"),
                new TextList(COLUMN_CUSTOMER_SERVICE_NUMBER, "TEXT"),
                new TextList(COLUMN_IS_CLAIMS_AI_ALLOWED, "INTEGER")
        };
        // Username alone is the identity column, and getIdentityValues supplies its value.
        identityColumns = new String[]{
                COLUMN_USERNAME
        };
    }

    @Override
    protected String[] getIdentityValues(SerializableBean bean) {
        try {
            // A bean that is not a StorageCfmsSettings throws ClassCastException, which is not
            // caught here.
            return getIdentityValues((StorageCfmsSettings) bean);
        } catch (CfmsSettingsDAO$ParseException e) {
            return null;
        }

    }

    protected String[] getIdentityValues(StorageCfmsSettings bean) {
        try {
            // One slot, matching the single identity column.
            String[] result = new String[1];
            result[0] = bean.getUsername();
            return result;
        } catch (CfmsSettingsDAO$ParseException e) {
            return null;
        }

    }

    @Override
    protected void fill(SerializableBean bean, SQLiteStatement statement) {
        try {
            // On CfmsSettingsDAO$ParseException no further values are bound and no error reaches
            // the caller.
            fill((StorageCfmsSettings) bean, statement);
        } catch (CfmsSettingsDAO$ParseException e) {
        }
    }

    protected void fill(StorageCfmsSettings bean,
                        SQLiteStatement sqLiteStatement) {
        // Bound with bindString, which on Android rejects null, so the bean needs a username
        // before it is stored.
        sqLiteStatement.bindString(1, bean.getUsername());
        bindStringOrNull(bean.getCfmsSettingsTag(), 2, sqLiteStatement);
        // A new Gson instance serializes the product titles map into the titlesJson column at
        // position 4.
        sqLiteStatement.bindString(4, new Gson().toJson(bean.getProductTitles()));
        // Flags are stored as 1 for true and 0 for false; readSettings compares with 1 to restore
        // them.
        sqLiteStatement.bindLong(6, bean.isFsaStoreAllowed() ? 1L : 0L);
        sqLiteStatement.bindLong(7, bean.isPnAllowed() ? 1L : 0L);

        bindStringOrNull(bean.getUserAgreementUrl(), 9, sqLiteStatement);
        bindStringOrNull(bean.getPrivacyPolicyUrl(), 10, sqLiteStatement);

        bindStringOrNull(bean.getFsaStoreLinkLabel(), 11, sqLiteStatement);
        sqLiteStatement.bindLong(12, bean.isOnlineAccessAllowed() ? 1L : 0L);

        bindStringOrNull(bean.getHsaStoreLinkLabel(), 13, sqLiteStatement);

        sqLiteStatement.bindLong(14, bean.isHsaStoreAllowed() ? 1L : 0L);
        sqLiteStatement.bindLong(15, bean.isChangePasswordAllowed() ? 1L : 0L);
        sqLiteStatement.bindLong(16, bean.isChatAllowed() ? 1L : 0L);
        sqLiteStatement.bindLong(17, bean.isCsPhoneAllowed() ? 1L : 0L);

        bindStringOrNull(bean.getCustomerServiceNumber(), 18, sqLiteStatement);
        // Position 19 is the last column; readSettings reads it back at cursor index 18.
        sqLiteStatement.bindLong(19, bean.isClaimsAiAllowed() ? 1L : 0L);
    }

    @Override
    protected SerializableBean read(Cursor cursor) {
        try {
            // Returns null on CfmsSettingsDAO$ParseException instead of propagating it.
            return readSettings(cursor);
        } catch (CfmsSettingsDAO$ParseException e) {
            return null;
        }
    }

    protected StorageCfmsSettings readSettings(Cursor cursor) {
        // Cursor indexes are one less than the bind positions in fill; for example, the tag bound
        // at 2 is read at 1.
        StorageCfmsSettings result = new StorageCfmsSettings();
        result.setUsername(cursor.getString(0));
        result.setCfmsSettingsTag(cursor.getString(1));

        // The anonymous TypeToken subclass keeps the HashMap<String, String> type that erasure
        // would drop, so Gson knows the key and value types.
        Type type = new com.google.gson.reflect.TypeToken<HashMap<String, String>>() {
        }.getType();

        result.setProductTitles((Map<String, String>) new Gson().fromJson(cursor.getString(3), type));
        // Only exactly 1 maps to true; 0 or any other stored number yields false.
        result.setFsaStoreAllowed(cursor.getLong(5) == 1L);
        result.setPnAllowed(cursor.getLong(6) == 1L);
        result.setUserAgreementUrl(cursor.getString(8));
        result.setPrivacyPolicyUrl(cursor.getString(9));

        result.setFsaStoreLinkLabel(cursor.getString(10));
        result.setOnlineAccessAllowed(cursor.getLong(11) == 1L);

        // HSA values sit after the online-access flag, at indexes 12 and 13, not next to the FSA
        // ones.
        result.setHsaStoreLinkLabel(cursor.getString(12));

        result.setHsaStoreAllowed(cursor.getLong(13) == 1L);
        result.setChangePasswordAllowed(cursor.getLong(14) == 1L);
        result.setChatAllowed(cursor.getLong(15) == 1L);
        result.setCsPhoneAllowed(cursor.getLong(16) == 1L);
        result.setCustomerServiceNumber(cursor.getString(17));
        result.setClaimsAiAllowed(cursor.getLong(18) == 1L);

        return result;
    }
}
