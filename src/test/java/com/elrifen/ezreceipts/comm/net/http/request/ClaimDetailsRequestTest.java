package com.elrifen.ezreceipts.comm.net.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.xml.claimdetails.ClaimDetails;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.Response;

import java.nio.file.Files;
import java.nio.file.Path;

import app.imagefiles.ImageFiles;
import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 20: for a claim of the signed-in user's list, the details request and the claim's PDF
 * download as ClaimDetailsActivity builds them, answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimDetailsRequestTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void detailsAndReceiptOfAClaim() throws Exception {
        Session session = ServiceLocator.get(Session.class);
        long employeeId = session.getUserProfile().getEmployeeID();
        EventBus bus = ServiceLocator.get(EventBus.class);
        String cookie = new String(app.di.AppInjector.tryGetInstance().getInstance(repository.CurrentSessionRepository.class).get().sessionIv);
        Response page = bus.execute(new TransactionsRequest("alice", "Receipts#2026", 1, ProgramType.ALL,
                TransactionType.ALL_CLAIMS, employeeId, session.getClientConfiguration().getClaimsAndActivityTransactionsUrl()));
        Transaction dental = null;
        for (Object t : ((TransactionsRequest.TransactionsResponse) page).getTransactions()) {
            if ("Bright Smile Dental".equals(((Transaction) t).getTransactionServiceDescription())) dental = (Transaction) t;
        }
        assertNotNull(dental);

        Response details = bus.execute(new ClaimDetailsRequest("alice", cookie,
                session.getClientConfiguration().getGetClaimDetailsUrl(), employeeId, dental));
        assertEquals(0, details.getStatus());
        ClaimDetails claim = ((ClaimDetailsRequest.ClaimDetailsResult) details).getClaimDetails();
        assertEquals("Dental cleaning", claim.getExpenseDescription());
        assertEquals("Alice Martin", claim.getPatient());

        String filePath = ImageFiles.pdfPathOrCreate();
        Response pdf = bus.execute(new BenefitTransactionRequest("alice", cookie, StringIds.benefitTransactionUrl,
                dental.getBenefitTypeId(), dental.getTransactionType(), dental.getTransactionId(), filePath));
        assertEquals(0, pdf.getStatus());
        byte[] bytes = Files.readAllBytes(Path.of(filePath));
        assertTrue(new String(bytes, 0, 5), new String(bytes, 0, 5).equals("%PDF-"));
    }
}
