package com.elrifen.c_business.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.EmployeeAppSettings;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import app.di.AppInjector;
import app.repository.EmployeeAppSettingsRepository;
import result.Result;
import settings.SettingsUseCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 35 (second half) below its screen: the settings use case (as bound in app.di.Bindings) turns
 * the signed-in user's crash reports on at the backend stand-in and reads the setting back.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsUseCaseTest {

    @Before
    public void signIn() throws Exception {
        LocalServer.start();
        Device.prepare(RuntimeEnvironment.getApplication());
        LoggedIn.as("alice", "Receipts#2026");
    }

    @After
    public void endProcess() throws Exception {
        Device.endProcess();
    }

    private static EmployeeAppSettings fetched(SettingsUseCase useCase) {
        Result result = useCase.fetchAppEmployeeSettings().blockingGet();
        assertTrue(result.isSuccessful());
        return (EmployeeAppSettings) result.getData();
    }

    @Test
    public void crashReportsAreTurnedOnAndReadBack() {
        SettingsUseCase useCase = AppInjector.tryGetInstance().getInstance(SettingsUseCase.class);
        assertFalse(fetched(useCase).isEnabledA());
        assertTrue(fetched(useCase).isEnabledD());

        assertTrue(useCase.updateCrashReports(true).blockingGet().isSuccessful());
        EmployeeAppSettingsRepository repository = AppInjector.tryGetInstance().getInstance(EmployeeAppSettingsRepository.class);
        assertTrue(repository.get().isEnabledA());

        assertTrue(fetched(useCase).isEnabledA());
        assertTrue(repository.get().isEnabledD());
    }
}
