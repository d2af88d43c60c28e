/*
 * Checks that the database helper creates its tables and that a claim written through one
 * ClaimStore can be read back through another. It opens the shared helper's writable database and
 * lists its tables, then installs the app's bindings and registers that helper with the service
 * locator.
 */
package com.elrifen.framework.android.bean.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.robolectric.RuntimeEnvironment;

import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.store.ClaimStore;

import java.util.HashSet;
import java.util.Set;

import app.di.AppInjector;
import app.di.Bindings;
import locator.ServiceLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ElrifenDbHelperTest {

    @Test
    public void createsTablesAndStoresAClaim() {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteOpenHelper helper = ElrifenDbHelper.getInstance(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, and the type filter keeps only tables out of
        // it.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[] {"table"})) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        for (String t : new String[] {"health_care_card_receipt", "cfmsSettings", "user_configuration",
                "imageInfo", "notification", "application_enc_key"}) {
            assertTrue(t + " in " + tables, tables.contains(t));
        }

        Bindings.install(AppInjector.tryGetInstance());
        Bindings.bindApplication(app);
        // The helper is registered after the bindings and before either store is created, so it is
        // already in place when each store loads.
        ServiceLocator.register(SQLiteOpenHelper.class, helper);
        ClaimStore store = new ClaimStore();
        store.loadFromDAO();
        HMRClaim claim = new HMRClaim();
        claim.setUserName("jdoe");
        claim.setStatus("pending");
        claim.setSubmissionToken("token-1");
        claim.setDescription("lunch receipt");
        store.add(claim);

        // A new store loaded again, so the fields checked below are read back from the database,
        // not from the first store's instance.
        ClaimStore reloaded = new ClaimStore();
        reloaded.loadFromDAO();
        HMRClaim read = (HMRClaim) reloaded.get(claim.getId());
        assertEquals("lunch receipt", read.getDescription());
        assertEquals("jdoe", read.getUserName());
    }
}
