package com.elrifen.ezreceipts.a_framework.ui.claim_wizard_chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.di.AppInjector;
import app.repository.CurrentClaimRepository;
import com.elrifen.d_entity.bean.ClaimEntity;
import com.elrifen.d_entity.bean.HcPmbClaimEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.Device;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * After alice logs in and taps "Submit a claim" on home, the claim wizard chooser offers
 * the claim types her profile allows (health care, card receipt, pay me, dependent care, hold my
 * receipts); choosing health care starts
 * a health care pay-me-back claim as the current claim and goes on to its receipts (the add-receipts
 * step; the receipt options page is the card-receipt claims' question).
 */
@RunWith(RobolectricTestRunner.class)
public class TorsaBexChooserTest {

    private Application app;
    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
        app = home.getApplication();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void healthCareClaimStartsTheSubmitFlow() throws Exception {
        ScreenText.tap(home.findViewById(R.id.submitClaimButton));
        assertTrue(ChooserFromHome.waitFor(home, R.id.torsaBexChooser));
        ListView list = home.findViewById(R.id.list_view);
        for (int i = 0; i < 600 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            labels.add(((TextView) row.findViewById(R.id.label)).getText().toString());
        }
        String suffix = app.getString(R.string.claimTypeSuffix);
        assertEquals(5, labels.size());
        assertEquals(app.getString(R.string.healthCare) + " " + suffix, labels.get(0));
        assertTrue(labels.get(2), labels.get(2).startsWith(app.getString(R.string.payMe)));
        assertEquals(app.getString(R.string.holdMyReceipts), labels.get(4));

        ScreenText.tap(list.getChildAt(0));
        assertTrue(ChooserFromHome.waitFor(home, R.id.addReceiptsFragment));
        ClaimEntity claim = AppInjector.tryGetInstance().getInstance(CurrentClaimRepository.class).get();
        assertTrue(String.valueOf(claim), claim instanceof HcPmbClaimEntity);
        assertEquals("alice", claim.getUserName());
        TextView existingPhoto = home.findViewById(R.id.actionButton2);
        assertEquals(app.getString(R.string.use_existing_photo_of_receipt), existingPhoto.getText().toString());
    }
}
