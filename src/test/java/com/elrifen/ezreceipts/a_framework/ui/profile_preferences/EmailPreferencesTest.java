/*
 * Drives the e-mail preferences screen through the app's UI and checks each switch against what
 * the preferences use case fetches from the local server. The test flips one switch and presses
 * back. It then polls storedOn until the server reports the option on, restarts the process, logs
 * in again and expects the screen to show the stored value. row finds a switch on screen by its
 * label, while storedOn reads the same option from the server side.
 */
package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;


import com.elrifen.d_entity.bean.ProfileOptionEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;

import java.util.List;

import app.di.AppInjector;
import result.Result;
import usecase.ProfilePreferencesUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alice logs in, opens settings from home, the profile and preferences hub and its e-mail
 * row; the e-mail preferences screen shows alice's e-mail options as the server has them; she
 * turns "Monthly balance e-mails" on and leaves the screen, and the backend stand-in keeps it on;
 * after the app starts anew and she logs in again, the screen shows it on.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailPreferencesTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        com.google.firebase.FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    /**
     * Reads the option through the use case rather than the screen, blocking the test thread on
     * the fetch, and treats isRequired as on or off. A label absent from the list throws instead
     * of returning false, so a mistyped label cannot pass as off.
     */
    @SuppressWarnings("unchecked")
    private static boolean storedOn(String label) {
        ProfilePreferencesUseCase useCase = AppInjector.tryGetInstance().getInstance(ProfilePreferencesUseCase.class);
        Result result = (Result) useCase.fetchEmailOptions().blockingGet();
        for (ProfileOptionEntity option : (List<ProfileOptionEntity>) result.getData()) {
            if (option.getLabel().equals(label)) return option.isRequired();
        }
        throw new AssertionError("no option " + label);
    }

    /**
     * Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each pass so
     * pending UI work runs. headerLayout is null until the screen is inflated, and each of its
     * children must hold a switcher view.
     */
    private static CompoundButton row(LoggedInHostActivity activity, String label) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup rows = activity.findViewById(R.id.headerLayout);
            for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
                CompoundButton s = rows.getChildAt(j).findViewById(R.id.switcher);
                if (label.contentEquals(s.getText())) return s;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void changedOptionIsStored() throws Exception {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(activity, activity.getString(R.string.email));
        assertTrue(row(activity, "Detailed claim e-mails").isChecked());
        CompoundButton monthly = row(activity, "Monthly balance e-mails");
        assertFalse(monthly.isChecked());

        // performClick toggles the switch through its click path, as a tap would, rather than only
        // setting its checked state.
        monthly.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Up to 600 passes of 50 ms, about 30 seconds; each pass fetches from the server again,
        // and the loop stops as soon as the option is reported on.
        for (int i = 0; i < 600 && !storedOn("Monthly balance e-mails"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(storedOn("Monthly balance e-mails"));
        assertTrue(storedOn("Detailed claim e-mails"));
        assertTrue(storedOn("Receipt reminders"));

        // The process is ended and the application's onCreate runs again, so the screen opened
        // after the new login must take its value from the server, not from the earlier screen.
        Device.restartProcess();
        RuntimeEnvironment.getApplication().onCreate();
        LoggedInHostActivity again = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(again, again.getString(R.string.email));
        assertTrue(row(again, "Monthly balance e-mails").isChecked());
    }
}
