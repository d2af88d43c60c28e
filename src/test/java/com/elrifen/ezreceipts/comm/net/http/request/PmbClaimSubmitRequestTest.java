package com.elrifen.ezreceipts.comm.net.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import app.http.HttpResolver;
import app.imagefiles.ImageFiles;
import backend.ClaimStore;
import crypto.FileEncryptor;
import locator.ServiceLocator;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.a_framework.storage.persisted.ServerPersistentStorageImpl;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.ClaimType;
import com.elrifen.ezreceipts.bean.FileItem;
import com.elrifen.ezreceipts.bean.PmbClaim;
import com.elrifen.ezreceipts.bean.json.userall.ExpenseTypeDefinition;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;
import com.elrifen.ezreceipts.comm.ProgramType;
import com.elrifen.ezreceipts.comm.TransactionType;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.framework.android.comm.http.OkHttpRequest;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 26/27, the submit step both claim flows end in: a health care pay-me-back claim with two
 * receipt images goes to the backend stand-in through the app's PmbClaimSubmitRequest (multipart:
 * the images, then the claim's XML), and the app's TransactionsRequest then finds it in the claims
 * list. Logged-in state: the session cookie that the server's login answer sets (the request the
 * login code sends: GET login with Basic credentials and logon-type 1), handed to the requests as
 * the screens hand them the stored session cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class PmbClaimSubmitRequestTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        // A device has an ANDROID_ID (every request sends it as DeviceId); Robolectric's has none.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f1c0d2e9a7b3c4d");
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void claimWithTwoReceiptsShowsInClaimsList() throws Exception {
        // The server as the login screen's server switch stores it (host and tenant).
        ServerPersistentStorageImpl servers = new ServerPersistentStorageImpl();
        servers.set(servers.getDefaultRunMode(), "stage");
        HttpsURLConnection login = (HttpsURLConnection) new URL(WageHttpRequest.buildBaseUrl("login")).openConnection();
        login.setRequestProperty("Authorization", "Basic "
                + Base64.getEncoder().encodeToString("alice:Receipts#2026".getBytes(StandardCharsets.UTF_8)));
        login.setRequestProperty("logon-type", "1");
        assertEquals(200, login.getResponseCode());
        String cookie = login.getHeaderField("Set-Cookie").split(";")[0];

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
        // The receipts as the import step keeps them: encrypted with the app's key, "_enc" names.
        for (String name : new String[]{"receipt1.jpg", "receipt2.jpg"}) {
            File plain = new File(app.getCacheDir(), name);
            Files.write(plain.toPath(), ("image " + name).getBytes(StandardCharsets.UTF_8));
            File stored = new File(ImageFiles.importedDirectory(), name + "_enc");
            ServiceLocator.get(FileEncryptor.class).encryptFile(plain, stored);
            claim.getFiles().addItem(new FileItem(stored.getAbsolutePath()));
        }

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

    private static HttpResolver resolver() {
        return new HttpResolver(new OkHttpRequest(EzReceiptsApp.getInstance().getUserAgent()));
    }
}
