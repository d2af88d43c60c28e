package com.elrifen.ezreceipts.a_framework.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;


import com.elrifen.d_entity.bean.CfmsSettingsEntity;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedInGraphHost;
import com.elrifen.ezreceipts.start.LoggedIn;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import repository.CfmsSettingsRepository;
import repository.CurrentSessionRepository;
import repository.LoginRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 36: the contact screen shows the customer service phone of alice's CFMS settings (the chat
 * row stays hidden: the settings turn chat off); tapping the phone row opens the dialer with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
        // The login keeps the user name and the user's CFMS settings as it signs in.
        AppInjector.tryGetInstance().getInstance(LoginRepository.class).saveLastUsername("alice");
        CfmsSettingsRepository cfms = AppInjector.tryGetInstance().getInstance(CfmsSettingsRepository.class);
        String cookie = new String(AppInjector.tryGetInstance().getInstance(CurrentSessionRepository.class).get().sessionIv);
        String url = AppInjector.tryGetInstance().getInstance(ClientConfigurationRepository.class).get().getLinkUrl("cfmsSettings");
        Result settings = (Result) cfms.fetchCfmsConfig(cookie, "alice", url).blockingGet();
        cfms.saveCfmsSettings((CfmsSettingsEntity) settings.getData(), "alice");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void phoneRowDials() throws Exception {
        LoggedInGraphHost activity = Robolectric.buildActivity(LoggedInGraphHost.class, LoggedInGraphHost.at(R.id.contactUsFragment)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View phone = activity.findViewById(R.id.firstItem);
        assertEquals(View.VISIBLE, phone.getVisibility());
        assertEquals("800-555-0100", ((TextView) phone.findViewById(R.id.subtitleText)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.secondItem).getVisibility());

        phone.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:800-555-0100", dial.getData().toString());
    }
}
