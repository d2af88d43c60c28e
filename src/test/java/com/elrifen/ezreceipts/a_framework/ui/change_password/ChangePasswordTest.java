package com.elrifen.ezreceipts.a_framework.ui.change_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import backend.BackendServer;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 15: alice opens the change-password screen (the fragment ChangePasswordHostActivity shows),
 * sees the server's password rules and tries a weak password: the server's rules refuse it, the
 * screen shows the refusal and the stand-in keeps the old password.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    private static final String PASSWORD = "Receipts#2026";
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", PASSWORD);
        // The login use case keeps the signed-in username (BaseLoginUseCaseImpl.saveLastUsername).
        app.di.AppInjector.tryGetInstance().getInstance(repository.LoginRepository.class).saveLastUsername("alice");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void submit(Activity activity, String newPassword) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.currentPasswordInput)).setText(PASSWORD);
        ((TextView) activity.findViewById(R.id.newPasswordInput)).setText(newPassword);
        ((TextView) activity.findViewById(R.id.confirmPasswordInput)).setText(newPassword);
        activity.findViewById(R.id.changePasswordSaveButton).performClick();
        settle();
    }

    private static String dialogText() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        String text = message == null ? "" : message.getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void weakPasswordRefused() throws Exception {
        // The screen ChangePasswordHostActivity shows; the host's session check needs the session
        // timeouts of a real login's configuration, which LoggedIn does not store.
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        androidx.fragment.app.FragmentActivity activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        settle();
        // The screen shows the server's rules as its header.
        String rules = ((TextView) activity.findViewById(R.id.changePasswordHeaderText)).getText().toString();
        assertTrue(rules, rules.contains("8"));

        submit(activity, "short");
        String refusal = dialogText();
        assertTrue(refusal, refusal.length() > 0);
        assertEquals(PASSWORD, server.accounts.find("alice").get("password"));
    }
}
