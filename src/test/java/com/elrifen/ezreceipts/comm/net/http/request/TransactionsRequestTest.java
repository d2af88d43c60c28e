package com.elrifen.ezreceipts.comm.net.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.Response;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 19: the claims and activity page request as ClaimsAndActivity builds it from the session and
 * its filter (program type, transaction type), answered by the backend stand-in from the user's
 * records.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsRequestTest {

    private long employeeId;

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        employeeId = LoggedIn.as("alice", "Receipts#2026").getEmployeeId();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private List<String> page(ProgramType program, TransactionType type) {
        Session session = ServiceLocator.get(Session.class);
        TransactionsRequest request = new TransactionsRequest("alice", "Receipts#2026", 1, program, type, employeeId,
                session.getClientConfiguration().getClaimsAndActivityTransactionsUrl());
        Response response = ServiceLocator.get(EventBus.class).execute(request);
        assertEquals(0, response.getStatus());
        List<String> providers = new ArrayList<>();
        for (Object t : ((TransactionsRequest.TransactionsResponse) response).getTransactions()) {
            providers.add(((Transaction) t).getTransactionServiceDescription());
        }
        return providers;
    }

    @Test
    public void filterNarrowsTheList() {
        List<String> claims = page(ProgramType.ALL, TransactionType.ALL_CLAIMS);
        assertTrue(claims.toString(), claims.contains("Bright Smile Dental"));
        assertTrue(claims.toString(), claims.contains("Little Oaks Daycare"));
        assertTrue(claims.toString(), !claims.contains("Northwind Benefits"));
        List<String> healthCare = page(ProgramType.HEALTH_CARE, TransactionType.ALL_CLAIMS);
        assertTrue(healthCare.toString(), healthCare.contains("Bright Smile Dental"));
        assertTrue(healthCare.toString(), !healthCare.contains("Little Oaks Daycare"));
        List<String> payments = page(ProgramType.ALL, TransactionType.ALL_PAYMENTS);
        assertTrue(payments.toString(), payments.contains("Northwind Benefits"));
        assertTrue(payments.toString(), !payments.contains("Bright Smile Dental"));
    }
}
