/*
 * Logs alice in on a fresh install against the local backend, then opens the plan statement screen
 * twice with a plan built in code and checks the texts its list shows. The two plans differ only
 * in their coverage dates: a 2026 year is expected to list the plan's activities, and a 1990 year
 * is expected to show only the empty-row message. Each test ends the process afterwards.
 */
package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.xml.accountstatement.EnrolledPlan;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;
import com.elrifen.ezreceipts.start.LoginFromStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * After alice's login from the start, a plan's statement screen (AccountStatementDetailActivity,
 * opened as BenefitAdapter opens it; nothing in the tree opens the adapter's list) lists the plan's activities from LocalServer; a coverage period without activities shows the
 * adapter's empty-row message.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountStatementDetailActivityTest {

    /**
     * Runs before each test, so every test starts from a new install logged in as alice;
     * onFreshInstall also starts LocalServer.
     */
    @Before
    public void signIn() throws Exception {
        LoginFromStart.onFreshInstall("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void showsThePlansStatementOrTheEmptyMessage() throws Exception {
        String year = screenText(plan("01/01/2026", "12/31/2026"));
        assertTrue(year, year.contains("Health Care FSA"));
        assertTrue(year, year.contains("BRIGHT SMILE DENTAL"));
        assertTrue(year, !year.contains("No transactions"));

        String empty = screenText(plan("01/01/1990", "12/31/1990"));
        assertTrue(empty, empty.contains("No transactions"));
    }

    /**
     * Dates are parsed as MM/dd/yyyy; the plan travels to the activity as the "plan" extra.
     */
    private static EnrolledPlan plan(String start, String end) throws Exception {
        EnrolledPlan plan = new EnrolledPlan();
        plan.setId(5);
        plan.setName("Health Care FSA");
        plan.setBenefitTypeID(5);
        plan.setV5Plan(true);
        plan.setAvailableBalance(1850);
        plan.setPlanType("HCFSA");
        plan.setClaimBy("Submit claims by 3/31/27");
        plan.setCoverageStartDate(WWDate.fromDateFormat(start, "MM/dd/yyyy"));
        plan.setCoverageEndDate(WWDate.fromDateFormat(end, "MM/dd/yyyy"));
        return plan;
    }

    /** Opens the statement of the plan, waits for its first page and gives every text in the list. */
    private static String screenText(EnrolledPlan plan) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountStatementDetailActivity.class);
        intent.putExtra("plan", plan);
        AccountStatementDetailActivity activity = Device.open(AccountStatementDetailActivity.class, intent).get();
        ListView list = activity.findViewById(R.id.statement_list);
        StringBuilder text = new StringBuilder();
        // Polls at most 600 rounds of 100 ms, about a minute, idling the main looper each round so
        // that responses reach the list. It stops as soon as any text has been collected. If it
        // never collects any, it returns an empty string and the caller's assertions fail.
        for (int i = 0; i < 600 && text.length() == 0; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Texts are read only once either condition holds; until then the loop keeps waiting.
            if (list.getAdapter().getCount() > 2 || list.getAdapter().getItemViewType(1) == 3) {
                for (int p = 0; p < list.getAdapter().getCount(); p++) {
                    // A null convertView makes the adapter build each row anew, so rows that are
                    // not laid out on screen are read too.
                    ScreenText.collect(list.getAdapter().getView(p, null, list), text);
                }
            }
        }
        return text.toString();
    }
}
