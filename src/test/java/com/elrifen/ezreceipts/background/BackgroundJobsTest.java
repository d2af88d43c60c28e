/*
 * Runs the real application under Robolectric and checks three background duties. A network loss
 * and return, fed to the registered callbacks by hand, must reach a ConnectivityUseCase
 * subscriber, the repository's ready flag, the login screen's dialog and a storage's offline
 * answer. An exception thrown on a worker thread must reach the crash reporter's log with the
 * app's breadcrumbs. Chat initialize and logout must run without throwing. Each test starts from a
 * prepared device with Firebase initialised and ends the process afterwards.
 */
package com.elrifen.ezreceipts.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.ui.LoginHostActivity;
import com.elrifen.ezreceipts.start.Device;
import com.elrifen.ezreceipts.start.ScreenText;

import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.di.AppInjector;
import app.loader.PairLoader;
import app.repository.ActionHandler;
import io.reactivex.disposables.Disposable;
import network.ConnectivityUseCase;
import result.Result;
import toothpick.Scope;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The real EzReceiptsApp: connectivity, crash reporting, chat (feature flags: UserHomeFragmentTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private Application app;

    @Before
    public void prepare() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Device.prepare(app);
        FirebaseApp.initializeApp(app);
    }

    @After
    public void endProcess() throws Exception {
        // Runs after every test, whether it passed or failed.
        Device.endProcess();
    }

    /**
     * The app's network callback broadcasts the change, the connectivity provider that the
     * login host registers hands it to the repository, and the use case tells its screens: the
     * login screen shows the offline dialog and the storages answer offline (-2) when the network is
     * cut, online again when restored.
     */
    @Test
    public void cuttingTheNetworkShowsTheOfflineStateAndRestoringItClearsIt() throws Exception {
        Scope scope = AppInjector.tryGetInstance();
        // The login host is built first: it registers the connectivity provider that hands changes
        // to the repository, so without it the repository would not follow the network.
        LoginHostActivity host = Robolectric.buildActivity(LoginHostActivity.class).setup().get();
        List<Boolean> states = new CopyOnWriteArrayList<>();
        // Each emitted state's boolean is appended; the empty error handler keeps a stream error
        // from surfacing through RxJava's global handler.
        Disposable screen = scope.getInstance(ConnectivityUseCase.class).registerForNetworkEvents()
                .subscribe(state -> states.add(state.getValue()), error -> { });
        // Gives the registrations time to complete before the network is changed.
        Thread.sleep(300);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        ShadowConnectivityManager shadow = shadowOf(manager);
        Network network = manager.getActiveNetwork();
        ActionHandler repository = scope.getInstance(ActionHandler.class);

        // The capabilities are emptied before onLost so that any code that queries them also sees
        // no internet; the shadow does not call the callbacks itself, so each registered one is
        // invoked here.
        shadow.setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance());
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onLost(network);
        }
        // Waits for the first state, which must be offline (false).
        awaitStates(states, 1);
        assertEquals(Boolean.FALSE, states.get(0));
        assertFalse(repository.isReady());
        assertTrue(ScreenText.dialog(), ScreenText.dialog().contains(host.getString(R.string.no_connection_title)));
        // Offline, a storage answers ApiError(-2) and sends nothing.
        Result feedback = (Result) scope.getInstance(PairLoader.class).load("Nice app", "https://unreachable.example/feedback").blockingGet();
        assertEquals(-2, feedback.getError().getCode());

        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        // Only INTERNET is added, so the restored network has just that capability before
        // onAvailable is sent to each callback.
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadow.setNetworkCapabilities(network, online);
        for (ConnectivityManager.NetworkCallback callback : shadow.getNetworkCallbacks()) {
            callback.onAvailable(network);
        }
        awaitStates(states, 2);
        // The last state is checked rather than index 1, since more than two states may have
        // arrived.
        assertEquals(Boolean.TRUE, states.get(states.size() - 1));
        assertTrue(repository.isReady());
        screen.dispose();
    }

    /**
     * Up to 600 rounds of idling the main looper and sleeping 20 ms. It returns quietly on
     * timeout, and the caller's following get or assert then fails.
     */
    private static void awaitStates(List<Boolean> states, int count) throws InterruptedException {
        for (int i = 0; i < 600 && states.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** An uncaught exception goes through the app's crash handler to the crash reporter. */
    @Test
    public void uncaughtExceptionIsRecordedWithTheBreadcrumbs() throws Exception {
        IllegalStateException crash = new IllegalStateException("crash for the test");
        Thread thread = new Thread(() -> {
            throw crash;
        }, "crashing-worker");
        thread.start();
        // The uncaught exception handler runs on the dying thread before it ends, so after join
        // the crash handler has already logged.
        thread.join();

        // Matched by identity with the thrown exception, so other logged crashes under the same
        // tag are ignored.
        ShadowLog.LogItem record = ShadowLog.getLogsForTag("CrashReporter").stream()
                .filter(item -> item.throwable == crash).findFirst().orElse(null);
        assertNotNull(record);
        // The message carries the breadcrumbs, which include the line logged when the app was
        // created.
        assertTrue(record.msg, record.msg.contains("EzReceiptsApp: Application created!"));
    }

    /** The chat started with the app, and its calls do not break the app. */
    @Test
    public void chatCallsDoNotBreakTheApp() {
        IntercomChatComponent chat = AppInjector.tryGetInstance().getInstance(IntercomChatComponent.class);
        // Checks that the app singleton is the Robolectric application, the same object passed to
        // initialize below.
        assertSame(app, EzReceiptsApp.getInstance());
        chat.initialize(app);
        chat.logout();
    }
}
