/*
 * Ties UserLocalData beans to BeanStore by building a new UserLocalDataDAO on the located
 * SQLiteOpenHelper for each getDAO call; a UserLocalDataStoreException gives null.
 */
package com.elrifen.ezreceipts.bean.store;

import app.dao.Dao;
import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.UserLocalData;
import com.elrifen.ezreceipts.bean.persistence.UserLocalDataDAO;
import com.elrifen.framework.bean.BeanStore;

public class UserLocalDataStore extends BeanStore<UserLocalData> {
	@Override
	public Dao getDAO() {
		try {
            return new UserLocalDataDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (UserLocalDataStoreException e) {
            return null;
        }
	}
}
