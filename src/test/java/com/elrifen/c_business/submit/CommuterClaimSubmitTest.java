package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.di.AppInjector;
import app.model.ExpenseSource;
import app.model.SubmitState;
import backend.ClaimStore;
import com.elrifen.d_entity.bean.BenefitsSettings;
import com.elrifen.d_entity.bean.CommuterClaim2;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import java.util.List;
import java.util.function.BooleanSupplier;

import locator.ServiceLocator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import usecase.SubmitCurrentClaimUseCase;

/**
 * Job 46 (with the chooser's routing, 25): carol, a commuter user, logs in on the login screen, picks
 * Commuter in the claim type chooser and Transit or vanpool in its benefit dialog: a commuter claim
 * of her transit benefit (benefit type 1) is started and the flow goes on to its receipts. The month,
 * date, provider and amount steps of the fragment flow are not in the build, so the use cases take
 * what they would hand over (the benefit's first active month, the month's first and last day, the
 * benefit's first provider, an amount within the month's balance); the claim is submitted as
 * ocmPmbClaim to submitCommuterTransitPmbClaimURL, the stand-in stores it and the claims list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class CommuterClaimSubmitTest {

    private Application app;

    @Before
    public void logIn() throws Exception {
        app = LoginFromStart.onFreshInstall("carol", "Transit#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void transitClaimFromTheChooserIsSubmitted() throws Exception {
        // Health care, then Commuter.
        LoggedInGraphHost activity = LoggedInGraphHost.chooseClaimType(1);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView types = ShadowDialog.getLatestDialog().findViewById(ResourceIds.Jc);
        StringBuilder first = new StringBuilder();
        ScreenText.collect(types.getAdapter().getView(0, null, types), first);
        assertEquals(app.getString(R.string.transitOrVanpool), first.toString().trim());
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        waitFor(() -> activity.host.getNavController().getCurrentDestination().getId() == R.id.addReceiptsFragment);

        SubmitCurrentClaimUseCase useCase = AppInjector.tryGetInstance().getInstance(SubmitCurrentClaimUseCase.class);
        CommuterClaim2 claim = (CommuterClaim2) useCase.getCurrentClaim();
        assertEquals(1, claim.getIndex());
        assertEquals("carol", claim.getUserName());
        SubmitState receipts = AppInjector.tryGetInstance().getInstance(SubmitState.class);
        receipts.setNote(LoggedIn.importedReceipt(app, "transit-pass.jpg").getAbsolutePath());

        // What the month, date, provider and amount steps hand over.
        ExpenseSource months = AppInjector.tryGetInstance().getInstance(ExpenseSource.class);
        List<BenefitsSettings.BenefitsDetails.BenefitRateItem> active = months.getItems();
        months.setHandler(active.get(0));
        useCase.setStartDate(useCase.getMinDate());
        useCase.setEndDate(useCase.getMaxDate());
        claim.getProvider().setName(ServiceLocator.get(Session.class).getCommuter().getBenefits().get(0).getProviders().get(0));
        useCase.setAmount(42.50, false);
        assertTrue(useCase.isClaimComplete());

        int before = ClaimStore.list("carol").size();
        useCase.submitClaim().subscribe(r -> { }, Throwable::printStackTrace);
        waitFor(() -> ClaimStore.list("carol").size() > before);
        ClaimStore.Record sent = ClaimStore.list("carol").get(before);
        assertEquals("COMMUTER_TRANSIT", sent.type);
        assertEquals("42.50", sent.amount);
        assertEquals("Metro Transit", sent.provider);
        assertEquals(1, sent.images.size());

        // The claims list shows it (as the stand-in lists a submitted claim: its amount).
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "42.50");
        assertTrue(listed, listed.contains("42.50"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
