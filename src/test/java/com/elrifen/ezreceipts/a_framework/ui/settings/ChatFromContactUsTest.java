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
 * Job 50 from the settings hub (opened from home): carol's client turns the chat on, so contact us
 * shows its row, whose tap loads her chat settings from the stand-in and opens Intercom's messenger
 * for her chat user. A class of its own: the chat SDK keeps process-wide state, and each test class
 * runs in a JVM of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFromContactUsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void chatRowOpensTheMessengerForTheUser() throws Exception {
        LoggedInHostActivity activity = SettingsFromHome.hub("carol", "Transit#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_what_new), R.id.contactUsFragment);
        View chat = SettingsFromHome.screen(activity).findViewById(R.id.secondItem);
        assertTrue(chat.isShown());
        assertEquals(activity.getString(R.string.chatTitle), ((TextView) chat.findViewById(R.id.titleText)).getText().toString());

        chat.performClick();
        Intent[] messenger = new Intent[1];
        ChooserFromHome.waitFor(() -> messenger[0] != null || (messenger[0] = shadowOf(activity).getNextStartedActivity()) != null, 20);
        assertEquals("io.intercom.android.sdk.m5.IntercomRootActivity", messenger[0].getComponent().getClassName());
        // the chat user is the one the stand-in's chat settings name (carol's employee id)
        assertEquals("100303", io.intercom.android.sdk.Injector.get().getUserIdentity().getUserId());
    }
}
