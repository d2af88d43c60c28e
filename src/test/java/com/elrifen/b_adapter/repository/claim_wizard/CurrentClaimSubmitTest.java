package com.elrifen.b_adapter.repository.claim_wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.di.AppInjector;
import app.repository.CurrentClaimRepository;
import app.repository.UserProfileRepository;
import backend.ClaimStore;
import locator.ServiceLocator;
import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.ClaimDetails2;
import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.HcPmbClaimEntity;
import com.elrifen.d_entity.bean.ProductEnrollmentProfile;
import com.elrifen.d_entity.bean.SubmitClaimResultEntity;
import com.elrifen.d_entity.bean.UserProfileEntity;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.bean.xml.clientconfig.ClientConfiguration;
import com.elrifen.ezreceipts.comm.ClaimSubmissionUrlType;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import repository.SubmissionServiceRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 26, the submit step of the new fragment flow below its use case (SubmitCurrentClaimUseCaseImpl
 * does not build yet): the current claim repository the use case submits through saves the claim
 * (LocalSaveClaimRequest), answers with the flow's result, and the background submit service sends
 * the claim with its two receipt images to the backend stand-in, which stores it. Logged-in state
 * as the login leaves it: the session cookie handed to the submit service, the user's profile, the
 * claim submission link of the client configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class CurrentClaimSubmitTest {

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
    public void healthCareClaimWithTwoReceiptsReachesServer() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");
        AppInjector.Companion.getInstance().getInstance(SubmissionServiceRepository.class).submitSubmission("alice", cookie);
        AppInjector.Companion.getInstance().getInstance(UserProfileRepository.class).saveUserProfile(profile());
        ClientConfiguration links = new ClientConfiguration();
        links.setClaimSubmissionUrl(ClaimSubmissionUrlType.HC_PMB, WageHttpRequest.buildBaseUrl("api/submitHealthCarePmbClaimURL"));
        ServiceLocator.get(Session.class).setClientConfiguration(links);
        int before = ClaimStore.list("alice").size();

        HcPmbClaimEntity claim = new HcPmbClaimEntity();
        claim.setUserName("alice");
        claim.getProvider().setName("Harbor Family Clinic");
        claim.setStartDate(WWDate.Companion.fromDateFormat("03/14/2026", "MM/dd/yyyy"));
        ClaimBenefit line = claim.getSettings().getItems().get(0);
        line.setAmount(23.75);
        line.setPfaSetting("NO");
        line.setExpenseType(new ExpenseTypeDefinition2("Patient", "Medical", "Office visit", 12, true));
        line.setDependent(new Dependent2(0, "Alice", "", "Martin", "", "SELF"));
        claim.getOptions().getFiles().add(LoggedIn.importedReceipt(app, "receipt1.jpg").getAbsolutePath());
        claim.getOptions().getFiles().add(LoggedIn.importedReceipt(app, "receipt2.jpg").getAbsolutePath());

        CurrentClaimRepository repository = AppInjector.Companion.getInstance().getInstance(CurrentClaimRepository.class);
        AtomicReference<Object> result = new AtomicReference<>();
        ((Observable<?>) repository.submit(claim)).subscribe(result::set);
        List<ClaimStore.Record> stored = Collections.emptyList();
        for (int i = 0; i < 600 && (result.get() == null || stored.size() == before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }

        SubmitClaimResultEntity shown = (SubmitClaimResultEntity) result.get();
        assertNotNull("the flow's submit result", shown);
        assertEquals(app.getString(com.elrifen.ezreceipts.R.string.submit_success_title), shown.getTitle());
        assertEquals(before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals(2, sent.images.size());
        assertEquals("receipt2.jpg", sent.images.get(1).name);
    }

    private static UserProfileEntity profile() {
        ClaimDetails2 spending = new ClaimDetails2(true, false, false, false, true, false, false, true, false, false,
                true, false, false, false, null, null, new ArrayList<>());
        return new UserProfileEntity("alice", "Alice", null, "Martin", 1L, true, 0L, "Harbor", true,
                new ProductEnrollmentProfile(true, false, false, false, false), null, spending, null,
                Collections.emptyList(), null);
    }
}
