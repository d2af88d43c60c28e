package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 36 from the settings hub (opened from home): the row with alice's customer service number
 * opens contact us, which shows that phone (the chat row stays hidden: her settings turn chat off);
 * tapping the phone row opens the dialer with it. Back on the hub, "Legal" shows the copyright
 * notices. Carol's client turns the chat on: contact us shows its row, whose tap loads her chat
 * settings from the stand-in and opens Intercom's messenger for her chat user.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void chatRowOpensTheMessengerForTheUser() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
        LoggedInHostActivity activity = SettingsFromHome.hub("carol", "Transit#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_what_new), R.id.contactUsFragment);
        View chat = SettingsFromHome.screen(activity).findViewById(R.id.secondItem);
        assertTrue(chat.isShown());
        assertEquals(activity.getString(R.string.chatTitle), ((TextView) chat.findViewById(R.id.titleText)).getText().toString());

        for (org.robolectric.shadows.ShadowLog.LogItem l : org.robolectric.shadows.ShadowLog.getLogs()) if (String.valueOf(l.tag).contains("ntercom") || String.valueOf(l.msg).contains("ntercom")) System.out.println("DEBUG " + l.tag + " " + l.msg + " " + l.throwable); // DEBUG
        chat.performClick();
        Intent[] messenger = new Intent[1];
        ChooserFromHome.waitFor(() -> messenger[0] != null || (messenger[0] = shadowOf(activity).getNextStartedActivity()) != null, 20);
        assertEquals("io.intercom.android.sdk.m5.IntercomRootActivity", messenger[0].getComponent().getClassName());
        // the chat user is the one the stand-in's chat settings name (carol's employee id)
        assertEquals("100303", io.intercom.android.sdk.Injector.get().getUserIdentity().getUserId());
    }

    @Test
    public void phoneRowDialsAndLegalShowsNotices() throws Exception {
        LoggedInHostActivity activity = SettingsFromHome.hub("alice", "Receipts#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_what_new), R.id.contactUsFragment);
        View screen = SettingsFromHome.screen(activity);
        View phone = screen.findViewById(R.id.firstItem);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("800-555-0100", ((TextView) phone.findViewById(R.id.subtitleText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.secondItem).getVisibility());

        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800-555-0100", dial.getData().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(activity, R.id.settings_fragment));
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_legal), R.id.copyrightNoticesFragment);
        TextView notices = SettingsFromHome.screen(activity).findViewById(R.id.noticesText);
        assertTrue(notices.isShown());
        assertEquals(activity.getString(R.string.copyright_notices_text), notices.getText().toString());
    }
}
