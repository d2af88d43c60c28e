package com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui.MyHeldHsaEditFilterActivity;
import com.elrifen.ezreceipts.feature.claim_wizard.my_held_hsa.framework.ui.MyHeldHsaListActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 32: the held HSA receipts list shows the user's held receipts from the backend stand-in, most
 * recently saved first; on its filter screen the user picks "Date saved: oldest first" and taps Done,
 * and the list comes back in that order; a cancelled filter screen leaves the order as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class MyHeldHsaListFilterTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
        // The splash screen clears the "newly created" app state; while it is set, BaseActivity
        // screens close themselves at once.
        app.di.AppInjector.tryGetInstance().getInstance(app.repository.ToggleHolder.class).setToggled(false);
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void filterOrdersTheHeldReceipts() throws Exception {
        ActivityController<MyHeldHsaListActivity> list = Device.open(MyHeldHsaListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyHeldHsaListActivity.class));
        List<String> rows = rows(list.get(), 2);
        assertTrue(rows.toString(), index(rows, "Pharmacy receipt for March") < index(rows, "Clinic receipt for February"));

        // Order by: the filter screen shows the list's order, the user picks oldest first and taps Done.
        list.get().findViewById(R.id.held_hsa_order_by).performClick();
        Intent toFilter = shadowOf(list.get()).getNextStartedActivity();
        ActivityController<MyHeldHsaEditFilterActivity> filter = Device.open(MyHeldHsaEditFilterActivity.class, toFilter);
        assertTrue(((RadioButton) filter.get().findViewById(R.id.most_recent_first_by_date)).isChecked());
        filter.get().findViewById(R.id.oldest_first_by_date).performClick();
        ((HeaderLinearLayout) filter.get().findViewById(R.id.header)).getBottomRightTv().performClick();
        Intent back = shadowOf(filter.get()).getNextStartedActivity();
        assertEquals(MyHeldHsaListActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        list.newIntent(back);
        rows = rows(list.get(), 2);
        assertTrue(rows.toString(), index(rows, "Clinic receipt for February") < index(rows, "Pharmacy receipt for March"));

        // A cancelled filter screen keeps the order.
        list.get().findViewById(R.id.held_hsa_order_by).performClick();
        filter = Device.open(MyHeldHsaEditFilterActivity.class, shadowOf(list.get()).getNextStartedActivity());
        assertTrue(((RadioButton) filter.get().findViewById(R.id.oldest_first_by_date)).isChecked());
        filter.get().findViewById(R.id.desc_description).performClick();
        ((HeaderLinearLayout) filter.get().findViewById(R.id.header)).getBottomLeftTv().performClick();
        assertTrue(filter.get().isFinishing());
        filter = Device.open(MyHeldHsaEditFilterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyHeldHsaEditFilterActivity.class));
        assertTrue(((RadioButton) filter.get().findViewById(R.id.oldest_first_by_date)).isChecked());
    }

    private static List<String> rows(Activity activity, int atLeast) throws Exception {
        ViewGroup list = activity.findViewById(R.id.held_hsa_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 600 && rows.size() < atLeast; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            rows.clear();
            for (int c = 0; c < list.getChildCount(); c++) {
                rows.add(((TextView) list.getChildAt(c)).getText().toString());
            }
        }
        assertTrue(rows.toString(), rows.size() >= atLeast);
        return rows;
    }

    private static int index(List<String> rows, String description) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(description)) return i;
        }
        assertNotNull(description + " in " + rows, null);
        return -1;
    }
}
