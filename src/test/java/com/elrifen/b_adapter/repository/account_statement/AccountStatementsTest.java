package com.elrifen.b_adapter.repository.account_statement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elrifen.d_entity.bean.AccountStatementEntity;
import com.elrifen.d_entity.bean.ActivityEntity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import W9.AccountStatementRepository;
import app.di.AppInjector;
import app.profile.UserProfile2;
import app.repository.ClientConfigurationRepository;
import result.Result;
import toothpick.Scope;

/**
 * Job 24: the signed-in user's account statement through the statement repository against
 * LocalServer: the first page of all activities, the ones needing a receipt (as many as the first
 * answer counted), and a period without activities.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementsTest {

    private UserProfile2 profile;

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        profile = LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void loadsStatementPages() {
        Scope scope = AppInjector.tryGetInstance();
        AccountStatementRepository statements = scope.getInstance(AccountStatementRepository.class);
        String url = scope.getInstance(ClientConfigurationRepository.class).get().getLinkUrl("getAccountStatementsURL");

        AccountStatementEntity all = statement(statements.fetchAccountStatement(url, profile.getEmployeeId(), 0, 0, "", "", 0, 1).blockingGet());
        assertTrue(all.getTotalRecordCount() > 0);
        assertEquals(Math.min(all.getTotalRecordCount(), 10), all.getActivities().size());

        AccountStatementEntity needReceipt = statement(statements.fetchAccountStatement(url, profile.getEmployeeId(), 0, 0, "", "", 1, 1).blockingGet());
        assertEquals(all.getNeedReceiptCount(), needReceipt.getTotalRecordCount());
        for (ActivityEntity activity : needReceipt.getActivities()) {
            assertTrue(activity.getStatus().contains("Need Receipt"));
        }

        AccountStatementEntity none = statement(statements.fetchAccountStatement(url, profile.getEmployeeId(), 0, 0, "01/01/1990", "12/31/1990", 0, 1).blockingGet());
        assertEquals(0, none.getTotalRecordCount());
        assertTrue(none.getActivities().isEmpty());
    }

    private static AccountStatementEntity statement(Object answer) {
        Result result = (Result) answer;
        assertTrue(result.isSuccess());
        return (AccountStatementEntity) result.getValue();
    }
}
