package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import android.view.View;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.SettingsFromHome;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import employeesettings.EmployeeSettingsRemoteStorage;
import result.Result;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Alice opens online access from the settings hub (from home; her CFMS settings allow it);
 * the screen shows her setting as the server has it; she turns the switch over and the backend
 * stand-in keeps the new setting.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineAccessTest {

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private boolean stored() {
        String url = AppInjector.tryGetInstance().getInstance(ClientConfigurationRepository.class).get()
                .getLinkUrl("getEmployeeSettingsUrl");
        Result result = (Result) AppInjector.tryGetInstance().getInstance(EmployeeSettingsRemoteStorage.class)
                .getEmployeeSettings(url).blockingGet();
        return ((EmployeeSettingsFlags) result.getData()).isFlagA();
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void switchIsStored() throws Exception {
        LoggedInHostActivity home = SettingsFromHome.hub("alice", "Receipts#2026");
        boolean before = stored();
        SettingsFromHome.tapRow(home, home.getString(R.string.settings_privacy), R.id.onlineAccessFragment);
        settle();
        View activity = SettingsFromHome.screen(home);
        CompoundButton enabled = activity.findViewById(R.id.enableSwitch);
        assertEquals(before, enabled.isChecked());
        // The texts are read without arguments, so none may hold a format placeholder.
        String shown = enabled.getText() + " " + ((android.widget.TextView) activity.findViewById(R.id.switchLabel)).getText();
        assertTrue(shown, !shown.contains("%"));

        enabled.performClick();
        settle();
        assertEquals(!before, stored());
        assertTrue(enabled.isChecked() != before);
    }
}
