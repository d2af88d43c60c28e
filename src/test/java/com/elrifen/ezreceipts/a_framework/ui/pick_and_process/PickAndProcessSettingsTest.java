package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.di.AppInjector;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import repository.CurrentSessionRepository;

/**
 * The auto-pay screen: alice has chosen automatic payment (on the benefits web site: the
 * stand-in stores "Pay me automatically" for her through setProgramOptionValue). From home she taps
 * "Submit a claim" and "Pick and process": the auto-pay screen tells from which date the choice
 * holds, and "View my claims" opens the claims list. (The settings screen, pnpSettingsDestination,
 * has no opener in the tree yet: README.)
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessSettingsTest {

    private LoggedInHostActivity home;

    @Before
    public void signIn() throws Exception {
        ChooserFromHome.allowPickAndProcess("alice");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void automaticPaymentOpensTheAutoPayScreen() throws Exception {
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        HttpsURLConnection chosen = LocalServer.get("/ezr/api/setProgramOptionValue/AR", cookie);
        chosen.setRequestMethod("PUT");
        chosen.setDoOutput(true);
        chosen.getOutputStream().write("{\"programOptionTypeId\":1}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, chosen.getResponseCode());

        LoggedInHostActivity activity = ChooserFromHome.choosePickAndProcess(home);
        assertTrue(ChooserFromHome.waitFor(activity, R.id.obtaRoAutoDestination));
        String effective = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        TextView title = activity.findViewById(R.id.titleLabel);
        assertEquals(activity.getString(R.string.readyTitleFormat, effective), title.getText().toString());

        ScreenText.tap(activity.findViewById(R.id.confirmButton));
        android.content.Intent next = LoginFromStart.nextStarted(activity, Duration.ofMinutes(1));
        assertEquals(ClaimsAndActivity.class.getName(), next.getComponent().getClassName());
    }
}
