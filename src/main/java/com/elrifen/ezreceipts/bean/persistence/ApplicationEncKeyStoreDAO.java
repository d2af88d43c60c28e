/*
 * Maps application encryption key beans to a SQLite table of three columns: an autoincrement
 * integer id, the encoded key blob and the initialization vector blob. The generic fill,
 * getIdentityValues and read overrides cast the bean or delegate to typed methods here.
 * initColumns defines the schema and names id as the identity column. The index constants tie the
 * column array, the cursor reads and the statement binds to one layout.
 */
package com.elrifen.ezreceipts.bean.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.elrifen.ezreceipts.bean.ApplicationEncKey;
import com.elrifen.framework.android.bean.persistence.AbstractSQLiteDao;
import com.elrifen.framework.android.bean.persistence.TextList;
import com.elrifen.framework.bean.SerializableBean;

public class ApplicationEncKeyStoreDAO extends AbstractSQLiteDao {
	
	private static final String COLUMN_KEY = "key";
	public static final String COLUMN_IV = "iv";
	private static final String COLUMN_ID = "id";
	
	private static final String TABLE_NAME = "application_enc_key";
	
	/**
	 * readKey expects cursors whose columns follow this order: id at 0, key at 1, IV at 2.
	 */
	private static final Integer COLUMN_ID_INDEX = 0;
	private static final Integer COLUMN_KEY_INDEX = 1;
	private static final Integer COLUMN_IV_INDEX = 2;
	
	public ApplicationEncKeyStoreDAO(SQLiteOpenHelper dbHelper) {
		super(dbHelper);
	}

	@Override
	protected void fill(SerializableBean bean, SQLiteStatement updateValues) {
		fill((ApplicationEncKey) bean, updateValues);
	}

	@Override
	protected String[] getIdentityValues(SerializableBean bean) {
		return getIdentityValues((ApplicationEncKey) bean);
	}

	@Override
	protected SerializableBean read(Cursor cursor) {
		return readKey(cursor);
	}

	public ApplicationEncKeyStoreDAO(SQLiteOpenHelper dbHelper, boolean useLock) {
		super(dbHelper, useLock);
	}
	
	/**
	 * SQLiteStatement parameters count from 1, so the key binds to the first placeholder and the
	 * IV to the second; the id is not bound, so the statement must list key before IV.
	 */
	protected void fill(ApplicationEncKey applicationEncKey, SQLiteStatement updateValues) {
	    updateValues.bindBlob(COLUMN_KEY_INDEX, applicationEncKey.getEncodedKey());
	    updateValues.bindBlob(COLUMN_IV_INDEX, applicationEncKey.getInitializationVector());
	}
	
	/**
	 * Identity is the id as text, e.g. id 12 gives {"12"}; the id must be set, since toString is
	 * called on it.
	 */
	protected String[] getIdentityValues(ApplicationEncKey applicationEncKey) {
	    return new String[] { applicationEncKey.getId().toString() };
	}
	
	/**
	 * Builds a new bean from the cursor's current row by fixed index, so the cursor must already
	 * point at a row.
	 */
	protected ApplicationEncKey readKey(Cursor cursor) {
		ApplicationEncKey emailSyncUserInfo = new ApplicationEncKey();
		emailSyncUserInfo.setId(cursor.getLong(COLUMN_ID_INDEX));
		emailSyncUserInfo.setEncodedKey(cursor.getBlob(COLUMN_KEY_INDEX));
		emailSyncUserInfo.setInitializationVector(cursor.getBlob(COLUMN_IV_INDEX));
    
		return emailSyncUserInfo;
	}
	
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	protected void initColumns() {
		// The array length and the index constants must stay in step; AUTOINCREMENT lets SQLite
		// assign the id on insert, which fits fill binding only key and IV.
		columns = new TextList[3];
		
		columns[COLUMN_ID_INDEX] = new TextList(COLUMN_ID, "INTEGER", "PRIMARY KEY", "AUTOINCREMENT");
		columns[COLUMN_KEY_INDEX] = new TextList(COLUMN_KEY, "BLOB");
		columns[COLUMN_IV_INDEX] = new TextList(COLUMN_IV, "BLOB");
		
		identityColumns = new String[] { COLUMN_ID };
	}

}
