package com.elrifen.ezreceipts.comm.net.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.http.HttpResolver;
import backend.ClaimStore;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.HMRClaim;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.HmrTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.framework.android.comm.http.OkHttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The submit step the claim flows end in, through the app's submit requests against the backend
 * stand-in; the app's TransactionsRequest then finds the claim in the claims list. Logged-in
 * state: the session cookie that the server's login answer sets (the request the login code
 * sends: GET login with Basic credentials and logon-type 1), handed to the requests as the screens
 * hand them the stored session cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimSubmitRequestTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    /** Jobs 26 and 27: a health care pay-me-back claim with two receipt images (PmbClaimSubmitRequest). */
    public void pmbClaimWithTwoReceiptsShowsInClaimsList() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");

        PmbClaim claim = new PmbClaim(ClaimType.HEALTH_CARE_CLAIM);
        claim.setUserName("alice");
        claim.setStartDate(WWDate.fromDateFormat("03/14/2026", "MM/dd/yyyy"));
        Provider provider = new Provider();
        provider.setName("Harbor Family Clinic");
        claim.setProvider(provider);
        ClaimItem item = new ClaimItem();
        item.setAmount(23.75);
        item.setPfaSetting("NO");
        item.setExpenseTypeDefinition(new ExpenseTypeDefinition("Patient", "Medical", "Office visit", 12, true));
        Dependent alice = new Dependent(0);
        alice.setFirstName("Alice");
        alice.setLastName("Martin");
        item.setDependent(alice);
        claim.getItems().addItem(item);
        claim.getFiles().addItem(new FileItem(LoggedIn.importedReceipt(app, "receipt1.jpg").getAbsolutePath()));
        claim.getFiles().addItem(new FileItem(LoggedIn.importedReceipt(app, "receipt2.jpg").getAbsolutePath()));

        ClaimSubmitRequest.SubmitResult submitted = (ClaimSubmitRequest.SubmitResult) resolver().resolveRequest(
                new PmbClaimSubmitRequest(cookie, claim, WageHttpRequest.buildBaseUrl("api/submitHealthCarePmbClaimURL")));
        assertEquals(0, submitted.getStatus());
        assertTrue(claim.getClaimFormId() > 0);
        ClaimStore.Record stored = ClaimStore.find("alice", claim.getClaimFormId());
        assertEquals(2, stored.images.size());
        assertEquals("receipt2.jpg", stored.images.get(1).name);
        assertEquals("image receipt1.jpg", new String(stored.images.get(0).data, StandardCharsets.UTF_8));

        TransactionsRequest list = new TransactionsRequest("alice", cookie, 1, ProgramType.ALL, TransactionType.ALL_CLAIMS, 1,
                WageHttpRequest.buildBaseUrl("api/claimsAndActivityTransactionsURL"));
        TransactionsRequest.TransactionsResponse answer = (TransactionsRequest.TransactionsResponse) resolver().resolveRequest(list);
        Transaction found = null;
        for (Transaction t : (List<Transaction>) answer.getTransactions()) {
            if (t.getTransactionId() == claim.getClaimFormId()) found = t;
        }
        assertNotNull("submitted claim " + claim.getClaimFormId() + " in the claims list", found);
        assertEquals(23.75, found.getTransactionAmount(), 0.001);
        assertEquals("Harbor Family Clinic", found.getTransactionServiceDescription());
        assertEquals("03/14/2026", found.getTransactionServiceDate());
    }

    /** Job 31: a held receipt (HmrClaimSubmitRequest) shows under the held receipts. */
    @Test
    public void heldReceiptShowsInHeldReceipts() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");
        HMRClaim claim = new HMRClaim();
        claim.setUserName("alice");
        claim.setDescription("Pharmacy receipt for later");
        claim.setSubmittedDate(System.currentTimeMillis());
        claim.getFiles().addItem(new FileItem(LoggedIn.importedReceipt(app, "held.jpg").getAbsolutePath()));
        ClaimSubmitRequest.SubmitResult submitted = (ClaimSubmitRequest.SubmitResult) resolver().resolveRequest(
                new HmrClaimSubmitRequest(cookie, claim));
        assertEquals(0, submitted.getStatus());

        TransactionsRequest list = new TransactionsRequest("alice", cookie, 1, ProgramType.ALL, TransactionType.ALL_HOLD_MY_RECEIPTS, 1,
                WageHttpRequest.buildBaseUrl("api/claimsAndActivityTransactionsURL"));
        TransactionsRequest.TransactionsResponse answer = (TransactionsRequest.TransactionsResponse) resolver().resolveRequest(list);
        HmrTransaction found = null;
        for (HmrTransaction t : (List<HmrTransaction>) answer.getTransactions()) {
            if (t.getReceiptID() == claim.getClaimFormId()) found = t;
        }
        assertNotNull("held receipt " + claim.getClaimFormId(), found);
        assertEquals("Pharmacy receipt for later", found.getDescription());
    }

    /** Job 46: a commuter parking claim (CommuterClaimSubmitRequest) shows as a commuter claim. */
    @Test
    public void commuterClaimShowsInClaimsList() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");
        CommuterClaim claim = new CommuterClaim("alice");
        claim.setStartDate(WWDate.fromDateFormat("03/01/2026", "MM/dd/yyyy"));
        claim.setEndDate(WWDate.fromDateFormat("03/31/2026", "MM/dd/yyyy"));
        claim.setAmount(85.0);
        claim.setIsWithReceipt(true);
        Provider garage = new Provider();
        garage.setName("Pier 4 Garage");
        claim.setProvider(garage);
        claim.getFiles().addItem(new FileItem(LoggedIn.importedReceipt(app, "parking.jpg").getAbsolutePath()));
        ClaimSubmitRequest.SubmitResult submitted = (ClaimSubmitRequest.SubmitResult) resolver().resolveRequest(
                new CommuterClaimSubmitRequest(cookie, claim, WageHttpRequest.buildBaseUrl("api/submitCommuterParkingPmbClaimURL")));
        assertEquals(0, submitted.getStatus());

        TransactionsRequest list = new TransactionsRequest("alice", cookie, 1, ProgramType.COMMUTER, TransactionType.ALL_CLAIMS, 1,
                WageHttpRequest.buildBaseUrl("api/claimsAndActivityTransactionsURL"));
        TransactionsRequest.TransactionsResponse answer = (TransactionsRequest.TransactionsResponse) resolver().resolveRequest(list);
        Transaction found = null;
        for (Transaction t : (List<Transaction>) answer.getTransactions()) {
            if (t.getTransactionId() == claim.getClaimFormId()) found = t;
        }
        assertNotNull("commuter claim " + claim.getClaimFormId(), found);
        assertEquals(85.0, found.getTransactionAmount(), 0.001);
        assertEquals("Pier 4 Garage", found.getTransactionServiceDescription());
    }

    private static HttpResolver resolver() {
        return new HttpResolver(new OkHttpRequest(EzReceiptsApp.getInstance().getUserAgent()));
    }
}
