/*
 * Copies everything written to System.out into a buffer, because the local server reports push
 * registration by printing lines. Alice logs in to the profile hub and opens her push settings;
 * leaving them should print a registered line for the Play services token. She then returns to the
 * settings through the settings button, turns off the first row's switch and leaves again, which
 * should print an unregistered line for the same token. waitForPrinted polls the buffer while
 * idling the main looper.
 */
package com.elrifen.c_business.fcm;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.profile_preferences.ProfileHub;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.PlayServices;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Alice logs in from the start; the app asks Play services (the host's stand-in) for its
 * push token. Leaving her push notification settings with notifications on registers the token with
 * the stand-in (and goes back home); turning them all off there and leaving again unregisters it
 * (the stand-in prints both).
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    /**
     * Other threads may write to this buffer while the test reads it, so every access locks on it.
     */
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    /**
     * The original stream is kept so each byte can still reach it and so endProcess can restore
     * it.
     */
    private PrintStream out;

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        out = System.out;
        // Each byte goes to the real output first and then into the buffer; autoflush is on for
        // the wrapper.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                synchronized (printed) {
                    printed.write(b);
                }
            }
        }, true));
    }

    @After
    public void endProcess() throws Exception {
        // System.out is restored before the process ends so later tests do not write into this
        // test's buffer.
        System.setOut(out);
        Device.endProcess();
    }

    @Test
    public void notificationsOnRegisterTheTokenAndOffUnregisterIt() throws Exception {
        LoggedInHostActivity home = ProfileHub.open("alice", "Receipts#2026");
        ListView list = pushSettings(home);
        home.getOnBackPressedDispatcher().onBackPressed();
        assertNotNull(PlayServices.token());
        // The expected line embeds the token, which is read only after leaving the settings.
        assertTrue(printed(), waitForPrinted("[push] token " + PlayServices.token() + " registered for alice"));

        // Leaving the settings goes back home; the user goes to them again.
        assertTrue(ChooserFromHome.waitFor(home, R.id.defaultLoggedInDestination));
        home.findViewById(R.id.settingsButton).performClick();
        assertTrue(ChooserFromHome.waitFor(home, R.id.settings_fragment));
        // Tapping the row titled with settings_terms leads back to the profile hub that
        // pushSettings waits for first.
        ProfileHub.tap(home, home.getString(R.string.settings_terms));
        list = pushSettings(home);
        ((CompoundButton) list.getAdapter().getView(0, null, list).findViewById(R.id.notificationSwitch)).performClick();
        home.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(printed(), waitForPrinted("[push] token " + PlayServices.token() + " unregistered for alice"));
    }

    /** The profile and preferences hub's push notifications row, its settings loaded. */
    private static ListView pushSettings(LoggedInHostActivity home) throws InterruptedException {
        assertTrue(ChooserFromHome.waitFor(home, R.id.profilePreferencesFragment));
        ProfileHub.tap(home, home.getString(R.string.push_notifications));
        assertTrue(ChooserFromHome.waitFor(home, R.id.notificationsSettingsFragment));
        ListView list = home.findViewById(R.id.listView);
        // Polls for up to 600 passes of 100 ms, about 60 seconds, until the adapter has at least
        // four rows. The list is returned even if that count is never reached.
        for (int i = 0; i < 600 && list.getAdapter().getCount() < 4; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return list;
    }

    private boolean waitForPrinted(String line) throws InterruptedException {
        // Polls for up to 300 passes of 100 ms, about 30 seconds. The caller asserts on the result
        // and uses the whole printed text as the failure message.
        for (int i = 0; i < 300 && !printed().contains(line); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return printed().contains(line);
    }

    private String printed() {
        // Copies the buffer under the same lock the writer holds, so a partial write is not read.
        synchronized (printed) {
            return printed.toString();
        }
    }
}
