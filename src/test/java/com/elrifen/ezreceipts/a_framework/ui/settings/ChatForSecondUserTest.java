package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The chat for a second user with the chat on: alice, once her client turns it on (the stand-in's
 * setting), opens and closes Intercom's messenger from contact us as carol does. A class of its own
 * for the reason ChatFromContactUsTest gives (the chat SDK's process-wide state).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatForSecondUserTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void chatRowOpensTheMessengerForASecondUser() throws Exception {
        LocalServer.start().accounts.find("alice").set("cfms.ppt_common_ezr_app_chat", "YES");
        LoggedInHostActivity activity = SettingsFromHome.hub("alice", "Receipts#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_what_new), R.id.contactUsFragment);
        ChatFromContactUsTest.openAndCloseMessenger(activity, SettingsFromHome.screen(activity).findViewById(R.id.secondItem));
        assertEquals("100101", io.intercom.android.sdk.Injector.get().getUserIdentity().getUserId());
    }
}
