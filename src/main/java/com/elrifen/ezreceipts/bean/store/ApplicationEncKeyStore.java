/*
 * Plugs ApplicationEncKey beans into the generic BeanStore by supplying its DAO. Each getDAO call
 * builds a new ApplicationEncKeyStoreDAO over the SQLiteOpenHelper taken from ServiceLocator, and
 * an ApplicationEncKeyStoreException raised there yields null.
 */
package com.elrifen.ezreceipts.bean.store;

import app.dao.Dao;
import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.ApplicationEncKey;
import com.elrifen.ezreceipts.bean.persistence.ApplicationEncKeyStoreDAO;
import com.elrifen.framework.bean.BeanStore;

public class ApplicationEncKeyStore extends BeanStore<ApplicationEncKey> {
	@Override
	public Dao getDAO() {
		try {
            return new ApplicationEncKeyStoreDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (ApplicationEncKeyStoreException e) {
            return null;
        }
	}
}
