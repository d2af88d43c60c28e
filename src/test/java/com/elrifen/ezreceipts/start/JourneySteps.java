package com.elrifen.ezreceipts.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.two_fa.TwoFaEnterPinFragment;
import io.reactivex.Single;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.shadows.ShadowDialog;

import result.Result;

/** The journey tests' waits: a journey step's answer, and the login graph's screen of a type. */
public final class JourneySteps {

    private JourneySteps() {
    }

    /** The data of the step's answer, which carries no error; the main looper runs meanwhile (at most 30 s). */
    public static Object await(Single<?> step) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        AtomicReference<Throwable> failure = new AtomicReference<>();
        step.subscribe(answer::set, failure::set);
        long end = System.currentTimeMillis() + 60_000;
        while (answer.get() == null && failure.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNull(failure.get());
        Result result = (Result) answer.get();
        assertNull(result.getError() == null ? null : result.getError().getMessage(), result.getError());
        return result.getData();
    }

    /** The login graph's shown screen once it is of type (fails after 60 s). */
    public static Fragment shownUntil(NavHostFragment host, Class<?> type) throws InterruptedException {
        Fragment shown = null;
        for (int i = 0; i < 1200 && !type.isInstance(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(shown) + "; last dialog: " + LoginFromStart.lastDialogText(), type.isInstance(shown));
        return shown;
    }

    /** Taps "Send" on the journey's passcode options and waits for the passcode screen; the passcode the stand-in "texted" (it prints it). */
    public static String sendPasscode(Activity activity, NavHostFragment host, String username) throws InterruptedException {
        PrintStream out = System.out;
        ByteArrayOutputStream delivered = new ByteArrayOutputStream();
        try {
            System.setOut(new PrintStream(delivered, true));
            ScreenText.tap(activity.findViewById(R.id.pinOptionsPrimaryButton));
            shownUntil(host, TwoFaEnterPinFragment.class);
        } finally {
            System.setOut(out);
            out.print(delivered);
        }
        Matcher passcode = Pattern.compile("passcode (\\d{6}) for " + username + " sent by sms").matcher(delivered.toString());
        assertTrue(delivered.toString(), passcode.find());
        return passcode.group(1);
    }

    /**
     * On the passcode (or two-factor PIN) screen: first a wrong passcode, which the server refuses (a
     * dialog whose button offers to try again; no sign-in), then the right one; the activity the
     * sign-in started, or null.
     */
    public static Intent enterPasscode(Activity activity, String passcode) throws InterruptedException {
        return enterPasscode(activity, passcode.equals("000000") ? "111111" : "000000", passcode);
    }

    /** As above, with the refused passcode given (e.g. one a newer passcode replaced). */
    public static Intent enterPasscode(Activity activity, String wrong, String passcode) throws InterruptedException {
        EditText field = activity.findViewById(R.id.enterPinInput);
        field.setText(wrong);
        ScreenText.tap(activity.findViewById(R.id.enterPinSubmitButton));
        String retry = activity.getString(R.string.try_again);
        String refused = "";
        for (int i = 0; i < 600 && !refused.contains(retry); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            refused = ScreenText.dialog();
            Thread.sleep(50);
        }
        assertTrue("the wrong passcode was not refused: " + refused, refused.contains(retry));
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowDialog.getLatestDialog().dismiss();
        field.setText(passcode);
        ScreenText.tap(activity.findViewById(R.id.enterPinSubmitButton));
        return LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
    }
}
