package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The chat from the settings hub (opened from home): carol's client turns the chat on, so contact us
 * shows its row, whose tap loads her chat settings from the stand-in and opens Intercom's messenger
 * for her chat user; back closes it onto contact us, and the row opens it again. A class of its
 * own: the chat SDK keeps process-wide state, and each test class runs in a JVM of its own (pom.xml).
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

        openAndCloseMessenger(activity, chat);
        // the chat user is the one the stand-in's chat settings name (carol's employee id)
        assertEquals("100303", io.intercom.android.sdk.Injector.get().getUserIdentity().getUserId());
        // a second tap opens it again
        openAndCloseMessenger(activity, SettingsFromHome.screen(activity).findViewById(R.id.secondItem));
    }

    /**
     * Taps the chat row; the messenger activity it starts is launched as the host would, shows
     * (Intercom's server cannot be had: its own offline or error state is fine) and is closed with
     * back, which returns to contact us. A throw while it opens, shows or closes fails the test.
     */
    static void openAndCloseMessenger(LoggedInHostActivity activity, View chat) throws Exception {
        ScreenText.tap(chat);
        Intent[] messenger = new Intent[1];
        ChooserFromHome.waitFor(() -> messenger[0] != null || (messenger[0] = shadowOf(activity).getNextStartedActivity()) != null, 20);
        assertEquals("io.intercom.android.sdk.m5.IntercomRootActivity", messenger[0].getComponent().getClassName());

        ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                Class.forName(messenger[0].getComponent().getClassName()).asSubclass(Activity.class), messenger[0]).setup();
        ComponentActivity shown = (ComponentActivity) opened.get();
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(Lifecycle.State.RESUMED, shown.getLifecycle().getCurrentState());
        assertTrue(shown.getWindow().getDecorView().isShown());
        assertTrue(((ViewGroup) shown.findViewById(android.R.id.content)).getChildCount() > 0);

        shown.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shown.isFinishing());
        opened.pause().stop().destroy();
        assertTrue(ChooserFromHome.waitFor(activity, R.id.contactUsFragment));
    }
}
