package com.elrifen.b_adapter.repository.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrifen.d_entity.bean.EmployeeSettingsFlags;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.LocalServer;
import com.elrifen.ezreceipts.start.LoggedIn;

import app.di.AppInjector;
import app.repository.ClientConfigurationRepository;
import app.repository.SettingsRepository;
import employeesettings.EmployeeSettingsRemoteStorage;
import repository.EmployeeSettingsRepository;
import repository.FsaDirectPayRepository;
import result.Result;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

/**
 * Jobs 37, 38 and 39 below their screens: the app's repositories and remote storages (as bound in
 * app.di.Bindings) send the signed-in user's app feedback and change the online-access setting on
 * the backend stand-in, and switch FSA direct pay.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRepositoriesTest {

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

    private static <T> T get(Class<T> type) {
        return AppInjector.tryGetInstance().getInstance(type);
    }

    private static String link(String name) {
        return get(ClientConfigurationRepository.class).get().getLinkUrl(name);
    }

    /** Waits for an answer delivered on the main thread, running its queue meanwhile. */
    private static Result await(Single<?> single) throws InterruptedException {
        TestObserver<?> observer = single.test();
        for (int i = 0; i < 3000 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        observer.assertNoErrors();
        return (Result) observer.values().get(0);
    }

    /** Job 37: alice's feedback is accepted; an empty one is refused with the server's reason. */
    @Test
    public void feedbackIsSent() {
        SettingsRepository repository = get(SettingsRepository.class);
        Result sent = (Result) repository.submitFeedback("The receipt camera works well.", link("saveAppFeedbackUrl")).blockingGet();
        assertTrue(sent.isSuccessful());

        Result refused = (Result) repository.submitFeedback("  ", link("saveAppFeedbackUrl")).blockingGet();
        assertFalse(refused.isSuccessful());
        assertEquals("Please enter your feedback before sending it.", refused.getError().getParagraph());
    }

    /** Job 38: alice switches her 2FA opt-in (online access); the server keeps it. */
    @Test
    public void onlineAccessSettingIsStoredAndReadBack() throws Exception {
        String url = link("getEmployeeSettingsUrl");
        EmployeeSettingsRepository repository = get(EmployeeSettingsRepository.class);
        Result loaded = await(repository.get(url));
        assertTrue(loaded.isSuccessful());
        EmployeeSettingsFlags flags = (EmployeeSettingsFlags) loaded.getData();
        boolean before = flags.isFlagA();

        EmployeeSettingsFlags changed = new EmployeeSettingsFlags();
        changed.setFlagA(!before);
        assertTrue(((Result) repository.update(url, changed).blockingGet()).isSuccessful());
        assertEquals(!before, repository.get().isFlagA());

        Result again = (Result) get(EmployeeSettingsRemoteStorage.class).getEmployeeSettings(url).blockingGet();
        assertEquals(!before, ((EmployeeSettingsFlags) again.getData()).isFlagA());
    }

    /** Job 39: alice turns FSA direct pay on, then off; the FSA store link carries a sign-on token. */
    @Test
    public void fsaDirectPayIsStoredAndReadBack() {
        FsaDirectPayRepository repository = get(FsaDirectPayRepository.class);
        assertTrue(((Result) repository.save(true).blockingGet()).isSuccessful());
        assertEquals(Boolean.TRUE, ((Result) repository.load().blockingGet()).getData());
        assertTrue(((Result) repository.save(false).blockingGet()).isSuccessful());
        assertEquals(Boolean.FALSE, ((Result) repository.load().blockingGet()).getData());

        String store = (String) ((Result) repository.fetch().blockingGet()).getData();
        assertTrue(store, store.startsWith("https://") && store.contains("web/fsa-store?sso="));
    }
}
