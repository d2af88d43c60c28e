/*
 * Builds a claim entity in memory, turns its settings into summary items, binds the first item
 * into a new summary row and reads the row's banner title. The test changes the same claim step by
 * step (amount missing, date missing, both missing, neither) and calls bannerOf after each change,
 * because bannerOf rebuilds the item and row from the claim's current state. bannerOf also keeps
 * the bound row in a field so later asserts can inspect its other views.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.claim.model.ClaimItem2;
import app.claim.model.ClaimItemTranslator;
import com.elrifen.d_entity.bean.ClaimBenefit;
import com.elrifen.d_entity.bean.Dependent2;
import com.elrifen.d_entity.bean.ExpenseTypeDefinition2;
import com.elrifen.d_entity.bean.HcPmbClaimEntity;
import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The summary step's item rows: a claim line without an amount, or a claim without a
 * service date, is shown with the code's own error banner (ClaimItemTranslator decides what is
 * missing, ItemsSummaryViewHolder shows it in the item_summary row).
 */
@RunWith(RobolectricTestRunner.class)
public class SummaryItemMissingDataTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
    }

    @After
    public void tearDown() throws Exception {
        Device.endProcess();
    }

    @Test
    public void missingAmountOrDateShowsItsMessage() throws Exception {
        HcPmbClaimEntity claim = new HcPmbClaimEntity();
        claim.setStartDate(WWDate.Companion.fromDateFormat("03/14/2026", "MM/dd/yyyy"));
        // Relies on a new claim entity already holding at least one line in its settings; the test
        // edits that first line in place.
        ClaimBenefit line = claim.getSettings().getItems().get(0);
        line.setExpenseType(new ExpenseTypeDefinition2("Patient", "Medical", "Office visit", 12, true));
        line.setDependent(new Dependent2(0, "Alice", "", "Martin", "", "SELF"));

        assertEquals(app.getString(R.string.error_amount_missing), bannerOf(claim));
        // Reads the row left by the bannerOf call just above: besides the banner, the amount view
        // itself shows the not-entered text.
        assertEquals(app.getString(R.string.amount_not_entered), ((TextView) row.findViewById(R.id.amount)).getText().toString());

        line.setAmount(23.75);
        // The amount is set and the date cleared, so only the service date is missing here.
        claim.setStartDate(null);
        assertEquals(app.getString(R.string.error_service_date_missing), bannerOf(claim));

        // An amount of 0.0 counts as missing, so together with the null date the banner reports
        // several missing values.
        line.setAmount(0.0);
        assertEquals(app.getString(R.string.error_multiple_data_missing), bannerOf(claim));

        claim.setStartDate(WWDate.Companion.fromDateFormat("03/14/2026", "MM/dd/yyyy"));
        line.setAmount(23.75);
        // The returned title is ignored: with date and amount both present, the check is that the
        // banner is hidden (GONE).
        bannerOf(claim);
        assertEquals(View.GONE, row.findViewById(R.id.generic_banner).getVisibility());
    }

    /**
     * Set by every bannerOf call and null before the first one, so it is only read after bannerOf.
     */
    private View row;

    /** The summary row of the claim's first line, as the summary lists it; its banner's text. */
    private String bannerOf(HcPmbClaimEntity claim) {
        // The third argument is true exactly when the claim has no start date.
        ClaimItem2 item = ClaimItemTranslator.Companion.toClaimItems(claim.getSettings(), false,
                claim.getStartDate() == null).getItems().get(0);
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // A fresh holder on each call, so nothing carries over from the previous bind; the
        // FrameLayout, themed with AppTheme, only serves as the parent the row is created under.
        ItemsSummaryViewHolder holder = new ItemsSummaryViewHolder.Factory()
                .createItemViewHolder(new FrameLayout(themed), 0);
        holder.bind(item, null);
        row = holder.itemView;
        return ((TextView) row.findViewById(R.id.genericBannerTitle)).getText().toString();
    }
}
