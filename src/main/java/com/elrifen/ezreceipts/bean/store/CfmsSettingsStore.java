/*
 * Ties StorageCfmsSettings beans to BeanStore by building a new CfmsSettingsDAO on the located
 * SQLiteOpenHelper for each getDAO call, with the return type narrowed to CfmsSettingsDAO; a
 * CfmsSettingsStoreException gives null.
 */
package com.elrifen.ezreceipts.bean.store;

import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.StorageCfmsSettings;
import com.elrifen.ezreceipts.bean.persistence.CfmsSettingsDAO;
import com.elrifen.framework.bean.BeanStore;

public class CfmsSettingsStore extends BeanStore<StorageCfmsSettings> {
	@Override
	protected CfmsSettingsDAO getDAO() {
		try {
            return new CfmsSettingsDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (CfmsSettingsStoreException e) {
            return null;
        }
	}
}
