package com.elrifen.ezreceipts.a_framework.ui.profile_preferences;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CompoundButton;


import com.elrifen.d_entity.bean.ProfileOptionEntity;
import com.elrifen.d_entity.bean.TextOptionsEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;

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
 * Alice logs in, opens settings from home, the profile and preferences hub and its text
 * messages row; the screen fetches her text options and shows them as the server has them; she
 * turns "Payment texts" on and leaves, and the backend stand-in keeps it on.
 */
@RunWith(RobolectricTestRunner.class)
public class TextPreferencesTest {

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

    /** Fetches the text options (the repository keeps them) and tells whether option id is on. */
    private static boolean storedOn(long id) {
        ProfilePreferencesUseCase useCase = AppInjector.tryGetInstance().getInstance(ProfilePreferencesUseCase.class);
        // `blockingGet` waits for the fetch; the result is cast to `Result` and its data to
        // `TextOptionsEntity`.
        Object result = useCase.fetchTextOptions().blockingGet();
        for (ProfileOptionEntity option : ((TextOptionsEntity) ((Result) result).getData()).getOptions()) {
            // Options are matched on `getTimestamp` against the id, and their `isRequired` flag is
            // the answer.
            if (option.getTimestamp() == id) return option.isRequired();
        }
        // An id that matches no option fails the test instead of reading as off.
        throw new AssertionError("no option " + id);
    }

    private static CompoundButton row(LoggedInHostActivity activity, String label) throws InterruptedException {
        // Polls up to 200 rounds of 50 ms, about ten seconds, while the options load.
        for (int i = 0; i < 200; i++) {
            // Running the queued main-thread work lets the fetched options bind into rows.
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup rows = activity.findViewById(R.id.buttonBar);
            // `rows` is null until the screen is inflated, so the inner loop is skipped until
            // then.
            for (int j = 0; rows != null && j < rows.getChildCount(); j++) {
                CompoundButton s = rows.getChildAt(j).findViewById(R.id.row_switch);
                if (label.contentEquals(s.getText())) return s;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void turnedOnOptionIsStored() throws Exception {
        LoggedInHostActivity activity = ProfileHub.open("alice", "Receipts#2026");
        ProfileHub.tap(activity, activity.getString(R.string.text_messages));
        assertTrue(row(activity, "Claim status texts").isChecked());
        CompoundButton payment = row(activity, "Payment texts");
        assertFalse(payment.isChecked());

        payment.performClick();
        // Leaving the screen comes before the stored value is polled.
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Polls up to 600 rounds of 50 ms, about thirty seconds, running the looper each round,
        // until option 202 reads as on.
        for (int i = 0; i < 600 && !storedOn(202); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(storedOn(202));
        // The other options keep their earlier state: 201 is still on and 203 is still off.
        assertTrue(storedOn(201));
        assertFalse(storedOn(203));
    }
}
