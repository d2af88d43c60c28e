package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.ListView;

import app.di.AppInjector;
import app.model.SubmitState;
import backend.ClaimStore;
import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.ClaimEntity;
import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.SubmitClaimResultEntity;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import usecase.SubmitCurrentClaimUseCase;

/**
 * Job 26 as far as the fragment flow is joined: alice logs in, picks health care in the claim type
 * chooser (which starts the claim and opens the receipt options page); the screens that add the
 * receipts and the details are not in the build, so their use cases take the values those screens
 * would hand over (two receipt images through the receipts use case, date and amount through the
 * submit use case); the submit use case then sends the claim and the backend stand-in stores it
 * with both images.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitCurrentClaimTest {

    private Application app;

    @Before
    public void logIn() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void healthCareClaimWithTwoReceiptsIsSubmitted() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.torsaBexChooser)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.list_view);
        list.getAdapter().getView(0, null, list).performClick();
        for (int i = 0; i < 100 && activity.host.getNavController().getCurrentDestination().getId() != R.id.receipt_options_page_fragment; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        SubmitCurrentClaimUseCase useCase = AppInjector.tryGetInstance().getInstance(SubmitCurrentClaimUseCase.class);
        SubmitState receipts = AppInjector.tryGetInstance().getInstance(SubmitState.class);
        receipts.setNote(LoggedIn.importedReceipt(app, "receipt1.jpg").getAbsolutePath());
        receipts.setNote(LoggedIn.importedReceipt(app, "receipt2.jpg").getAbsolutePath());
        assertEquals(2, receipts.getItems().size());

        ClaimEntity claim = useCase.getCurrentClaim();
        claim.getProvider().setName("Harbor Family Clinic");
        ClaimBenefit line = claim.getSettings().getItems().get(0);
        line.setPfaSetting("NO");
        line.setExpenseType(new ExpenseTypeDefinition2("Patient", "Medical", "Office visit", 12, true));
        line.setDependent(new Dependent2(0, "Alice", "", "Martin", "", "SELF"));
        assertFalse("no service date yet", useCase.isClaimComplete());
        useCase.setStartDate(new WWDate(2026, 2, 14));
        useCase.setAmount(23.75, null);
        assertTrue(useCase.isClaimComplete());
        assertEquals(23.75, useCase.getAmount(), 0.001);
        assertEquals(new WWDate(2026, 2, 14), useCase.getStartDate());

        int before = ClaimStore.list("alice").size();
        AtomicReference<Object> result = new AtomicReference<>();
        useCase.submitClaim().subscribe(result::set, Throwable::printStackTrace);
        List<ClaimStore.Record> stored = Collections.emptyList();
        for (int i = 0; i < 100 && (result.get() == null || stored.size() == before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }
        SubmitClaimResultEntity shown = (SubmitClaimResultEntity) result.get();
        assertNotNull("the flow's submit result", shown);
        assertEquals("Submit Success", shown.getTitle());
        assertEquals(before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals(2, sent.images.size());
        assertEquals("receipt2.jpg", sent.images.get(1).name);
    }
}
