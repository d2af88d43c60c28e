/*
 * Ties Notification beans to BeanStore by building a new NotificationDAO on the located
 * SQLiteOpenHelper for each getDAO call; a NotificationStoreException gives null.
 */
package com.elrifen.ezreceipts.bean.store;

import app.dao.Dao;
import locator.ServiceLocator;

import android.database.sqlite.SQLiteOpenHelper;

import com.elrifen.ezreceipts.bean.Notification;
import com.elrifen.ezreceipts.bean.persistence.NotificationDAO;
import com.elrifen.framework.bean.BeanStore;

public class NotificationStore extends BeanStore<Notification> {
	@Override
	protected Dao getDAO() {
		try {
            return new NotificationDAO((SQLiteOpenHelper) ServiceLocator.get(SQLiteOpenHelper.class));
        } catch (NotificationStoreException e) {
            return null;
        }
	}
}
