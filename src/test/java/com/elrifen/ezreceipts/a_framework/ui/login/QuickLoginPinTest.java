package com.elrifen.ezreceipts.a_framework.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.navigation.fragment.NavHostFragment;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.JourneySteps;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import app.di.AppInjector;
import repository.LoginRepository;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Alice's first login on the device offers the quick-login PIN set-up (the login's finish,
 * BaseLoginPresenterImpl, for a first-time user): six hidden digits; a weak PIN is refused with the
 * set-up's rule, a good one is saved, typed again on the next screen (which asks for it again), and
 * the logged-in host starts.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginPinTest {

    @Before
    public void prepare() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        com.google.firebase.FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void typePin(LoginHostActivity activity, String pin) {
        ((EditText) activity.findViewById(R.id.etpinId)).setText(pin);
        ScreenText.tap(activity.findViewById(R.id.confirmButton));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(LoginHostActivity activity, int view, int text) {
        TextView shown = activity.findViewById(view);
        assertTrue(shown.isShown());
        assertEquals(activity.getString(text), shown.getText().toString());
    }

    @Test
    public void weakPinRefusedGoodPinSavedAndConfirmed() throws Exception {
        LoginHostActivity activity = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().getFragments().get(0);
        ((EditText) activity.findViewById(R.id.login_username_etxt)).setText("alice");
        ((EditText) activity.findViewById(R.id.login_password_etxt)).setText("Receipts#2026");
        ScreenText.tap(activity.findViewById(R.id.login_button));

        JourneySteps.shownUntil(host, PinSetupFragment.class);
        // A dot for each of the PIN's six digits, side by side; the field hides what is typed.
        LinearLayout dots = activity.findViewById(R.id.pindigitcontainerId);
        assertEquals(6, dots.getChildCount());
        assertEquals(LinearLayout.HORIZONTAL, dots.getOrientation());
        EditText field = activity.findViewById(R.id.etpinId);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, field.getInputType());
        // Only the dots show the PIN: the field takes the typing but draws no text or cursor of its own.
        assertEquals(Color.TRANSPARENT, field.getCurrentTextColor());
        assertFalse(field.isCursorVisible());
        assertTrue(field.isFocusable());
        // Before the first try the screen says what to do; "Next" sits below the dots.
        assertShows(activity, R.id.pinTitleText, R.string.pin_setup_title);
        assertShows(activity, R.id.pinSubtitleText, R.string.pin_setup_instruction);
        int[] dotsAt = new int[2];
        int[] nextAt = new int[2];
        dots.getLocationInWindow(dotsAt);
        activity.findViewById(R.id.confirmButton).getLocationInWindow(nextAt);
        assertTrue(dotsAt[1] + " " + nextAt[1], dots.getHeight() > 0 && nextAt[1] >= dotsAt[1] + dots.getHeight());
        typePin(activity, "111111");
        TextView message = activity.findViewById(R.id.pinMessageText);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The message names the rule the PIN broke, not a wrong PIN.
        assertEquals(activity.getString(R.string.pin_error), message.getText().toString());
        assertTrue(message.getText().toString(), message.getText().toString().contains("4 different digits"));

        typePin(activity, "258147");
        JourneySteps.shownUntil(host, ReEnterPinFragment.class);
        assertEquals(activity.getString(R.string.pin_re_enter_message),
                ((TextView) activity.findViewById(R.id.message_text)).getText().toString());
        typePin(activity, "258147");
        Intent started = LoginFromStart.nextStarted(activity, Duration.ofSeconds(30));
        assertNotNull("not logged in; last dialog: " + LoginFromStart.lastDialogText(), started);
        assertEquals(LoggedInHostActivity.class.getName(), started.getComponent().getClassName());
        LoginRepository logins = AppInjector.tryGetInstance().getInstance(LoginRepository.class);
        assertEquals("258147", new String(logins.getPersistentLoginSettings().getPin()));
        assertEquals("alice", new String(logins.getPersistentLoginSettings().getUsername()));
    }
}
