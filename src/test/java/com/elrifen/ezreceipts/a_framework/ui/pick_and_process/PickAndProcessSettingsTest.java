package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.ui.activity.ClaimsAndActivity;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 30: the pick-and-process settings screen (the logged-in graph's pnpSettingsDestination) shows
 * the user's payment options from the backend stand-in; ticking another option opens the
 * confirmation, whose confirm button stores the choice on the stand-in, and the settings screen
 * then shows it as the current one. Pick and process from the claim-type chooser then opens the
 * auto-pay screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessSettingsTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        LoginFromStart.logInOnLoginScreen("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    /** Waits (running the main queue) until the options list shows three rows. */
    private static RecyclerView options(LoggedInGraphHost activity) throws InterruptedException {
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = activity.findViewById(R.id.current_options_list);
            if (list != null && list.getChildCount() == 3) return list;
            Thread.sleep(50);
        }
        throw new AssertionError("the options did not show");
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.settingsItemName)).getText().toString().startsWith(text)) return row;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void chosenOptionIsSaved() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.pnpSettingsDestination)).setup().get();
        RecyclerView list = options(activity);
        // Until the user chooses, the stand-in has "Let me choose" (PNP) as the current option.
        CheckBox current = row(list, "Let me choose").findViewById(R.id.settingsItemCheckBox);
        assertTrue(current.isChecked());
        assertFalse(current.isEnabled());

        ((CheckBox) row(list, "Pay me automatically").findViewById(R.id.settingsItemCheckBox)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.pnpSettingsConfirmationDestination, activity.host.getNavController().getCurrentDestination().getId());
        TextView subtitle = activity.findViewById(R.id.subtitleText);
        assertNotNull(subtitle);
        assertEquals(activity.getString(R.string.ezr_pick_and_process_setting_complete, "Pay me automatically"), subtitle.getText().toString());

        activity.findViewById(R.id.secondButton).performClick();
        for (int i = 0; i < 1200 && activity.host.getNavController().getCurrentDestination().getId() != R.id.pnpSettingsDestination; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.id.pnpSettingsDestination, activity.host.getNavController().getCurrentDestination().getId());

        // Back on the settings, the options come afresh from the stand-in: AR is now the current one.
        list = options(activity);
        CheckBox chosen = row(list, "Pay me automatically").findViewById(R.id.settingsItemCheckBox);
        assertTrue(chosen.isChecked());
        assertFalse(chosen.isEnabled());
        assertFalse(((CheckBox) row(list, "Let me choose").findViewById(R.id.settingsItemCheckBox)).isChecked());

        // With automatic payment chosen, pick and process from the claim-type chooser opens the
        // auto-pay screen (ready from the option's effective date); View my claims opens the claims list.
        activity = LoggedInGraphHost.choosePickAndProcess();
        for (int i = 0; i < 1200 && activity.host.getNavController().getCurrentDestination().getId() != R.id.obtaRoAutoDestination; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(R.id.obtaRoAutoDestination, activity.host.getNavController().getCurrentDestination().getId());
        String effective = java.time.LocalDate.now().plusDays(1).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        TextView title = activity.findViewById(R.id.titleLabel);
        assertEquals(activity.getString(R.string.readyTitleFormat, effective), title.getText().toString());

        activity.findViewById(R.id.confirmButton).performClick();
        android.content.Intent next = LoginFromStart.nextStarted(activity, Duration.ofMinutes(1));
        assertEquals(ClaimsAndActivity.class.getName(), next.getComponent().getClassName());
    }
}
