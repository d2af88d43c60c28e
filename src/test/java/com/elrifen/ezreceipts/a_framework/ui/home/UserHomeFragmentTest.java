package com.elrifen.ezreceipts.a_framework.ui.home;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrifen.ezreceipts.a_framework.ui.LoggedInHostActivity;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.profile.UserProfile2;
import app.di.AppInjector;
import result.Result;
import toothpick.Scope;

/**
 * Job 18: after sign-in, the logged-in host opens at its start destination, the home dashboard,
 * filled from LocalServer: the balances of the plans the login downloaded, the card purchases that
 * need a receipt, and the recent claims (none of alice's seeded claims is from the last 60 days).
 */
@RunWith(RobolectricTestRunner.class)
public class UserHomeFragmentTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        UserProfile2 parsed = LoggedIn.as("alice", "Receipts#2026");
        // What the login's download step stores besides what LoggedIn stores: the profile entity
        // and the enrolled plans (BaseLoginUseCaseImpl.fetchEverEnrolledPlans).
        Scope scope = AppInjector.tryGetInstance();
        scope.getInstance(app.repository.UserProfileRepository.class)
                .saveUserProfile(dto.translate.UserProfileMapper.INSTANCE.toUserProfileBean(parsed));
        String cookie = new String(scope.getInstance(repository.CurrentSessionRepository.class).get().sessionIv);
        String url = scope.getInstance(app.repository.ClientConfigurationRepository.class).get().getLinkUrl("everEnrolledPlansURL");
        app.repository.EnrolledPlansRepository plans = scope.getInstance(app.repository.EnrolledPlansRepository.class);
        Result loaded = (Result) plans.load(cookie, parsed.getEmployeeId(), url).blockingGet();
        assertTrue(loaded.isSuccess());
        plans.setPlans((List) loaded.getData());
        // The session limits the login's configuration mapper keeps (minutes: inactivity, warning,
        // absolute), and the session's start, as the login starts it.
        app.repository.ClientConfigurationRepository configs = scope.getInstance(app.repository.ClientConfigurationRepository.class);
        com.elrifen.d_entity.bean.ClientConfigurationEntity config = configs.get();
        config.setVersionMin(15);
        config.setVersionMax(1);
        config.setVersionCurrent(60);
        configs.saveClientConfiguration(config);
        scope.getInstance(session.SessionUseCase.class).startSession();
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    @Test
    public void dashboardIsFilledFromTheServer() throws Exception {
        LoggedInHostActivity host = Robolectric.buildActivity(LoggedInHostActivity.class).setup().get();
        String text = "";
        for (int i = 0; i < 100 && !text.contains("receipt:"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            text = collect(host.getWindow().getDecorView(), new StringBuilder()).toString();
        }
        assertTrue(text, text.contains("Health Care FSA: $1850.00 available"));
        assertTrue(text, text.contains("Dependent Care FSA: $2400.00 available"));
        assertTrue(text, text.contains("Card purchases that need a receipt: 1"));
        assertTrue(text, text.contains("No claims in the last 60 days."));
    }

    private static StringBuilder collect(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) return text;
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return text;
    }
}
