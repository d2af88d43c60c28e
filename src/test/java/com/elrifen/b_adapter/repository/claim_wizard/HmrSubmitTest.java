package com.elrifen.b_adapter.repository.claim_wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.di.AppInjector;
import app.repository.CurrentClaimRepository;
import backend.ClaimStore;
import com.elrifen.d_entity.bean.HmrClaimEntity;
import com.elrifen.d_entity.bean.SubmitClaimResultEntity;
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
 * Job 31, hold my receipt, below its screens (HmrGetSignatureOrReceiptFragment and its presenter
 * do not build yet): a held receipt with a description and two receipt images goes through the
 * current claim repository (LocalSaveClaimRequest, then the submit service's HmrClaimSubmitRequest)
 * and the backend stand-in keeps it as a held receipt with both images.
 */
@RunWith(RobolectricTestRunner.class)
public class HmrSubmitTest {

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
    public void heldReceiptWithTwoImagesReachesServer() throws Exception {
        String cookie = LoggedIn.sessionCookie("alice", "Receipts#2026");
        AppInjector.Companion.getInstance().getInstance(SubmissionServiceRepository.class).submitSubmission("alice", cookie);
        int before = ClaimStore.list("alice").size();

        HmrClaimEntity claim = new HmrClaimEntity();
        claim.setUserName("alice");
        claim.setDescription("Pharmacy March");
        claim.getOptions().getFiles().add(LoggedIn.importedReceipt(app, "held1.jpg").getAbsolutePath());
        claim.getOptions().getFiles().add(LoggedIn.importedReceipt(app, "held2.jpg").getAbsolutePath());

        CurrentClaimRepository repository = AppInjector.Companion.getInstance().getInstance(CurrentClaimRepository.class);
        AtomicReference<Object> result = new AtomicReference<>();
        ((Observable<?>) repository.submit(claim)).subscribe(result::set);
        List<ClaimStore.Record> stored = Collections.emptyList();
        for (int i = 0; i < 600 && (result.get() == null || stored.size() == before); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }

        assertNotNull("the flow's submit result", (SubmitClaimResultEntity) result.get());
        assertEquals(before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals("HMR", sent.type);
        assertEquals("Pharmacy March", sent.description);
        assertEquals(2, sent.images.size());
    }
}
