/*
 * Pays a rollover claim to a provider that is added on the way, reusing the static helpers of
 * PickAndProcessSubmitTest: pickClaimAndType ticks the claim and picks the type, enterAmount types
 * the amount, waitFor polls the current navigation destination, and submitFromSummary submits and
 * returns the newest stored record. Setup edits the account's claimTypes on the local backend
 * before logging in. Between the amount and the summary, the test fills the add-provider form
 * field by field, choosing the state through the dropdown's click listener.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static com.elrifen.ezreceipts.a_framework.ui.pick_and_process.PickAndProcessSubmitTest.enterAmount;
import static com.elrifen.ezreceipts.a_framework.ui.pick_and_process.PickAndProcessSubmitTest.pickClaimAndType;
import static com.elrifen.ezreceipts.a_framework.ui.pick_and_process.PickAndProcessSubmitTest.submitFromSummary;
import static com.elrifen.ezreceipts.a_framework.ui.pick_and_process.PickAndProcessSubmitTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Accounts;
import backend.ClaimStore;

/**
 * Pay my provider with a new provider: after the amount, alice takes "Add a provider" on
 * the provider list and enters Lakeside Pediatrics (name, street, city, state, zip code, phone); the
 * stand-in accepts the payee, the summary shows it and the submitted claim is paid to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PickAndProcessAddProviderTest {

    private LoggedInHostActivity home;

    @Before
    public void logIn() throws Exception {
        // alice may also pay her providers (the profile's ohcPmpAllowed).
        Accounts.User alice = LocalServer.start().accounts.find("alice");
        // contains is a substring check, so the flag is appended only once across runs; for
        // example "a,b" becomes "a,b,ohcPmpAllowed" and then stays so.
        if (!alice.get("claimTypes").contains("ohcPmpAllowed")) alice.set("claimTypes", alice.get("claimTypes") + ",ohcPmpAllowed");
        ChooserFromHome.allowPickAndProcess("alice");
        home = ChooserFromHome.logIn("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void rolloverClaimIsPaidToAddedProvider() throws Exception {
        LoggedInHostActivity activity = pickClaimAndType(home, "BH-20260203-07", "Pay my provider");
        enterAmount(activity, "$10.00");
        // After the amount, the provider list must appear before its next button is tapped, which
        // then leads to the sourceDestination form.
        waitFor(activity, R.id.public_fel_fragment_id);
        ScreenText.tap(activity.findViewById(R.id.nextButton));
        waitFor(activity, R.id.sourceDestination);
        // Polls up to 1200 times with 50 ms sleeps, about a minute, until the state field exists
        // and its adapter holds at least one item.
        AutoCompleteTextView state = null;
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            state = activity.findViewById(R.id.autoCompleteTextView1);
            if (state != null && state.getAdapter() != null && state.getAdapter().getCount() > 0) break;
            Thread.sleep(50);
        }
        // Stays -1 when no item reads "Oregon"; the loop does not break, so with duplicates the
        // last match wins.
        int oregon = -1;
        for (int k = 0; k < state.getAdapter().getCount(); k++) {
            if ("Oregon".equals(String.valueOf(state.getAdapter().getItem(k)))) oregon = k;
        }
        ((EditText) activity.findViewById(R.id.editText1)).setText("Lakeside Pediatrics");
        ((EditText) activity.findViewById(R.id.editText2)).setText("5 Lake Road");
        ((EditText) activity.findViewById(R.id.editText4)).setText("Portland");
        // Calls the dropdown's listener directly, with no parent or view and the index as both
        // position and id, to pick the state without opening its popup.
        state.getOnItemClickListener().onItemClick(null, null, oregon, oregon);
        ((EditText) activity.findViewById(R.id.editText5)).setText("97202");
        ((EditText) activity.findViewById(R.id.editText7)).setText("5035550199");
        // Idled so the text changes and the state pick are handled before the section is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // This tap is expected to lead on to the summary, which submitFromSummary waits for.
        ScreenText.tap(activity.findViewById(R.id.includedSection));

        // Waits for the summary to show both the amount and the new provider's name, then returns
        // the newest claim stored for the account.
        ClaimStore.Record sent = submitFromSummary(activity, "10.00", "Lakeside Pediatrics");
        assertEquals("PNP_PMP", sent.type);
        assertEquals("Lakeside Pediatrics", sent.provider);
    }
}
