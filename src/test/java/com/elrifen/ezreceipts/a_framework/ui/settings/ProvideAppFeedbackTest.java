package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import android.view.View;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Alice opens the app feedback form from the settings hub (from home); a blank message is
 * not sent and the field tells her to enter her feedback; her typed feedback is sent to the backend
 * stand-in (which refuses a blank one), and once it is accepted the screen thanks her; its OK takes
 * her back to the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvideAppFeedbackTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private Dialog leaveDialog() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView message = latest == null ? null : latest.findViewById(android.R.id.message);
            if (message != null && latest.isShowing() && message.getText().length() > 0) return latest;
        }
        return null;
    }

    @Test
    public void typedFeedbackIsSent() throws Exception {
        LoggedInHostActivity activity = SettingsFromHome.hub("alice", "Receipts#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_intercom), R.id.provideAppFeedbackFragment);
        View screen = SettingsFromHome.screen(activity);
        EditText message = screen.findViewById(R.id.feedbackMessage);

        message.setText("   ");
        screen.findViewById(R.id.confirmButton).performClick();
        assertNull(leaveDialog());
        assertEquals(activity.getString(R.string.feedback_required), String.valueOf(message.getError()));

        message.setText("The receipt upload is quick.");
        screen.findViewById(R.id.confirmButton).performClick();
        Dialog leave = leaveDialog();
        assertNotNull(leave);
        assertEquals(activity.getString(R.string.leaveFeedbackMessage),
                ((TextView) leave.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) leave).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(ChooserFromHome.waitFor(activity, R.id.settings_fragment));
    }
}
