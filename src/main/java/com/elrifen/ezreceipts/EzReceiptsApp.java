/*
 * Sets up the process-wide application object. onCreate sets the night mode, builds the Rx
 * schedulers, injector bindings and logger, and installs a crash handler. It then registers the
 * database helper, executors, event bus, session storage, image loader and data stores in the
 * ServiceLocator before starting PnsSyncManager and the chat component. The static instance,
 * assigned first in onCreate, lets other code reach the main handler, version data, user-agent
 * string and server lookups. Connectivity changes are rebroadcast locally, and the feature flag
 * provider is closed whenever the process stops.
 */
package com.elrifen.ezreceipts;

import app.prinora.TenantOidcConfig;

import repository.ServerRepository;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import broadcast.LocalBroadcaster;
import app.di.AppInjector;
import app.di.Bindings;
import concurrent.ThreadPool;
import io.reactivex.Scheduler;
import schedulers.SchedulerProvider;
import receipt.ReceiptOptions;
import defaults.ReceiptDefaults;
import locator.ServiceLocator;
import app.logging.LogManager;
import app.logging.Logger2;
import app.root.CrashReporter;
import app.phone.DateFormatter;
import app.phone.EncryptedPreferences;
import app.phone.PreferenceStore;
import app.ui.ImageLoader;
import crypto.FileEncryptor;
import providers.DeviceInfoProvider;
import providers.FeatureFlagProvider;

import com.elrifen.ezreceipts.a_framework.intercom.IntercomChatComponent;
import com.elrifen.ezreceipts.bean.store.CfmsSettingsStore;
import com.elrifen.ezreceipts.bean.store.ClaimStore;
import com.elrifen.ezreceipts.bean.store.ImageInfoStore;
import com.elrifen.ezreceipts.bean.store.NotificationStore;
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore;
import com.elrifen.ezreceipts.comm.OidcTenantRegistry;
import com.elrifen.ezreceipts.comm.ReceiptSubmitService;
import com.elrifen.ezreceipts.comm.RunMode;
import com.elrifen.ezreceipts.comm.Session;
import com.elrifen.ezreceipts.comm.SessionStorageImpl;
import com.elrifen.ezreceipts.comm.SessionStorageProvider;
import com.elrifen.ezreceipts.fcm.PnsSyncManager;
import com.elrifen.ezreceipts.ui.activity.BaseActivity;
import com.elrifen.framework.android.bean.persistence.ElrifenDbHelper;
import com.elrifen.framework.comm.EventBus;
import com.elrifen.framework.comm.LockedRequestQueue;
import com.elrifen.framework.comm.ResolverFactory;

import java.lang.Thread.UncaughtExceptionHandler;
import java.security.GeneralSecurityException;
import java.util.Locale;
import java.util.logging.Level;

import javax.inject.Inject;

/**
 * Accessors below read the static instance and injected fields, so they only work after onCreate
 * has run.
 */
public class EzReceiptsApp extends Application {

    @Inject
    DeviceInfoProvider deviceInfoProvider;

    @Inject
    FeatureFlagProvider featureFlagProvider;

    @Inject
    IntercomChatComponent intercomChatComponent;

    @Inject
    ServerRepository serverRepository;

    /**
     * Kept so reportException can send handled throwables through the same log, record and
     * delegate path as uncaught ones.
     */
    private CrashHandler uncaughtHandler;

    /**
     * Null until onCreate assigns it. The network callback's broadcast also goes through this
     * reference.
     */
    public static EzReceiptsApp instance;

    public static EzReceiptsApp getInstance() {
        return instance;
    }

    /**
     * Returns null when the encrypted read throws. CrashHandler passes this value to shouldReport,
     * so it must handle null.
     */
    public static String getLogoUsername() {
        try {
            return EncryptedPreferences.getInstance().getString("prefUsernameForLogo");
        } catch (EzReceiptsApp$IOException ex) {
            return null;
        }
    }

    /**
     * Created in onCreate on the main thread, so the no-argument Handler binds to the main looper.
     */
    private Handler mainHandler;

    protected Logger2 logger;

    /**
     * Each store is registered under its class key for later ServiceLocator lookups. The user data
     * store is also handed to CrashReporter. A GeneralSecurityException from FileEncryptor is
     * rethrown unchecked, so startup aborts instead of running without that encryptor.
     */
    private void initStores() {
        UserLocalDataStore userLocalDataStore = new UserLocalDataStore();
        ServiceLocator.register(UserLocalDataStore.class, userLocalDataStore);
        CrashReporter.getInstance().registerStore(userLocalDataStore);
        try {
            ServiceLocator.register(FileEncryptor.class, new FileEncryptor());
        } catch (GeneralSecurityException gse) {
            throw new RuntimeException(gse);
        }
        ServiceLocator.register(ClaimStore.class, new ClaimStore());
        ServiceLocator.register(CfmsSettingsStore.class, new CfmsSettingsStore());
        ServiceLocator.register(ImageInfoStore.class, new ImageInfoStore());
        ServiceLocator.register(com.elrifen.ezreceipts.ui.util.ScrollPositionTracker.class, new com.elrifen.ezreceipts.ui.util.ScrollPositionTracker());
        ServiceLocator.register(NotificationStore.class, new NotificationStore());
    }

    /**
     * Defaults to true. In this class it is only read by isEnabled and written by setEnabled.
     */
    private boolean enabled = true;

    /**
     * The night mode is only overridden when the preference key exists; otherwise AppCompat's
     * default is left in place. It runs at the start of onCreate, before any activity exists, so
     * the first activity already uses the chosen mode.
     */
    private void applyDarkTheme() {
        try {
            if (PreferenceStore.getInstance().contains("prefIsDarkTheme")) {
                AppCompatDelegate.setDefaultNightMode(
                        PreferenceStore.getInstance().getBooleanDefault("prefIsDarkTheme", false) ?
                                AppCompatDelegate.MODE_NIGHT_YES :
                                AppCompatDelegate.MODE_NIGHT_NO
                );
            }
        } catch (EzReceiptsApp$IOException ignored) {}
    }

    /**
     * The handler that was the default before this call is captured and passed in, so crashes
     * still reach it after the new handler has done its logging and recording. This reads the
     * logger field, so it must run after onCreate assigns logger; otherwise a null logger would be
     * captured.
     */
    private void installCrashHandler() {
        //Default fallback handler
        final UncaughtExceptionHandler fallbackHandler = Thread.getDefaultUncaughtExceptionHandler();
        final CrashReporter crashReporter = CrashReporter.getInstance();
        uncaughtHandler = new CrashHandler(logger, Thread.getDefaultUncaughtExceptionHandler(), fallbackHandler, crashReporter);
        //Install the handler that logs and reports crashes before delegating them.
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
    }

    /**
     * maxMemory is in bytes; a limit of 268435456 would be logged as "maxProcessMemory:
     * 268435456".
     */
    private void logMemory() {
        Runtime rt = java.lang.Runtime.getRuntime();
        long maxMem = rt.maxMemory();
        logger.info(new StringBuilder().append("maxProcessMemory: ").append(maxMem).toString());
    }

    /**
     * Logs raw pixel sizes, for example "screenDimension: 1080x2400".
     */
    private void logScreenDimensions() {
        Resources r = getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        logger.info(new StringBuilder().append("screenDimension: ").append(dm.widthPixels).append("x").append(dm.heightPixels).toString());
    }

    /**
     * Logs the crashing thread, records the throwable with CrashReporter, then hands the crash to
     * one of two delegate handlers.
     */
    private static class CrashHandler implements UncaughtExceptionHandler {

        private final Logger2 debugHandler;

        private final UncaughtExceptionHandler releaseHandler;

        private final UncaughtExceptionHandler defaultHandler;

        private final CrashReporter prefs;

        public CrashHandler(Logger2 debugHandler, UncaughtExceptionHandler releaseHandler, UncaughtExceptionHandler defaultHandler, CrashReporter prefs) {
            this.debugHandler = debugHandler;
            this.defaultHandler = defaultHandler;
            this.releaseHandler = releaseHandler;
            this.prefs = prefs;
        }

        // Picks the delegate handler depending on the crash reporter's decision for the logo user.
        private void dispatchException(Thread t, Throwable e) {
            // When shouldReport is true for the logo username, the crash goes to releaseHandler;
            // otherwise it goes to defaultHandler.
            if (prefs.shouldReport(getLogoUsername())) {
                releaseHandler.uncaughtException(t, e);
                return;
            }
            defaultHandler.uncaughtException(t, e);
        }

        @Override
        public void uncaughtException(Thread t, Throwable throwable) {
            // If logging or recording throws, the catch block still dispatches the original
            // throwable, so delegation is not skipped.
            try {
                debugHandler.error(new StringBuilder().append("Crash in thread ").append(t.getName()).toString());
                prefs.recordException(throwable);
                dispatchException(t, throwable);
            } catch (Throwable th) {
                dispatchException(t, throwable);
            }
        }
    }

    /**
     * A NameNotFoundException for the app's own package is turned into an unchecked exception
     * instead of returning a default.
     */
    public int getVersionCode() {
        PackageManager pm = getPackageManager();
        try {
            return pm.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException nnfe) {
            throw new RuntimeException(nnfe);
        }
    }

    public String getVersionName() {
        PackageManager pm = getPackageManager();
        try {
            return pm.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException nnfe) {
            throw new RuntimeException(nnfe);
        }
    }

    /**
     * Maps the repository's title through RunMode.findByHost. Null is returned when reading from
     * the repository throws.
     */
    public RunMode getServerClient() {
        try {
            String url = serverRepository.getTitle();
            return RunMode.findByHost(url);
        } catch (EzReceiptsApp$IOException ignored) { }
        return null;
    }

    /**
     * Returns null if the read throws; getUserAgent then appends the text "null".
     */
    public String getAndroidId() {
        try {
            return Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (EzReceiptsApp$IOException ignored) { }
        return null;
    }

    /**
     * Does the same as getServerClient but reads the repository's footer.
     */
    public RunMode getServerClientAlt() {
        try {
            String url = serverRepository.getFooter();
            return RunMode.findByHost(url);
        } catch (EzReceiptsApp$IOException ignored) { }
        return null;
    }

    /**
     * Maps the repository's subtitle to a tenant configuration by name, returning null if reading
     * throws.
     */
    public TenantOidcConfig getServerApi() {
        try {
            String url = serverRepository.getSubtitle();
            return OidcTenantRegistry.findByName(url);
        } catch (EzReceiptsApp$IOException ignored) { }
        return null;
    }

    public Handler getHandler() {
        return mainHandler;
    }

    /**
     * The locale part is always Locale.US, not the device locale. With placeholder values the
     * result looks like "EZReceipts/V (MODEL; OS; en_US)(ID)(TS)". The timestamp makes the string
     * differ between calls.
     */
    public String getUserAgent() {
        String workingOs = Locale.US.toString();
        StringBuilder sb = new StringBuilder();
        sb.append("EZReceipts/");
        sb.append(getVersionName());
        sb.append(" (");
        String te = deviceInfoProvider.getDeviceModel();
        sb.append(te);
        sb.append("; ");
        String ao = deviceInfoProvider.getOsVersion();
        sb.append(ao);
        sb.append("; ");
        sb.append(workingOs);
        sb.append(")(");
        String id = getAndroidId();
        sb.append(id);
        sb.append(")(");
        String timestamp = DateFormatter.timestamp();
        sb.append(timestamp);
        sb.append(")");
        return sb.toString();
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void onCreate() {
        // instance is set right after super.onCreate so later steps, including broadcasts, can
        // reach the app statically.
        super.onCreate();
        instance = this;

        applyDarkTheme();
        ReceiptOptions.setDefaultScheduler(ReceiptDefaults.scheduler());
        // The same two executors behind the IO and computation schedulers are also handed to the
        // EventBus below, so that work and event delivery share those executors.
        ThreadPool dbExecutor = new ThreadPool(1);
        Scheduler ioScheduler = SchedulerProvider.fromExecutor(dbExecutor);
        ReceiptOptions.setIoScheduler(ioScheduler);
        ThreadPool computeExecutor = new ThreadPool(1);
        Scheduler computeScheduler = SchedulerProvider.fromExecutor(computeExecutor);
        ReceiptOptions.setComputationScheduler(computeScheduler);
        LogManager.createInstance();
        LogManager.getInstance().setLevel(Level.OFF);
        // The injector is created and installed before the logger is fetched. The injected fields
        // are only used after this point.
        AppInjector.initInstance2();
        Bindings.install(AppInjector.tryGetInstance());
        Bindings.bindApplication(this);
        logger = LogManager.getInstance().getLogger(EzReceiptsApp.class);

        logMemory();
        logScreenDimensions();
        // This must follow the logger assignment above, because CrashHandler captures the logger
        // field when it is constructed.
        installCrashHandler();
        mainHandler = new Handler();

        ServiceLocator.register(SQLiteOpenHelper.class, ElrifenDbHelper.getInstance(this));
        ServiceLocator.register(ThreadPool.class, new ThreadPool(5));
        ServiceLocator.register(ResolverFactory.class, new ResolverFactory());
        ServiceLocator.register(EventBus.class, new EventBus(dbExecutor, computeExecutor));
        ServiceLocator.register(LockedRequestQueue.class, new LockedRequestQueue());
        SessionStorageProvider storageProvider = new SessionStorageProvider();
        // The cast assumes the provider returns a SessionStorageImpl and throws ClassCastException
        // otherwise. Each launch saves a new empty Session.
        SessionStorageImpl sessionStorage = (SessionStorageImpl) storageProvider.get();
        sessionStorage.saveSession(new Session());
        logger.info("New session created!");

        ServiceLocator.register(ImageLoader.class, ImageLoader.getInstance());
        initStores();

        PreferenceStore prefs = PreferenceStore.getInstance();

        BasePersistedDataCleaner dataCleaner = new UpgradeDataCleaner();
        //clean data depending on the last stored app version code
        dataCleaner.cleanup(prefs.getInt("lastAppVersionCode", -1));

        ServiceLocator.register(ReceiptSubmitService.class, new ReceiptSubmitService());

        registerNetworkCallback();
        PnsSyncManager.start();
        logger.info("Application created!");

        CrashReporter.getInstance().addBreadcrumb(new StringBuilder().append(getClass().getSimpleName()).append(": Application created!").toString());
        intercomChatComponent.initialize(this);

        // ProcessLifecycleOwner reports onStop when the app as a whole goes to the background, so
        // the flag provider is closed on each such transition.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStop(LifecycleOwner owner) {
                try {
                    featureFlagProvider.close();
                } catch (EzReceiptsApp$IOException ignored) {}
            }
        });
    }

    /**
     * Registers a default-network callback that mirrors connectivity into BaseActivity's
     * first-dialog flag and into a local "connectivityChanged" broadcast.
     */
    private void registerNetworkCallback() {
        try {
            final var connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                private void broadcastConnectivity(boolean isReady) {
                    try {
                        Intent intent = new Intent("connectivityChanged");
                        // Receivers read the boolean extra "isNetworkReady": true from
                        // onAvailable, false from onLost.
                        intent.putExtra("isNetworkReady", isReady);
                        LocalBroadcaster.getInstance(EzReceiptsApp.getInstance()).sendBroadcast(intent);
                    } catch (EzReceiptsApp$IOException ignored) {}
                }

                @Override
                public void onAvailable(Network network) {
                    try {
                        super.onAvailable(network);
                        BaseActivity.setFirstNoNetworkDialog(true);
                        broadcastConnectivity(true);
                        logger.info("Network ready: true");
                    } catch (EzReceiptsApp$IOException ignored) {}
                }

                @Override
                public void onLost(Network network) {
                    try {
                        super.onLost(network);
                        BaseActivity.setFirstNoNetworkDialog(false);
                        broadcastConnectivity(false);
                        logger.info("Network ready: false");
                    } catch (EzReceiptsApp$IOException ignored) {}
                }
            };
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        } catch (EzReceiptsApp$IOException ignored) {}
    }

    @Override
    public void onTerminate() {
        try {
            super.onTerminate();
            logger.info("App terminated!");
        } catch (EzReceiptsApp$IOException ignored) {}
    }

    public void setEnabled(boolean enabled) {
        try {
            this.enabled = enabled;
        } catch (EzReceiptsApp$IOException ignored) {}
    }

    /**
     * Runs a handled throwable through the installed CrashHandler on the current thread, so it is
     * logged, recorded and passed to a delegate handler like an uncaught crash. Calling it before
     * onCreate would find uncaughtHandler still null.
     */
    public void reportException(Throwable throwable) {
        try {
            uncaughtHandler.uncaughtException(Thread.currentThread(), throwable);
        } catch (EzReceiptsApp$IOException ignored) {}
    }

}
