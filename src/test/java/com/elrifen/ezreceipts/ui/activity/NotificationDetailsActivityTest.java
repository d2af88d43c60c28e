package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.d_entity.bean.NotificationMessageEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import java.io.InputStream;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import app.di.AppInjector;
import app.repository.LastTappedKeyRepository;
import repository.CurrentSessionRepository;

/**
 * Alice, logged in from the start, taps a push notification (nothing in the tree lists
 * them, so the tap is the host's: its key as the last tapped one, the details screen opened). The
 * screen shows it and marks it read on the server; Delete, confirmed, deletes it there; tapped again,
 * it is not found.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDetailsActivityTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void tappedNotificationIsReadThenDeletedOnTheServer() throws Exception {
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        Matcher approved = Pattern.compile("\"employeeID\":(\\d+),\"employeeEventID\":(\\d+),[^}]*\"title\":\"Claim approved\"[^}]*\"seen\":\"NO\"")
                .matcher(messages(cookie));
        assertTrue(messages(cookie), approved.find());
        NotificationMessageEntity.StorageKey key = NotificationMessageEntity.StorageKey.from(
                Long.parseLong(approved.group(1)), Long.parseLong(approved.group(2)));
        String event = "\"employeeEventID\":" + approved.group(2) + ",";

        NotificationDetailsActivity details = tap(key);
        String shown = "";
        for (int i = 0; i < 100 && !shown.contains("will be paid by direct deposit"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            shown = screen(details);
        }
        assertTrue(shown, shown.contains("Claim approved"));
        assertTrue(shown, shown.contains("will be paid by direct deposit"));
        assertTrue(shown, shown.contains(details.getString(R.string.delete)));
        for (int i = 0; i < 100 && !messages(cookie).matches(".*" + event + "[^}]*\"seen\":\"YES\".*"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(messages(cookie), messages(cookie).matches(".*" + event + "[^}]*\"seen\":\"YES\".*"));

        details.findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(details.isFinishing());
        for (int i = 0; i < 100 && messages(cookie).contains(event); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(messages(cookie), messages(cookie).contains(event));

        // The same push tapped again: the server has it no more.
        NotificationDetailsActivity again = tap(key);
        String dialog = "";
        for (int i = 0; i < 100 && !dialog.contains(again.getString(R.string.not_found_message)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            dialog = ScreenText.dialog();
        }
        assertTrue(dialog, dialog.contains(again.getString(R.string.not_found_message)));
    }

    /**
     * The tap on the push: its key as the last tapped one, its details screen opened. The screen
     * clears the key once read, so a reopening after BaseActivity's injected start failure (see
     * Device.open) is tapped again.
     */
    private static NotificationDetailsActivity tap(NotificationMessageEntity.StorageKey key) {
        for (int attempt = 0; ; attempt++) {
            AppInjector.tryGetInstance().getInstance(LastTappedKeyRepository.class).setKey(key);
            try {
                return Robolectric.buildActivity(NotificationDetailsActivity.class).setup().get();
            } catch (ArithmeticException injected) {
                if (attempt == 20) throw injected;
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
            }
        }
    }

    private static String screen(NotificationDetailsActivity details) {
        StringBuilder text = new StringBuilder();
        ScreenText.collect(details.getWindow().getDecorView(), text);
        return text.toString();
    }

    /** The push messages the stand-in holds for the session's user. */
    private static String messages(String cookie) throws Exception {
        try (InputStream in = LocalServer.get("/ezr/api/getPushNotificationMessagesURL", cookie).getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
