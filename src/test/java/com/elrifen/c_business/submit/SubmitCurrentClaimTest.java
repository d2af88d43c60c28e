package com.elrifen.c_business.submit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;
import android.os.Looper;

import app.di.AppInjector;
import app.model.SubmitState;
import backend.ClaimStore;
import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.ClaimEntity;
import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivityTest;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import usecase.SubmitCurrentClaimUseCase;

/**
 * Job 26 as far as the fragment flow is joined: alice logs in, picks health care in the claim type
 * chooser (which starts the claim and opens the add-receipts step) and adds two receipt images there,
 * one from the file picker and one from the camera; the details screen is not in the build, so the
 * submit use case takes the date and amount it would hand over; the summary screen (opened as
 * BaseActivity.openSummary opens it) shows the line and total and sends the claim; the backend
 * stand-in stores it with both images and the claims list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitCurrentClaimTest {

    private Application app;

    @Before
    public void logIn() throws Exception {
        app = LoginFromStart.onFreshInstall("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void healthCareClaimWithTwoReceiptsIsSubmitted() throws Exception {
        LoggedInGraphHost activity = LoggedInGraphHost.chooseClaimType(0);
        waitFor(() -> activity.host.getNavController().getCurrentDestination().getId() == R.id.addReceiptsFragment);
        SubmitState receipts = AppInjector.tryGetInstance().getInstance(SubmitState.class);
        TextView count = activity.findViewById(R.id.note2);

        // The first receipt from the file picker: an existing photo.
        activity.findViewById(R.id.actionButton2).performClick();
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, LoggedInGraphHost.pickPhoto(activity, "picked_receipt1.jpg").getAction());
        waitFor(() -> receipts.getItems().size() == 1);

        // The second one from the camera: the camera app writes its photo where the intent says.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity.findViewById(R.id.actionButton1).performClick();
        idle();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor(() -> receipts.getItems().size() == 2);
        idle();
        assertEquals(app.getResources().getQuantityString(R.plurals.receipts_count, 2, 2), count.getText().toString());

        SubmitCurrentClaimUseCase useCase = AppInjector.tryGetInstance().getInstance(SubmitCurrentClaimUseCase.class);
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

        // The summary screen, opened as the app opens it (BaseActivity.openSummary), shows the claim's
        // line and total; its submit sends the claim and shows the server's result.
        int before = ClaimStore.list("alice").size();
        Activity summary = Device.open(LoggedInHostActivity.class, new Intent().putExtra("isNavigateToSummary", true)).get();
        idle();
        StringBuilder shown = new StringBuilder();
        ScreenText.collect(summary.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains("Office visit"));
        assertTrue(shown.toString(), shown.toString().contains("Alice Martin"));
        assertTrue(shown.toString(), shown.toString().contains(String.format(app.getString(R.string.dollar_sign), 23.75)));
        summary.findViewById(R.id.submitBtn).performClick();
        List<ClaimStore.Record> stored = Collections.emptyList();
        for (int i = 0; i < 600 && stored.size() == before; i++) {
            idle();
            Thread.sleep(100);
            stored = new ArrayList<>(ClaimStore.list("alice"));
        }
        assertEquals(before + 1, stored.size());
        ClaimStore.Record sent = stored.get(stored.size() - 1);
        assertEquals(2, sent.images.size());
        waitFor(() -> ScreenText.dialog().contains(app.getString(R.string.submit_success_title)));

        // The claims list shows it (as the stand-in lists a submitted claim: its amount).
        String listed = ClaimsAndActivityTest.listText(Device.open(ClaimsAndActivity.class, new Intent()).get(), "23.75");
        assertTrue(listed, listed.contains("23.75"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
