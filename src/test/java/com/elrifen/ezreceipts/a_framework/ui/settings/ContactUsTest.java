package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the settings hub (opened from home): the row with alice's customer service number
 * opens contact us, which shows that phone (the chat row stays hidden: her settings turn chat off);
 * tapping the phone row opens the dialer with it. Back on the hub, "Legal" shows the copyright
 * notices.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void phoneRowDialsAndLegalShowsNotices() throws Exception {
        LoggedInHostActivity activity = SettingsFromHome.hub("alice", "Receipts#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_what_new), R.id.contactUsFragment);
        View screen = SettingsFromHome.screen(activity);
        View phone = screen.findViewById(R.id.firstItem);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("800-555-0100", ((TextView) phone.findViewById(R.id.subtitleText)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.secondItem).getVisibility());

        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800-555-0100", dial.getData().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(ChooserFromHome.waitFor(activity, R.id.settings_fragment));
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_legal), R.id.copyrightNoticesFragment);
        TextView notices = SettingsFromHome.screen(activity).findViewById(R.id.noticesText);
        assertTrue(notices.isShown());
        assertEquals(activity.getString(R.string.copyright_notices_text), notices.getText().toString());
    }

    /** Alice's client gives the stand-in's document as the privacy policy link; she taps the hub's "Privacy policy" row (the hub stays). */
    private static LoggedInHostActivity tapPrivacyPolicy(String document) throws Exception {
        LocalServer.start().accounts.find("alice").set("cfms.ppt_common_privacy_policy",
                "https://" + LocalServer.host() + "/ezr/api/documents/" + document);
        LoggedInHostActivity activity = SettingsFromHome.hub("alice", "Receipts#2026");
        SettingsFromHome.tapRow(activity, activity.getString(R.string.settings_fingerprint), R.id.settings_fragment);
        return activity;
    }

    /** A privacy policy link the stand-in has no document for: the row's download fails and the error shows. */
    @Test
    public void privacyPolicyThatCannotBeLoadedShowsTheError() throws Exception {
        LoggedInHostActivity activity = tapPrivacyPolicy("privacy-policy/missing");
        ChooserFromHome.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE, 30);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * The hub's "Privacy policy" row, shown once alice's client gives the policy's link (the
     * stand-in's document): the app downloads it and offers it to a PDF viewer.
     */
    @Test
    public void privacyPolicyOpensTheClientsDocument() throws Exception {
        LoggedInHostActivity activity = tapPrivacyPolicy("privacy-policy");
        ChooserFromHome.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 30);
        Intent view = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("application/pdf", view.getType());
        try (InputStream pdf = activity.getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF", new String(pdf.readNBytes(4), StandardCharsets.ISO_8859_1));
        }
    }
}
