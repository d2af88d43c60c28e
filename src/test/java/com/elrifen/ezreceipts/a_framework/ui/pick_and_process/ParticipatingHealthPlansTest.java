package com.elrifen.ezreceipts.a_framework.ui.pick_and_process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.ChooserFromHome;
import com.elrifen.ezreceipts.start.LoginFromStart;
import com.elrifen.ezreceipts.start.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Carol has no rollover claims pending, no automatic payment and the carrier list on; from
 * home she taps "Submit a claim" and the chooser's "Pick and process", which shows the participating health plans from the backend
 * stand-in (name, whether the plan sends pick-and-process files, the last file received). With
 * rollover claims not enabled for her, its button tells her so.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipatingHealthPlansTest {

    private LoggedInHostActivity home;

    @Before
    public void signIn() throws Exception {
        ChooserFromHome.allowPickAndProcess("carol");
        home = ChooserFromHome.logIn("carol", "Transit#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void participatingPlansAreListed() throws Exception {
        LoggedInHostActivity activity = ChooserFromHome.choosePickAndProcess(home);
        RecyclerView list = null;
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            list = activity.findViewById(R.id.recyclerView);
            if (list != null && list.getChildCount() == 3) break;
            Thread.sleep(50);
        }
        assertEquals(R.id.participatingHealthPlansFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());
        StringBuilder text = new StringBuilder();
        ScreenText.collect(list, text);
        assertEquals("Blue Harbor Health\nYes\n02/27/2026\nCascade Dental Plan\nYes\n02/20/2026\nEvergreen Vision\nNo\n12/31/2025\n",
                text.toString());

        ScreenText.tap(activity.findViewById(R.id.confirmButton));
        shadowOf(Looper.getMainLooper()).idle();
        String dialog = ScreenText.dialog();
        assertTrue(dialog, dialog.contains(activity.getString(R.string.participatingHealthPlansNotice)));
        assertEquals(R.id.participatingHealthPlansFragment, ChooserFromHome.nav(activity).getCurrentDestination().getId());
    }
}
