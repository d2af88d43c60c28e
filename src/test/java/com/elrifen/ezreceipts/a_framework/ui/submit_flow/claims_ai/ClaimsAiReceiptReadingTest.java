package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.b_adapter.presenter.submit_flow.claims_ai.ClaimAiItemUITranslator;
import com.elrifen.d_entity.bean.AiClaimLineItemEntity;
import com.elrifen.d_entity.bean.AiClaimStatusResponse;
import com.elrifen.d_entity.bean.Category;
import com.elrifen.d_entity.bean.ClaimEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.adapter.SimpleAdapter;
import app.di.AppInjector;
import app.repository.CurrentClaimRepository;
import claimsai.ClaimsAiUseCase;
import crypto.FileEncryptor;
import locator.ServiceLocator;
import result.Result;
import toothpick.Scope;
import usecase.SubmitCurrentClaimUseCase;

/**
 * Job 28: alice (whose client allows Claims AI) logs in on the login screen, picks health care in the
 * claim type chooser and, on the Claims AI entry decision screen, lets Claims AI read the receipt; its receipt photo (stored encrypted, as the app keeps
 * receipts) goes to Claims AI on LocalServer; the reading task answers pending, then done, and the
 * read line shows in the receipt line rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ClaimsAiReceiptReadingTest {

    @Before
    public void signIn() throws Exception {
        // alice's client lets Claims AI read health care receipts (its CFMS setting)
        LocalServer.start().accounts.find("alice").set("cfms.ppt_common_ezr_app_claims_ai_flow", "YES");
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void readsTheReceiptAndShowsItsLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Scope scope = AppInjector.tryGetInstance();
        // The chooser's health care claim asks first how the claim is entered; the second card lets
        // Claims AI read the receipt, and the flow goes on to the receipts with the claim in that flow.
        LoggedInGraphHost host = LoggedInGraphHost.chooseClaimType(0);
        waitFor(() -> host.host.getNavController().getCurrentDestination().getId() == R.id.entryDecisionScreen);
        StringBuilder shown = new StringBuilder();
        ScreenText.collect(host.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.toString().contains(app.getString(R.string.claims_ai_read_receipt)));
        host.findViewById(R.id.second_card).performClick();
        waitFor(() -> host.host.getNavController().getCurrentDestination().getId() == R.id.addReceiptsFragment);
        assertTrue(scope.getInstance(SubmitCurrentClaimUseCase.class).isExpeditedFlow());

        ClaimEntity claim = scope.getInstance(CurrentClaimRepository.class).get();
        assertEquals("alice", claim.getUserName());
        claim.setBenefitTypeId(5L);
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 0, 16, 'J', 'F', 'I', 'F', 0});
        File stored = new File(app.getFilesDir(), "receipts/harbor-pharmacy_2026-03-14_23.75.jpg_enc");
        stored.getParentFile().mkdirs();
        ServiceLocator.get(FileEncryptor.class).encryptFile(photo, stored);
        claim.getOptions().getFiles().add(stored.getPath());

        ClaimsAiUseCase claimsAi = scope.getInstance(ClaimsAiUseCase.class);
        assertTrue(claimsAi.processReceipt().blockingGet().isSuccess());
        for (int i = 0; i < 600 && stored.exists(); i++) Thread.sleep(50);
        assertFalse("the encrypted copy is deleted (in the background) once uploaded", stored.exists());
        String taskId = claimsAi.getAccount().getTaskId();

        Result first = claimsAi.getTaskStatus(taskId).blockingGet();
        assertEquals(Category.PENDING, ((AiClaimStatusResponse) first.getData()).getStatus());
        Result done = claimsAi.getTaskStatus(taskId).blockingGet();
        AiClaimStatusResponse reading = (AiClaimStatusResponse) done.getData();
        assertEquals(Category.COMPLETED, reading.getStatus());
        assertEquals(reading, claimsAi.getAccount().getAiClaimsStatusResponseEntity());

        List<Object> rows = new ArrayList<>();
        List<AiClaimLineItemEntity> lines = reading.getLineItems();
        for (int i = 0; i < lines.size(); i++) {
            rows.add(ClaimAiItemUITranslator.Companion.itemTranslate(lines.get(i), true, false, false, i == lines.size() - 1));
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        SimpleAdapter adapter = new SimpleAdapter();
        adapter.setViewHolderFactory(new ClaimsAiReceiptItemsViewHolder.ViewHolderFactory());
        list.setAdapter(adapter);
        activity.setContentView(list);
        adapter.replaceItems(rows);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("harbor pharmacy", ((TextView) row.findViewById(R.id.claimsAiItemName)).getText().toString());
        assertEquals("$23.75", ((TextView) row.findViewById(R.id.claimsAiItemAmount)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.claimsAiItemConfidence).getVisibility());
    }
}
