package com.elrifen.ezreceipts.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDelegate;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.start.Device;

import app.di.AppInjector;
import app.login.LoadingPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Job 35: the user picks the dark theme on the Select Theme screen; the screen closes, and the
 * next start of the app (EzReceiptsApp.onCreate) applies the kept choice.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectThemeActivityTest {

    private Application app;

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
    }

    @Test
    @Ignore("Needs the network layer's remote storages: the loading step's LoginRepositoryImpl injects storage.LoginApiStorage, and BaseActivity's SessionUseCaseImpl the repositories AppRating, CfmsSettings, CustomInstructions, ExpenseTypes, File and ClientConfiguration, each backed by a *RemoteStorage, plus OidcProvider")
    public void darkThemeChosenIsAppliedAtTheNextStart() throws Exception {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // The launcher's loading step has run (LoadingFragment -> presenter.loadLogos()): the app is
        // no longer newly created, so BaseActivity does not close the screen.
        AppInjector.tryGetInstance().getInstance(LoadingPresenter.class).loadLogos();
        ActivityController<SelectThemeActivity> controller = Robolectric.buildActivity(SelectThemeActivity.class).setup();
        SelectThemeActivity activity = controller.get();
        assertTrue(((RadioButton) activity.findViewById(R.id.theme_system)).isChecked());

        ((RadioButton) activity.findViewById(R.id.theme_dark)).performClick();
        assertTrue(activity.isFinishing());

        // A new process starts with no night mode set; the app's start reads the kept choice.
        Device.endProcess();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @After
    public void end() throws Exception {
        Device.endProcess();
    }
}
