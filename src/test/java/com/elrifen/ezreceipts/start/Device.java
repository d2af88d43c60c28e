package com.elrifen.ezreceipts.start;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowServiceManager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.provider.Settings;

import com.elrifen.ezreceipts.comm.OidcTenantRegistry;
import com.elrifen.ezreceipts.comm.RunMode;
import com.elrifen.ezreceipts.comm.RunModesParser;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.prinora.TenantOidcConfig;
import app.prinora.TenantOidcConfigs;

import app.imagefiles.ImageFiles;
import app.logging.LogManager;
import app.phone.PreferenceStore;
import devicekeystore.AndroidKeyStoreStandIn;
import toothpick.Toothpick;

/**
 * What the device and its install give the app under Robolectric, for the start runner and the
 * tests: the manifest's install-time permissions, a camera, a keystore, Play services (PlayServices), an Android
 * ID, mounted external storage, a validated internet connection, and the run modes. The app opens
 * assets/run_modes.xml through a class whose name its code hides (FileUtil.openAsset), so the host
 * parses the same asset with the app's RunModesParser and hands RunMode the list it caches (pointed
 * at LocalServer's port when a test started it; call LocalServer.start() first).
 */
public final class Device {

    private Device() {
    }

    public static void prepare(Application app) throws Exception {
        String[] requested = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (requested != null) {
            shadowOf(app).grantPermissions(requested);
        }
        AndroidKeyStoreStandIn.install();
        // A phone has a camera (FeaturesAvailableProviderImpl.hasCamera); Robolectric's device has none.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        // Play services (PlayServices): available, and they give the app its push token.
        PlayServices.install();
        // A device has its Android ID and, online, a validated internet connection.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e71");
        // Its shared storage is mounted (Robolectric reports it removed).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // Robolectric's credential system service answers nothing; the device's Credential Manager
        // is the Play services provider (stubs/androidx/credentials/playservices), found through the
        // manifest as on a device without that service.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        List<?> runModes;
        try (InputStream in = app.getAssets().open("run_modes.xml")) {
            byte[] xml = in.readAllBytes();
            // A test's own stand-in (LocalServer) listens on a free port rather than the asset's.
            if (LocalServer.host() != null) {
                xml = new String(xml, StandardCharsets.UTF_8).replace("127.0.0.1:8443", LocalServer.host())
                        .replace("localhost:8443", LocalServer.host().replace("127.0.0.1", "localhost")).getBytes(StandardCharsets.UTF_8);
            }
            runModes = (List<?>) new RunModesParser(new ByteArrayInputStream(xml)).parse();
        }
        Field cache = RunMode.class.getDeclaredField("runModes");
        cache.setAccessible(true);
        cache.set(null, runModes);
        String host = LocalServer.host();
        if (host != null) {
            // The tenants (res/xml/oidc_tenants.xml) name the asset's port too.
            List<TenantOidcConfig> tenants = new ArrayList<>();
            for (TenantOidcConfig t : TenantOidcConfigs.getConfigs()) {
                tenants.add(new TenantOidcConfig(t.getTenantName(), t.getClientId(), t.getDomain(),
                        t.getBaseUrl().replace("127.0.0.1:8443", host)));
            }
            Field tenantCache = OidcTenantRegistry.class.getDeclaredField("oidcTenants");
            tenantCache.setAccessible(true);
            tenantCache.set(null, tenants);
        }
        // ImageFiles fixes its folders (receipt images, camera, pdf) when first loaded, under the
        // files dir of that test's application; each test's application has a files dir of its own.
        for (String[] folder : new String[][] {{"pdfPath", "/pdf/receipts.pdf"}, {"hccrDir", "/images/hccr"},
                {"importedDir", "/images/imported"}, {"pendingDir", "/images/pending_v2"}, {"cameraDir", "/camera"}}) {
            Field field = ImageFiles.class.getDeclaredField(folder[0]);
            field.setAccessible(true);
            String path = app.getFilesDir() + folder[1];
            field.set(null, field.getType() == String.class ? path : new java.io.File(path));
        }
        // FileProvider keeps the roots it read (the files dir) in a static map: read this install's.
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // The SDK's log upload goes to the app's server (the asset's production run mode: the stand-in).
        com.ts.coresdk.logger.network.TSLogServerProvider.baseUrl =
                "https://" + RunMode.Companion.findProduction().getHostName() + "/";
    }

    /** The app's clock (TimeStorageImpl), instrumented by tests that let time pass: @Config(instrumentedPackages = Device.CLOCK). */
    public static final String CLOCK = "com.elrifen.ezreceipts.a_framework.storage.volatil.TimeStorageImpl";

    /**
     * For tests that let time pass on Robolectric's clock (ShadowSystemClock.advanceBy), which moves
     * only SystemClock: in an instrumented class (CLOCK) System.currentTimeMillis() reads Robolectric's
     * held clock, which this sets to the real time, so that the app's wall clock moves with it.
     */
    public static void holdWallClock() {
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(
                System.currentTimeMillis() - android.os.SystemClock.uptimeMillis()));
    }

    /**
     * A process ends: the next application that Robolectric creates starts afresh (its onCreate
     * makes the log manager and the injection scopes again).
     */
    public static void endProcess() throws Exception {
        restartProcess();
        PlayServices.remove();
        // Each test is a fresh install: what the app stored in its preferences goes with it
        // (PreferenceStore keeps the first application's SharedPreferences for the JVM's life).
        Field prefs = PreferenceStore.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        Object stored = prefs.get(null);
        if (stored != null) {
            ((SharedPreferences) stored).edit().clear().commit();
        }
        // Likewise the encrypted preferences (saved login, last and saved user names).
        Field encrypted = app.phone.EncryptedPreferences.class.getDeclaredField("instance");
        encrypted.setAccessible(true);
        encrypted.set(null, null);
        // And its database: the helper is a process-wide singleton that would keep the last
        // install's rows (logo records whose files went with that install's files dir).
        Field db = com.elrifen.framework.android.bean.persistence.ElrifenDbHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        if (db.get(null) != null) ((android.database.sqlite.SQLiteOpenHelper) db.get(null)).close();
        db.set(null, null);
    }

    /**
     * Opens a BaseActivity screen. Its debug fault injection is on (the flag's class name is hidden,
     * and a failed lookup counts as on): onStart throws two times in three by the clock, which
     * Robolectric holds still, so the screen is opened again a millisecond later, as a user would
     * reopen it, until a start gets through.
     */
    public static <T extends android.app.Activity> org.robolectric.android.controller.ActivityController<T> open(
            Class<T> type, android.content.Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type);
        for (int attempt = 0; ; attempt++) {
            try {
                return org.robolectric.Robolectric.buildActivity(type, intent).setup();
            } catch (ArithmeticException injected) {
                if (attempt == 20) throw injected;
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(1));
            }
        }
    }

    /**
     * Ends the app's process but keeps its install: what the app stored in its preferences stays
     * for the next start (EzReceiptsApp.onCreate called again), as on a device (settings: theme).
     * What the process held goes: the log manager, the injection scopes and the API client, built
     * once per process with the signed-in user's session (its cookie).
     */
    public static void restartProcess() throws Exception {
        Field instance = LogManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Toothpick.reset();
        Field retrofit = com.elrifen.framework.android.comm.http.RetrofitClientInstance.class.getDeclaredField("retrofit");
        retrofit.setAccessible(true);
        retrofit.set(null, null);
    }
}
