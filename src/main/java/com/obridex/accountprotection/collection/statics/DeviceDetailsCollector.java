/*
 * Builds a snapshot of device, OS build, settings, network, sensor, storage and security
 * attributes inside the Collectable handed to collect. collect stores that target in a field and
 * then runs a fixed sequence of private helpers. Most helpers first ask collectionDisabled whether
 * their key is on the configuration's ignore list, then query an Android system service, a Build
 * field, the settings provider or a /proc file, and write one entry under that key. Many entries
 * are small nested Collectable records. Most helpers catch Throwable and log it, so a failing
 * attribute leaves only its own key absent.
 */
package com.obridex.accountprotection.collection.statics;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.euicc.EuiccManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;
import androidx.core.os.ConfigurationCompat;
import androidx.core.os.LocaleListCompat;

import com.obridex.accountprotection.api.LocationData;
import com.obridex.accountprotection.collection.LocationEvent;
import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.datamanagement.location.LastKnownLocationCollectionStrategy;
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationManager;
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationManagerImp;
import com.obridex.accountprotection.collection.impl.CollectorBase;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * One instance keeps its Context, TelephonyManager and configuration manager for its whole life.
 * Each collect call replaces the target record, so two overlapping calls on one instance would
 * write into whichever target was stored last.
 */
public class DeviceDetailsCollector extends CollectorBase {
    /**
     * The target of the current run. It is null until collect assigns it, and every collect helper
     * writes through it, so no helper can run before collect has set it.
     */
    private Collectable mCollectionAttributes;
    /**
     * Fetched once at construction. Only the cellular network step reads it; the data roaming
     * check fetches its own TelephonyManager.
     */
    private final TelephonyManager mTelephonyManager;
    private final Context mContext;
    /**
     * This singleton supplies the ignore list that collectionDisabled reads on every gated step.
     */
    private TSRiskIDConfigurationManager mConfigManager;
    /**
     * Each KEY_ constant has two roles. It is the attribute name written to the target, and it is
     * the entry matched against the ignore list, so renaming one changes both the output and the
     * configuration entry that turns it off.
     */
    private static final String KEY_ALARM_ALERT_PATH = "alarmAlertPath";
    private static final String KEY_BASE_OS = "baseOs";
    private static final String KEY_END_BUTTON_BEHAVIOUR = "endButtonBehaviour";
    private static final String KEY_FONT_SCALE = "fontScale";
    private static final String KEY_TEXT_AUTO_PUNCTUATE = "textAutoPunctuate";
    private static final String KEY_TEXT_AUTO_REPLACE_ENABLE = "textAutoReplaceEnable";
    private static final String KEY_ADB_ENABLED = "adbEnabled";
    private static final String KEY_RTT_CALLING_MODE = "rttCallingMode";
    private static final String KEY_SCREEN_OFF_TIME_OUT = "screenOffTimeOut";
    private static final String KEY_TIME_12_24 = "time12Or24";
    private static final String KEY_TRANSITION_ANIMATION_SCALE = "transitionAnimationScale";
    private static final String KEY_DATA_ROAMING_ENABLED = "dataRoamingEnabled";
    private static final String KEY_DEVELOPMENT_SETTINGS_ENABLED = "developmentSettingsEnabled";
    private static final String KEY_KERNEL_VERSION = "kernelVersion";
    private static final String KEY_WINDOW_ANIMATION_SCALE = "windowAnimationScale";
    private static final String KEY_ANDROID_SDK_VERSION = "androidSdkVersion";
    private static final String KEY_BOARD = "board";
    private static final String KEY_CRYPTO_BINDING_DATA = "cryptoBindingData";
    private static final String KEY_BOOTLOADER = "bootloader";
    private static final String KEY_BRAND = "brand";
    private static final String KEY_BUILD_TIME = "buildTime";
    private static final String KEY_DISPLAY = "display";
    private static final String KEY_FINGERPRINT = "fingerprint";
    private static final String KEY_HARDWARE = "hardware";
    private static final String KEY_HOST = "host";
    private static final String KEY_ID = "id";
    private static final String KEY_MANUFACTURER = "manufacturer";
    private static final String KEY_MODEL = "deviceModel";
    private static final String KEY_PRODUCT = "buildProduct";
    private static final String KEY_SKU = "sku";
    private static final String KEY_ODM_SKU = "odmSKU";
    private static final String KEY_SOC_MANUFACTURER = "socManufacturer";
    private static final String KEY_SOC_MODEL = "socModel";
    private static final String KEY_FINGERPRINTED_PARTITIONS = "fingerprintedPartitions";
    private static final String KEY_SUPPORTED_32_BIT_ABIS = "supported32BitAbis";
    private static final String KEY_SUPPORTED_64_BIT_ABIS = "supported64BitAbis";
    private static final String KEY_SUPPORTED_ABIS = "supportedAbis";
    private static final String KEY_ABI_TYPE = "abiType";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_BUILD_TYPE = "buildType";
    private static final String KEY_USER = "buildUser";
    private static final String KEY_RADIO_VERSION = "radioVersion";
    private static final String KEY_SECURITY_PATCH = "securityPatch";
    private static final String KEY_OS_VERSION = "osVersion";
    private static final String KEY_CPU_ARCH = "cpuArch";
    private static final String KEY_CPU_CORES = "cpuCores";
    private static final String KEY_CPU_PROC_INFO = "cpuProcInfo";
    private static final String KEY_GPU = "gpu";
    private static final String KEY_APK_HASH_VALUE = "apkHashValue";
    private static final String KEY_BATTERY = "battery";
    private static final String KEY_MEMORY = "memory";
    private static final String KEY_OS_TYPE = "osType";
    /**
     * The value written for osType is fixed and does not depend on the device.
     */
    private static final String VAL_OS_TYPE = "Android";
    private static final String KEY_TIME_ZONE = "timezone";
    private static final String KEY_TIME_ZONE_OFFSET = "timezoneOffset";
    private static final String KEY_TIME_LANGUAGE_REGION = "timeLanguageRegion";
    private static final String KEY_DEVICE = "device";
    private static final String KEY_SCREEN = "screen";
    private static final String KEY_SENSOR_NAMES = "sensors";
    private static final String KEY_CAMERA = "camera";
    private static final String KEY_GLES_VERSION = "glesVersion";
    private static final String KEY_CELLULAR_NETWORK = "cellularNetwork";
    private static final String KEY_RINGTONE_SOURCE = "ringtoneSource";
    private static final String KEY_USB_DEVICES = "usbDevices";
    private static final String KEY_LOCATION_DATA = "locationData";
    private static final String KEY_WIFI_INFO = "wifiInfo";
    private static final String KEY_SECURITY = "security";
    private static final String KEY_INPUT_DEVICES = "inputDevices";
    private static final String KEY_INSTALL_LOCATION = "installLocation";
    private static final String KEY_ENV_PARAMS = "envParams";
    private static final String KEY_DEFAULT_INPUT_METHOD = "defaultInputMethod";
    private static final String KEY_TOUCH_EXPLORATION_ENABLED = "touchExplorationEnabled";
    private static final String KEY_ACCESSIBILITY_ENABLED_SERVICES = "accessibilityEnabledServices";
    private static final String KEY_ACCESSIBILITY_ENABLED = "accessibilityEnabled";
    private static final String KEY_ACCESSIBILITY_EVENT_TYPES = "accessibilityEventTypes";
    private static final String KEY_IS_DEBUGGER_ENABLED = "isDebuggerEnabled";
    private static final String KEY_ESIM_AVAILABILITY = "isESIMAvailable";
    private static final String KEY_ESIM_USAGE = "isESIMInUsage";
    private static final String KEY_SHARE_SCREEN = "isShareScreenOn";
    private static final String KEY_DEFAULT_KEYBOARD = "defaultKeyboard";
    private static final String KEY_PACKAGE_INSTALLER_SOURCE = "packageInstallerSource";

    // Placeholder MAC address reported when the real one is not available
    private static final String INVALID_HARDWARE_ADDRESS = "02:00:00:00:00:00";


    /**
     * Instantiates a new Device details collector.
     *
     * @param context the context
     */
    public DeviceDetailsCollector(final Context context) {
        super();
        // getSystemService is called here with the caller's Context. The manager is kept so that
        // collectNetworkInfoIfEnabled does not have to look it up on each run.
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mContext = context;
        // The instance is taken once, but collectionDisabled asks it for the ignore list on every
        // check. The list in force is therefore the one the manager returns at collection time.
        mConfigManager = TSRiskIDConfigurationManager.getInstance(context);
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean collect(Collectable deviceMetaData, Collector.CollectorCallback completionCallback) {
        // This assignment has to come first. Every helper below puts its entries into
        // mCollectionAttributes, so without it they would write into the previous run's record or
        // hit null.
        mCollectionAttributes = deviceMetaData;

        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "***** start collecting device attributes *****");

        // The helpers do not read each other's results; each only adds entries. Their order can
        // change, except that the partition step stays inside collectBuildDataIfEnabled.
        collectScreenParamsIfEnabled();
        collectBatteryStateIfEnabled();
        collectMemoryStateIfEnabled();
        collectBuildDataIfEnabled();
        // This step, collectESIMParamsIfEnabled and collectShareScreenDetectionIfEnabled have no
        // try block of their own. An exception from any of them leaves collect at once, so the
        // later steps do not run and collect does not return.
        collectNetworkInfoIfEnabled();
        collectCPUInfoIfEnabled();
        collectSensorsInfoIfEnabled();
        collectUSBDevicesInfoIfEnabled();
        collectEnvParamsIfEnabled();
        collectInstallLocationIfEnabled();
        collectWifiInfoIfEnabled();
        collectInputDevicesIfEnabled();
        collectSettingsParamsIfEnabled();
        collectGlesVersionParamIfEnabled();
        collectRingtoneSourceIfEnabled();
        collectTimeLanguageRegionParamsIfEnabled();
        collectDefaultInputMethodIfEnabled();
        collectSecurityParamsIfEnabled();
        collectCameraParamsIfEnabled();
        // The timezone step does not consult the ignore list. Its two keys are written on every
        // run unless the lookup throws.
        collectTimeZoneParamsIfEnabled();
        collectCryptoBindingDataIfEnabled();
        collectAccessibilityDetectionIfEnabled();
        collectESIMParamsIfEnabled();
        collectShareScreenDetectionIfEnabled();

        // These three steps also skip the ignore list. Installer source, debugger state and
        // default keyboard are attempted on every run.
        collectInstallerSourceInfo();
        collectIsDebuggerEnabled();
        collectIsDefaultKeyboard();

        TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "------ device attributes collection completed ------");
        // true is returned once the whole sequence has finished. The completionCallback argument
        // is not used anywhere in this method.
        return true;
    }


    @Override
    public String getID() {
        // "device" is the identifier this collector reports to the collection framework.
        return "device";
    }


    @Override
    public String toString() {
        // Only the simple class name is returned, without instance state, so two instances print
        // alike.
        return DeviceDetailsCollector.class.getSimpleName();
    }

    /**
     * This is a no-op: collect does all its work synchronously before returning, so there is no
     * pending work to stop.
     */
    @Override
    public void cancel() {
    }

    /**
     * Collects the screen dimensions.
     */
    private void collectScreenParamsIfEnabled() {
        try {
            // When "screen" is on the ignore list, nothing is read and no screen entry is written.
            if (!collectionDisabled(KEY_SCREEN)) {

                // DisplayMetrics from resources gives the size the app's resources see. It can be
                // smaller than the full display, which is why it is stored as the "available"
                // pair.
                final DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

                @SuppressLint("HardwareIds") final int availableHeight = dm.heightPixels;
                @SuppressLint("HardwareIds") final int availableWidth = dm.widthPixels;

                // getMaximumWindowMetrics gives the largest bounds a window could take. It exists
                // only from API 30; on older releases the call throws NoSuchMethodError, the catch
                // below logs it, and no screen entry is written. The window service is looked up
                // twice, once for height and once for width.
                final int height = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics().getBounds().height();
                final int width = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getMaximumWindowMetrics().getBounds().width();
                mCollectionAttributes.put(KEY_SCREEN, new Screen(height, width, availableHeight, availableWidth));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }

    }

    private void collectBatteryStateIfEnabled() {
        try {
            // All the battery values come from one sticky ACTION_BATTERY_CHANGED intent, so they
            // describe the same moment.
            if (!collectionDisabled(KEY_BATTERY)) {
                // Are we charging / charged?
                final IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                final Intent batteryStatus;
                // The registerReceiver overload that takes a flags argument exists from API 33
                // (TIRAMISU). Older releases use the two-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    //noinspection InlinedApi
                    batteryStatus = mContext.registerReceiver(null, ifilter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    // A null receiver registers nothing. The call only returns the last sticky
                    // battery broadcast, so there is nothing to unregister afterwards.
                    batteryStatus = mContext.registerReceiver(null, ifilter);
                }

                // Each int extra falls back to -1 when it is missing, so -1 marks an unknown
                // reading in the record.
                final int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                // A full battery counts as charging. A status of FULL on a charger gives true,
                // while DISCHARGING, NOT_CHARGING or a missing extra gives false.
                final boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL;

                // The level is stored raw and the scale is stored next to it rather than as a
                // percentage. For example, level 45 with scale 100 means 45%, and a consumer has
                // to divide the two itself.
                final int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

                // A missing health extra reads as 0. That matches none of the health constants, so
                // batteryHealthStringDescription reports "unknown" through its default branch.
                final int health = batteryStatus.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                final String batHealth = batteryHealthStringDescription(health);

                final int temperature = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                final int voltage = batteryStatus.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                final int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                final int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                // The plugged code is turned into text. -1 (missing) and 0 both become
                // "unplugged".
                final String description = batteryPluggedState(plugged);
                final boolean isPresent = batteryStatus.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
                // The capacity comes from reflection and is 0 when that fails, so 0 here means
                // unknown rather than empty.
                final double capacity = getBatteryCapacity(mContext);

                mCollectionAttributes.put(KEY_BATTERY, new Battery(isCharging, level, batHealth, temperature, voltage, scale, description, isPresent, capacity));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }


    }

    /**
     * The capacity is read through reflection: the method constructs
     * com.android.internal.os.PowerProfile with the Context, then invokes its getBatteryCapacity.
     * Any failure is logged and 0 is returned. That includes a missing class, blocked access to
     * the internal API, or a result that cannot be cast to double.
     */
    private double getBatteryCapacity(Context context) {
        try {
            final Class<?> powerProfileClass = Class.forName("com.android.internal.os.PowerProfile");
            final Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context);
            // The boxed return value of invoke is unboxed by this cast, so a non-Double result
            // throws a ClassCastException. The catch below turns that into the 0 fallback.
            return (double) Class.forName("com.android.internal.os.PowerProfile")
                    .getMethod("getBatteryCapacity")
                    .invoke(powerProfile);
        } catch (Throwable e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", e);
        }
        return 0;
    }

    /**
     * Only the AC, USB and wireless codes get their own text. Every other value, including -1 for
     * a missing extra, is reported as "unplugged".
     */
    private String batteryPluggedState(int state) {
        switch (state) {
            case BatteryManager.BATTERY_PLUGGED_AC:
                return "battery plugged AC";
            case BatteryManager.BATTERY_PLUGGED_USB:
                return "battery plugged USB";
            case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                return "battery plugged Wireless";
            default:
                return "unplugged";
        }
    }

    /**
     * The health constant becomes lower-case text. Codes not listed here share the "unknown" text
     * with BATTERY_HEALTH_UNKNOWN.
     */
    private String batteryHealthStringDescription(int value) {
        switch (value) {
            case BatteryManager.BATTERY_HEALTH_COLD: {
                return "cold";
            }
            case BatteryManager.BATTERY_HEALTH_DEAD: {
                return "dead";
            }
            case BatteryManager.BATTERY_HEALTH_GOOD: {
                return "good";
            }
            case BatteryManager.BATTERY_HEALTH_OVERHEAT: {
                return "overheat";
            }
            case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: {
                return "over voltage";
            }
            case BatteryManager.BATTERY_HEALTH_UNKNOWN: {
                return "unknown";
            }
            case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: {
                return "unspecified failure";
            }
            default: {
                return "unknown";
            }
        }
    }

    @SuppressLint("InlinedApi")
    private void collectMemoryStateIfEnabled() {
        try {
            if (!collectionDisabled(KEY_MEMORY)) {

                // getMemoryInfo fills this object in place. totalMem is read from it after the
                // call.
                final ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                activityManager.getMemoryInfo(memoryInfo);

                // Two volumes are measured: the internal data partition and the primary external
                // storage directory. Each gets its own StatFs and its own block size.
                final File dataDir = Environment.getDataDirectory();
                final File ext = Environment.getExternalStorageDirectory();

                // Get total available internal storage space
                final StatFs statFs = new StatFs(dataDir.getPath());
                // Get total available external storage space
                final String path = ext.getPath();
                final StatFs statFsExt = new StatFs(path);

                // Each total is block count times block size. For example, 1,000,000 blocks of
                // 4096 bytes give 4,096,000,000 bytes, which formatSize turns into "3906 MB".
                final long blockSizeBytes = statFs.getBlockSizeLong();
                final long blockSizeBytesExt = statFsExt.getBlockSizeLong();
                final long totalInternalStorageBytes = statFs.getBlockCountLong() * blockSizeBytes;
                final long totalExternalStorageBytes = statFsExt.getBlockCountLong() * blockSizeBytesExt;
                // Free space uses getAvailableBlocksLong, which counts the blocks available to
                // applications rather than every free block.
                final long freeInternalStorageBytes = statFs.getAvailableBlocksLong() * blockSizeBytes;
                final long freeExternalStorageBytes = statFsExt.getAvailableBlocksLong() * blockSizeBytesExt;

                // All five sizes go through formatSize, so the record holds strings such as "3906
                // MB" rather than byte counts.
                mCollectionAttributes.put(KEY_MEMORY, new MemoryInfo(formatSize(memoryInfo.totalMem), formatSize(totalInternalStorageBytes), formatSize(totalExternalStorageBytes),
                        formatSize(freeInternalStorageBytes), formatSize(freeExternalStorageBytes)));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }

    }

    /**
     * The size is divided by 1024 at most twice, with integer division. 1023 gives "1023 B", and
     * 5,000,000 gives 4882 then "4 MB". Anything larger stays in MB, so 64 GiB gives "65536 MB".
     */
    private String formatSize(long size) {
        String suffix = "B";

        if (size >= 1024) {
            suffix = "KB";
            size /= 1024;
            if (size >= 1024) {
                suffix = "MB";
                size /= 1024;
            }
        }

        return size + " " + suffix;
    }

    @SuppressLint("HardwareIds")
    private void collectBuildDataIfEnabled() {
        // Every Build field has its own ignore-list key, so each can be turned off one at a time.
        // The device name is stored under KEY_DEVICE.
        if (!collectionDisabled(KEY_MANUFACTURER)) {
            mCollectionAttributes.put(KEY_MANUFACTURER, android.os.Build.MANUFACTURER);
        }
        if (!collectionDisabled(KEY_DEVICE)) {
            mCollectionAttributes.put(KEY_DEVICE, android.os.Build.DEVICE);
        }
        if (!collectionDisabled(KEY_BOARD)) {
            mCollectionAttributes.put(KEY_BOARD, android.os.Build.BOARD);
        }
        if (!collectionDisabled(KEY_BOOTLOADER)) {
            mCollectionAttributes.put(KEY_BOOTLOADER, android.os.Build.BOOTLOADER);
        }
        if (!collectionDisabled(KEY_BRAND)) {
            mCollectionAttributes.put(KEY_BRAND, android.os.Build.BRAND);
        }
        if (!collectionDisabled(KEY_DISPLAY)) {
            mCollectionAttributes.put(KEY_DISPLAY, android.os.Build.DISPLAY);
        }
        if (!collectionDisabled(KEY_FINGERPRINT)) {
            mCollectionAttributes.put(KEY_FINGERPRINT, android.os.Build.FINGERPRINT);
        }
        if (!collectionDisabled(KEY_HARDWARE)) {
            mCollectionAttributes.put(KEY_HARDWARE, android.os.Build.HARDWARE);
        }
        if (!collectionDisabled(KEY_HOST)) {
            mCollectionAttributes.put(KEY_HOST, android.os.Build.HOST);
        }
        if (!collectionDisabled(KEY_ID)) {
            mCollectionAttributes.put(KEY_ID, android.os.Build.ID);
        }
        if (!collectionDisabled(KEY_MODEL)) {
            mCollectionAttributes.put(KEY_MODEL, android.os.Build.MODEL);
        }
        if (!collectionDisabled(KEY_PRODUCT)) {
            mCollectionAttributes.put(KEY_PRODUCT, android.os.Build.PRODUCT);
        }
        // SKU, ODM_SKU, SOC_MANUFACTURER and SOC_MODEL exist only from API 31 (S). The version
        // check comes first, so older releases neither read them nor consult the ignore list for
        // them.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !collectionDisabled(KEY_SKU)) {
            mCollectionAttributes.put(KEY_SKU, android.os.Build.SKU);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !collectionDisabled(KEY_ODM_SKU)) {
            mCollectionAttributes.put(KEY_ODM_SKU, android.os.Build.ODM_SKU);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !collectionDisabled(KEY_SOC_MANUFACTURER)) {
            mCollectionAttributes.put(KEY_SOC_MANUFACTURER, android.os.Build.SOC_MANUFACTURER);
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && !collectionDisabled(KEY_SOC_MODEL)) {
            mCollectionAttributes.put(KEY_SOC_MODEL, android.os.Build.SOC_MODEL);
        }
        // From here on each field has its own try. A failure in one field is logged and does not
        // stop the fields after it.
        if (!collectionDisabled(KEY_SUPPORTED_32_BIT_ABIS)) {
            try {
                //noinspection InlinedApi
                mCollectionAttributes.put(KEY_SUPPORTED_32_BIT_ABIS,
                        android.os.Build.SUPPORTED_32_BIT_ABIS);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_SUPPORTED_64_BIT_ABIS)) {
            try {
                //noinspection InlinedApi
                mCollectionAttributes.put(KEY_SUPPORTED_64_BIT_ABIS,
                        android.os.Build.SUPPORTED_64_BIT_ABIS);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_SUPPORTED_ABIS)) {
            try {
                mCollectionAttributes.put(KEY_SUPPORTED_ABIS, android.os.Build.SUPPORTED_ABIS);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_ABI_TYPE)) {
            try {
                // Only the first entry of SUPPORTED_ABIS is taken as the ABI type, and that list
                // is ordered by preference. An empty array throws an index exception, which is
                // caught, and abiType is then left out.
                mCollectionAttributes.put(KEY_ABI_TYPE, android.os.Build.SUPPORTED_ABIS[0]);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }

        }
        if (!collectionDisabled(KEY_TAGS)) {
            try {
                mCollectionAttributes.put(KEY_TAGS, android.os.Build.TAGS);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_BUILD_TIME)) {
            try {
                // Build.TIME is boxed into a Long, giving milliseconds since the epoch.
                mCollectionAttributes.put(KEY_BUILD_TIME, Long.valueOf(android.os.Build.TIME));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }

        if (!collectionDisabled(KEY_BUILD_TYPE)) {
            try {
                mCollectionAttributes.put(KEY_BUILD_TYPE, android.os.Build.TYPE);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_USER)) {
            try {
                mCollectionAttributes.put(KEY_USER, android.os.Build.USER);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_RADIO_VERSION)) {
            try {
                mCollectionAttributes.put(KEY_RADIO_VERSION, android.os.Build.getRadioVersion());
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_BASE_OS)) {
            try {
                //noinspection InlinedApi
                final String baseOs = android.os.Build.VERSION.BASE_OS;
                mCollectionAttributes.put(KEY_BASE_OS, baseOs);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_SECURITY_PATCH)) {
            try {
                //noinspection InlinedApi
                mCollectionAttributes.put(KEY_SECURITY_PATCH, android.os.Build.VERSION.SECURITY_PATCH);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }

        if (!collectionDisabled(KEY_OS_TYPE)) {
            try {
                // osType is always the fixed value "Android" when its key is not ignored.
                mCollectionAttributes.put(KEY_OS_TYPE, VAL_OS_TYPE);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_OS_VERSION)) {
            try {
                mCollectionAttributes.put(KEY_OS_VERSION, android.os.Build.VERSION.RELEASE);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_ANDROID_SDK_VERSION)) {
            try {
                // The SDK level is stored as an integer, for example 34, while osVersion above
                // holds the release string.
                mCollectionAttributes.put(KEY_ANDROID_SDK_VERSION, android.os.Build.VERSION.SDK_INT);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }

        // The partition step is called last and checks its own ignore-list key.
        collectFingerprintedPartitions();
    }

    private void collectFingerprintedPartitions() {
        try {
            if (!collectionDisabled(KEY_FINGERPRINTED_PARTITIONS)) {
                // getFingerprintedPartitions exists only from API 31. On older releases the call
                // throws, the catch logs it, and the key is left out.
                final List<Build.Partition> partitions = Build.getFingerprintedPartitions();

                if (partitions != null) {
                    // Each partition becomes one BuildPartition record in a JSONArray. A null list
                    // leaves the key unset, while an empty list stores an empty array.
                    final JSONArray partitionsJsonList = new JSONArray();

                    for (final Build.Partition partition : partitions) {
                        //noinspection InlinedApi
                        final BuildPartition partitionFields = new BuildPartition(partition.getName(), partition.getFingerprint(), partition.getBuildTimeMillis());
                        partitionsJsonList.put(partitionFields);
                    }
                    mCollectionAttributes.put(KEY_FINGERPRINTED_PARTITIONS, partitionsJsonList);
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectCPUInfoIfEnabled() {
        try {
            if (!collectionDisabled(KEY_CPU_ARCH)) {
                // This is the JVM's os.arch property, such as "aarch64", and not a Build field.
                mCollectionAttributes.put(KEY_CPU_ARCH, System.getProperty("os.arch"));
            }
            if (!collectionDisabled(KEY_CPU_CORES)) {
                // The value is the number of processors the runtime reports as available to this
                // process.
                mCollectionAttributes.put(KEY_CPU_CORES, new Integer(Runtime.getRuntime().availableProcessors()));
            }
            if (!collectionDisabled(KEY_CPU_PROC_INFO)) {
                // /proc/cpuinfo is parsed into a string map, described in getCPUInfo.
                mCollectionAttributes.put(KEY_CPU_PROC_INFO, getCPUInfo());
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    /**
     * Reads /proc/cpuinfo into a map of "key: value" lines, with spaces in keys replaced by underscores.
     */
    private Map<String, String> getCPUInfo() {
        // Keys repeat once per core, so later lines overwrite earlier ones. On an eight-core
        // device "processor" ends up holding the value from the last core block, for example "7".
        final Map<String, String> cpuInfo = new HashMap<>();
        try {
            final BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line is split on colons. "model name\t: ARMv8 Processor" gives the key
                // "model name"; trimming and replacing spaces then gives "model_name", which is
                // renamed to "cpu_model" below.
                final String[] parts = line.split(":");
                // A line with nothing after its colon, such as "flags\t:", splits into one part
                // because String.split drops trailing empty strings. Such lines are skipped, and
                // so are blank lines.
                if (parts.length > 1) {
                    String key = parts[0].trim().replace(" ", "_");
                    if (key.equals("model_name")) {
                        key = "cpu_model";
                    }
                    cpuInfo.put(key, parts[1].trim());
                }
            }
            reader.close();
        } catch (IOException e) {
            // On an IOException the lines read so far stay in the map. The partial map, or an
            // empty one, is returned instead of null.
            e.printStackTrace();
        }
        return cpuInfo;
    }

    private void collectGlesVersionParamIfEnabled() {
        try {
            if (!collectionDisabled(KEY_GLES_VERSION)) {
                final ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                // The OpenGL ES version is read from the device configuration as a string such as
                // "3.2".
                final String openGLVersionString = activityManager.getDeviceConfigurationInfo().getGlEsVersion();
                mCollectionAttributes.put(KEY_GLES_VERSION, openGLVersionString);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectApkHashIfEnabled() {
        try {
            if (!collectionDisabled(KEY_APK_HASH_VALUE)) {
                final String apkHash = getApkHash();
                mCollectionAttributes.put(KEY_APK_HASH_VALUE, apkHash);
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "apkHash" + apkHash);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }

    }

    private String getApkHash() throws PackageManager.NameNotFoundException, NoSuchAlgorithmException, IOException {

        final PackageManager packageManager = mContext.getPackageManager();
        final String packageName = mContext.getPackageName();

        final PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
        final String apkPath = packageInfo.applicationInfo.sourceDir;

        final File apkFile = new File(apkPath);
        final MessageDigest digest = MessageDigest.getInstance("SHA-256");

        try (final InputStream fis = new FileInputStream(apkFile)) {

            final byte[] byteArray = new byte[1024];

            int bytesCount;

            while ((bytesCount = fis.read(byteArray)) != -1) {
                digest.update(byteArray, 0, bytesCount);
            }
        }

        final byte[] bytes = digest.digest();

        final StringBuilder sb = new StringBuilder();

        for (final byte aByte : bytes) {
            sb.append(String.format("%02x", aByte));
        }

        return sb.toString();
    }

    /**
     * Each setting has its own ignore-list check and its own try. Settings.System.getString
     * returns null for a name that is not set, and that null is stored as is.
     */
    private void collectSettingsParamsIfEnabled() {
        if (!collectionDisabled(KEY_SCREEN_OFF_TIME_OUT)) {
            try {
                mCollectionAttributes.put(KEY_SCREEN_OFF_TIME_OUT, Settings.System.getString(mContext.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_TIME_12_24)) {
            try {
                mCollectionAttributes.put(KEY_TIME_12_24, Settings.System.getString(mContext.getContentResolver(), Settings.System.TIME_12_24));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_ALARM_ALERT_PATH)) {
            try {
                mCollectionAttributes.put(KEY_ALARM_ALERT_PATH, Settings.System.getString(mContext.getContentResolver(), Settings.System.ALARM_ALERT));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_END_BUTTON_BEHAVIOUR)) {
            try {
                // This setting is read by its raw name string rather than by a Settings constant.
                mCollectionAttributes.put(KEY_END_BUTTON_BEHAVIOUR, Settings.System.getString(mContext.getContentResolver(), "end_button_behavior"));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_FONT_SCALE)) {
            try {
                mCollectionAttributes.put(KEY_FONT_SCALE, Settings.System.getString(mContext.getContentResolver(), Settings.System.FONT_SCALE));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_TRANSITION_ANIMATION_SCALE)) {
            try {
                mCollectionAttributes.put(KEY_TRANSITION_ANIMATION_SCALE, Settings.System.getString(mContext.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_WINDOW_ANIMATION_SCALE)) {
            try {
                mCollectionAttributes.put(KEY_WINDOW_ANIMATION_SCALE, Settings.System.getString(mContext.getContentResolver(), android.provider.Settings.Global.WINDOW_ANIMATION_SCALE));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_ADB_ENABLED)) {
            try {
                final boolean isEnabled = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.Global.ADB_ENABLED, 1) > 0;  // If fails to read the value then we use default 1 = enabled
                mCollectionAttributes.put(KEY_ADB_ENABLED, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }

        if (!collectionDisabled(KEY_RTT_CALLING_MODE)) {
            try {
                // When the RTT setting is missing, the default 0 makes it report off. Any positive
                // value counts as on.
                final boolean isEnabled = Settings.Secure.getInt(mContext.getContentResolver(),
                        Settings.Secure.RTT_CALLING_MODE, 0) > 0;
                mCollectionAttributes.put(KEY_RTT_CALLING_MODE, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }

        if (!collectionDisabled(KEY_TOUCH_EXPLORATION_ENABLED)) {
            try {
                // The touch exploration flag also defaults to 0, so it reports false when the
                // setting is absent.
                final boolean isEnabled = Settings.Secure.getInt(mContext.getContentResolver(),
                        Settings.Secure.TOUCH_EXPLORATION_ENABLED, 0) > 0;
                mCollectionAttributes.put(KEY_TOUCH_EXPLORATION_ENABLED, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }

        }
        if (!collectionDisabled(KEY_TEXT_AUTO_PUNCTUATE)) {
            try {
                // Auto-punctuate and auto-replace default to 1, so a missing setting reports true.
                final boolean isEnabled = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.TEXT_AUTO_PUNCTUATE, 1) > 0;
                mCollectionAttributes.put(KEY_TEXT_AUTO_PUNCTUATE, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_TEXT_AUTO_REPLACE_ENABLE)) {
            try {
                final boolean isEnabled = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.TEXT_AUTO_REPLACE, 1) > 0;
                mCollectionAttributes.put(KEY_TEXT_AUTO_REPLACE_ENABLE, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }

        }
        if (!collectionDisabled(KEY_DATA_ROAMING_ENABLED)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                // The telephony feature is tested first. On devices without telephony the &&
                // short-circuits, the TelephonyManager is never asked, and false is stored.
                boolean isEnabled = mContext.getPackageManager()
                        .hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                        && telephonyManager.isDataRoamingEnabled();
                mCollectionAttributes.put(KEY_DATA_ROAMING_ENABLED, isEnabled);
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }

        }
        if (!collectionDisabled(KEY_DEVELOPMENT_SETTINGS_ENABLED)) {
            try {
                // A non-zero development settings value becomes true; see
                // isDevelopmentSettingsEnabled.
                mCollectionAttributes.put(KEY_DEVELOPMENT_SETTINGS_ENABLED, isDevelopmentSettingsEnabled(mContext));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
        if (!collectionDisabled(KEY_KERNEL_VERSION)) {
            try {
                // os.version from the JVM holds the Linux kernel release string.
                mCollectionAttributes.put(KEY_KERNEL_VERSION, System.getProperty("os.version"));
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
            }
        }
    }

    private void collectRingtoneSourceIfEnabled() {
        try {
            if (!collectionDisabled(KEY_RINGTONE_SOURCE)) {
                // The default ringtone URI is resolved to a Ringtone. When no Ringtone can be
                // built, null is stored instead of a title.
                Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                Ringtone r = RingtoneManager.getRingtone(mContext, ringtoneUri);
                mCollectionAttributes.put(KEY_RINGTONE_SOURCE, r != null ? r.getTitle(mContext) : null);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    @SuppressLint("MissingPermission")
    private void collectTimeLanguageRegionParamsIfEnabled() {
        try {
            if (!collectionDisabled(KEY_TIME_LANGUAGE_REGION)) {
                // Three locale sources are combined. The country comes from this Context's
                // configuration, the language from the JVM default Locale, and the preferred list
                // from the system-wide configuration.
                final Configuration configuration = mContext.getResources().getConfiguration();
                final AssetManager assetManager = mContext.getAssets();
                // Resources.getSystem() gives the system configuration. Its locale list is the
                // device's own preference order, not any override made by this app.
                final LocaleListCompat localeListCompat = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration());

                // Convert the system locale list to an array of strings
                int size = localeListCompat.size();
                String[] languagesArray = new String[size];
                for (int i = 0; i < size; i++) {
                    // Locale.toString gives forms such as "en_US". A list of English (US) then
                    // French gives the array ["en_US", "fr_FR"].
                    languagesArray[i] = localeListCompat.get(i).toString();
                }


                // The timezone here is the default zone's long display name, such as "Central
                // European Standard Time". This differs from the ID stored under "timezone".
                // assetManager.getLocales lists the locales the app's assets can serve.
                mCollectionAttributes.put(KEY_TIME_LANGUAGE_REGION, new TimeLanguageRegion(TimeZone.getDefault().getDisplayName(), Locale.getDefault().getLanguage(), configuration.locale.getCountry(), assetManager.getLocales(), languagesArray));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectSensorsInfoIfEnabled() {
        try {
            if (!collectionDisabled(KEY_SENSOR_NAMES)) {
                final SensorManager sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
                // A device without a sensor service writes no sensor entry at all. A service that
                // has no sensors writes an empty list.
                if (sensorManager != null) {
                    final List<SensorInfo> sensorsInfoList = new ArrayList<>();
                    // TYPE_ALL returns every sensor. Each one becomes a SensorInfo record in list
                    // order.
                    final List<Sensor> sensorsList = sensorManager.getSensorList(Sensor.TYPE_ALL);
                    for (Sensor sensor : sensorsList) {
                        final SensorInfo sensorInfo = new SensorInfo(sensor);
                        sensorsInfoList.add(sensorInfo);
                    }
                    mCollectionAttributes.put(KEY_SENSOR_NAMES, sensorsInfoList);
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectCameraParamsIfEnabled() {
        try {
            if (!collectionDisabled(KEY_CAMERA)) {
                final CameraManager cameraManager = (CameraManager) mContext.getSystemService(Context.CAMERA_SERVICE);
                // The IDs are fetched first so the orientation lookup can go through the same
                // array. When the IDs cannot be read, both parts of the record are empty.
                final String[] cameraListIds = getCamerasListIds(cameraManager);
                final Map<String, String> camerasOrientationMap = getCameraOrientationMap(cameraManager, cameraListIds);
                final Camera cameraDetails = new Camera(cameraListIds, camerasOrientationMap);
                mCollectionAttributes.put(KEY_CAMERA, cameraDetails);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }


    /**
     * A CameraAccessException is logged and an empty array is returned, which leads to an empty
     * orientation map.
     */
    private String[] getCamerasListIds(CameraManager cameraManager) {
        String[] camerasListIds = {};
        try {
            camerasListIds = cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get camera ids list", e);
        }
        return camerasListIds;
    }

    /**
     * The keys have the form "Orientation of camera id 0" and map to the sensor orientation in
     * degrees as text, such as "90". An access failure partway through keeps the entries already
     * added.
     */
    private Map<String, String> getCameraOrientationMap(CameraManager cameraManager, String[] camerasListIds) {
        final Map<String, String> camerasOrientationMap = new HashMap<>();
        try {
            for (String id : camerasListIds) {
                final CameraCharacteristics mCameraCharacteristics = cameraManager.getCameraCharacteristics(id);
                // A null SENSOR_ORIENTATION throws a NullPointerException. That is not a
                // CameraAccessException, so it passes to collectCameraParamsIfEnabled, whose catch
                // drops the whole camera entry.
                camerasOrientationMap.put("Orientation of camera id " + id, mCameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).toString());
            }
        } catch (CameraAccessException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get camera orientation info", e);
        }
        return camerasOrientationMap;
    }

    private void collectTimeZoneParamsIfEnabled() {
        try {
            // Two values are written: the zone ID, such as "Asia/Kolkata", and the current offset
            // from UTC.
            TimeZone tz = TimeZone.getDefault();
            String timezone = TimeZone.getDefault().getID();
            Calendar cal = Calendar.getInstance(tz);
            long milliSeconds = cal.getTimeInMillis();
            // getOffset returns milliseconds for the given instant, daylight saving included. The
            // two integer divisions turn it into whole minutes before it becomes a float:
            // 19,800,000 ms gives 19800 s, then 330.0 minutes. A zone west of UTC gives a negative
            // value, such as -300.0.
            float offset = tz.getOffset(milliSeconds) / 1000 / 60;

            mCollectionAttributes.put(KEY_TIME_ZONE, timezone);
            mCollectionAttributes.put(KEY_TIME_ZONE_OFFSET, offset);

        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectCryptoBindingDataIfEnabled() {
        try {
            if (!collectionDisabled(KEY_CRYPTO_BINDING_DATA)) {
                // The key ID and public key are read from the configuration singleton at
                // collection time. The signature slot is passed as null.
                final String keyIdentifier = TSRiskIDConfigurationManager.getInstance(mContext).deviceKeyID();
                final String publicKey = TSRiskIDConfigurationManager.getInstance(mContext).devicePublicKey();
                mCollectionAttributes.put(KEY_CRYPTO_BINDING_DATA, new CryptoBindingData(publicKey, keyIdentifier, null));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }



    private void collectUSBDevicesInfoIfEnabled() {
        try {
            if (!collectionDisabled(KEY_USB_DEVICES)) {
                final UsbManager usbManager = (UsbManager) mContext.getSystemService(Context.USB_SERVICE);
                if (usbManager != null) {
                    // getDeviceList maps device names to UsbDevice objects. Only the values are
                    // used, so the list order follows the map's iteration order.
                    HashMap<String, UsbDevice> usbDevicesList = usbManager.getDeviceList();
                    if (usbDevicesList != null) {
                        final List<USBConnectedDevice> usbDevices = new ArrayList<>();
                        for (UsbDevice usbDevice : usbDevicesList.values()) {
                            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "collected usb: " + usbDevice.getDeviceName() + " " + usbDevice.getProductName());
                            String deviceSerial = null;
                            // The serial number is read only when the app holds permission for
                            // that device; otherwise it is stored as null.
                            if (usbManager.hasPermission(usbDevice)) {
                                deviceSerial = usbDevice.getSerialNumber();

                            }
                            usbDevices.add(new USBConnectedDevice(usbDevice.getDeviceId(), usbDevice.getProductName(), usbDevice.getVendorId(), usbDevice.getDeviceName(), usbDevice.getManufacturerName(), deviceSerial));
                        }
                        mCollectionAttributes.put(KEY_USB_DEVICES, usbDevices);
                    }
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    @SuppressLint("MissingPermission")
    private void collectNetworkInfoIfEnabled() {
        if (!collectionDisabled(KEY_CELLULAR_NETWORK)) {
            // The four values come from the TelephonyManager captured in the constructor: the
            // network operator code, the SIM operator code, the network operator name and the
            // network country ISO code.
            final Cellularetwork cellularNetwork = new Cellularetwork(
                    mTelephonyManager.getNetworkOperator(),
                    mTelephonyManager.getSimOperator(),
                    mTelephonyManager.getNetworkOperatorName(),
                    mTelephonyManager.getNetworkCountryIso());

            mCollectionAttributes.put(KEY_CELLULAR_NETWORK, cellularNetwork);
        }
    }

    private void collectSecurityParamsIfEnabled() {
        try {
            if (!collectionDisabled(KEY_SECURITY)) {
                final KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
                final DevicePolicyManager devicePolicyManager = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);

                // Four independent lookups feed one SecurityInfo record. Each helper below returns
                // a fallback value on failure instead of throwing.
                final boolean isSecurityEnabled = isPinSecurityEnabled(keyguardManager);
                final String[] providers = getSecurityProviders();
                final String encryptionStatus = getEncryptionStatus(devicePolicyManager);
                // The codec names are flattened into one string, not an array.
                final String codecsList = getCodecList();
                mCollectionAttributes.put(KEY_SECURITY, new SecurityInfo(isSecurityEnabled, providers, encryptionStatus, codecsList));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private String getCodecList() {
        final StringBuilder codecsSb = new StringBuilder();
        try {

            // ALL_CODECS is used rather than REGULAR_CODECS, so codecs limited to special uses are
            // listed too.
            final MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
            final MediaCodecInfo[] codecInfo = mediaCodecList.getCodecInfos();

            // Each name is followed by ", ", so the string ends with a separator. Two codecs give
            // "c2.android.aac.decoder, c2.android.mp3.decoder, ", and no codecs or a failure give
            // "".
            for (MediaCodecInfo mediaCodecInfo : codecInfo) {
                codecsSb.append(mediaCodecInfo.getName() + ", ");
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
        return codecsSb.toString();
    }


    private boolean isPinSecurityEnabled(KeyguardManager keyguardManager) {
        boolean isPinSecurityEnabled = false;
        try {
            // Only a NullPointerException, from a missing KeyguardManager, falls back to false.
            // Any other exception reaches collectSecurityParamsIfEnabled.
            isPinSecurityEnabled = keyguardManager.isKeyguardSecure();
        } catch (NullPointerException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get pin security state", e);
        }
        return isPinSecurityEnabled;
    }

    private String[] getSecurityProviders() {
        // The result starts as an empty array, so a failure before allocation returns empty rather
        // than null. Otherwise the provider names come in registration order.
        String[] providersList = {};
        try {
            final Provider[] providers = Security.getProviders();
            providersList = new String[providers.length];
            for (int i = 0; i < providers.length; i++) {
                providersList[i] = providers[i].getName();
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
        return providersList;
    }

    private String getEncryptionStatus(DevicePolicyManager devicePolicyManager) {
        String encryptionStatus = "";
        try {
            // A missing DevicePolicyManager gives an empty string, the same value
            // stringDescriptionForEncryptionStatus uses for codes it does not list.
            encryptionStatus = stringDescriptionForEncryptionStatus(devicePolicyManager.getStorageEncryptionStatus());
        } catch (NullPointerException e) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get encryption status", e);
        }
        return encryptionStatus;
    }

    /**
     * The five documented encryption states become text. Any other code becomes "".
     */
    private String stringDescriptionForEncryptionStatus(int status) {
        switch (status) {
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE:
                return "active";
            case DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE:
                return "inactive";
            case DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED:
                return "unsupported";
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVATING:
                return "activating";
            case DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER:
                return "active per user";
            default:
                return "";
        }
    }


    private void collectInputDevicesIfEnabled() {
        try {
            if (!collectionDisabled(KEY_INPUT_DEVICES)) {
                List<InputDeviceDetails> inputDevicesDetailsList = new ArrayList<InputDeviceDetails>();
                // The IDs are a snapshot. A device that disconnects before getDevice makes it
                // return null, and InputDeviceDetails then throws, so the catch below drops the
                // whole input device list.
                int[] ids = InputDevice.getDeviceIds();

                for (int deviceId : ids) {
                    InputDevice device = InputDevice.getDevice(deviceId);

                    InputDeviceDetails newDeviceJson = new InputDeviceDetails(device);

                    inputDevicesDetailsList.add(newDeviceJson);
                }
                mCollectionAttributes.put(KEY_INPUT_DEVICES, inputDevicesDetailsList);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectWifiInfoIfEnabled() {
        try {
            if (!collectionDisabled(KEY_WIFI_INFO)) {
                try {
                    // Reading the active network needs ACCESS_NETWORK_STATE. Without that
                    // permission nothing is queried and no wifi entry is written.
                    if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)) {
                        collectActiveWifiNetworkInfo();
                    }
                } catch (Exception exception) {
                    TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not collect wifi info", exception);
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectActiveWifiNetworkInfo() {
        try {

            final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no default network, or no capabilities for it, the method writes nothing. The
            // wifi key is left out rather than set to false.
            final Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                final NetworkCapabilities nc = cm.getNetworkCapabilities(activeNetwork);

                if (nc != null) {
                    Boolean isConnectedToWifi = false;
                    String macAddr = null;
                    // The MAC is looked at only when the active network uses the wifi transport
                    // and its transport info is a WifiInfo. Otherwise macAddr stays null.
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isConnectedToWifi = true;
                        if (nc.getTransportInfo() != null) {
                            if (nc.getTransportInfo() instanceof WifiInfo) {

                                final WifiInfo wifiInfo = (WifiInfo) nc.getTransportInfo();

                                // The MAC is read only when fine location is granted. Without it
                                // the record still says connected, but macAddr is null.
                                if (hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    String mac = wifiInfo.getMacAddress();
                                    // The placeholder address is never stored. A real address is
                                    // replaced by the result of
                                    // nFingerprintDeviceCollectionFieldWithSha256 from
                                    // CollectorBase before it is stored.
                                    if (!mac.equals(INVALID_HARDWARE_ADDRESS)) {
                                        macAddr = nFingerprintDeviceCollectionFieldWithSha256(mac);
                                    }
                                }
                            }
                        }
                    }
                    // A record is written for any active network whose capabilities were found. A
                    // cellular-only connection gives isConnectedToWifi false and macAddr null.
                    mCollectionAttributes.put(KEY_WIFI_INFO, new WifiNetwork(isConnectedToWifi, macAddr));
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectWifiMac() {
        try {
            String macAddr = null;
            Boolean connected = false;

            try {
                WifiManager manager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                final WifiInfo wifiInfo = manager.getConnectionInfo();
                if (wifiInfo != null)
                    connected = true;
                String mac = wifiInfo.getMacAddress();
                if (!mac.equals(INVALID_HARDWARE_ADDRESS)) {
                    // The raw address is kept if hashing fails
                    macAddr = mac;
                    macAddr = CollectorBase.nFingerprintDeviceCollectionFieldWithSha256(mac);
                }
            } catch (Throwable throwable) {
                TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "Could not collect wifi mac", throwable);
            }

            mCollectionAttributes.put(KEY_WIFI_INFO, new WifiNetwork(connected, macAddr));
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectEnvParamsIfEnabled() {
        try {
            if (!collectionDisabled(KEY_ENV_PARAMS)) {
                // The whole process environment map from System.getenv is stored under one key.
                mCollectionAttributes.put(KEY_ENV_PARAMS, System.getenv());
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectInstallLocationIfEnabled() {
        try {
            if (!collectionDisabled(KEY_INSTALL_LOCATION)) {
                // The app's private data directory path is reported as the install location.
                mCollectionAttributes.put(KEY_INSTALL_LOCATION, mContext.getApplicationInfo().dataDir);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectDefaultInputMethodIfEnabled() {
        try {
            if (!collectionDisabled(KEY_DEFAULT_INPUT_METHOD)) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The default input method ID is resolved by the public static helper below. It
                // returns "" when the default is not among the enabled methods.
                mCollectionAttributes.put(KEY_DEFAULT_INPUT_METHOD, getDefaultInputMethod(mContext, inputMethodManager, mContext.getContentResolver()));
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectAccessibilityDetectionIfEnabled() {
        try {
            // The whole block depends on KEY_ACCESSIBILITY_ENABLED. Ignoring that key suppresses
            // the services list and the event types as well.
            if (!collectionDisabled(KEY_ACCESSIBILITY_ENABLED)) {

                AccessibilityManager accessibilityManager;
                try {
                    accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
                } catch (Throwable throwable) {
                    TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "failed to get accessibility manager", throwable);
                    // Without an AccessibilityManager the method returns early, so none of the
                    // three accessibility keys is written.
                    return;
                }

                final boolean isEnabled = accessibilityManager.isEnabled();

                mCollectionAttributes.put(KEY_ACCESSIBILITY_ENABLED, isEnabled);

                // The services list and the event types are read only when accessibility is
                // enabled. When it is off, only the false flag is stored.
                if (!collectionDisabled(KEY_ACCESSIBILITY_ENABLED_SERVICES) && isEnabled) {
                    final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

                    final String settingValue = Settings.Secure.getString(mContext.getApplicationContext().getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                    if (settingValue != null) {
                        final List<String> enabledServicesList = new ArrayList<>();
                        // The setting holds colon-separated component names.
                        // "a.pkg/.ServiceOne:b.pkg/.ServiceTwo" gives the two-element array
                        // ["a.pkg/.ServiceOne", "b.pkg/.ServiceTwo"]. A null setting skips the
                        // key.
                        mStringColonSplitter.setString(settingValue);
                        while (mStringColonSplitter.hasNext()) {
                            final String accessibilityService = mStringColonSplitter.next();
                            enabledServicesList.add(accessibilityService);
                        }

                        String[] enabledServices = enabledServicesList.toArray(new String[enabledServicesList.size()]);
                        mCollectionAttributes.put(KEY_ACCESSIBILITY_ENABLED_SERVICES, enabledServices);
                    }

                    // This block sits inside the services-key check, so ignoring
                    // KEY_ACCESSIBILITY_ENABLED_SERVICES also stops the event types. It still runs
                    // when the settings value was null.
                    if (!collectionDisabled(KEY_ACCESSIBILITY_EVENT_TYPES)) {
                        List<String> eventTypes = new ArrayList<>();
                        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type.
                        final List<AccessibilityServiceInfo> enabledServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
                        for (AccessibilityServiceInfo serviceInfo : enabledServices) {
                            final int eventTypesFlag = serviceInfo.eventTypes;
                            // Seven event-type bits are tested for each service, and names are
                            // appended without removing duplicates. Two services that both listen
                            // for clicks give two "TYPE_VIEW_CLICKED" entries.
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) != 0) {
                                eventTypes.add("TYPE_VIEW_TEXT_CHANGED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_VIEW_CLICKED) != 0) {
                                eventTypes.add("TYPE_VIEW_CLICKED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_VIEW_SELECTED) != 0) {
                                eventTypes.add("TYPE_VIEW_SELECTED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) != 0) {
                                eventTypes.add("TYPE_VIEW_TEXT_SELECTION_CHANGED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_VIEW_LONG_CLICKED) != 0) {
                                eventTypes.add("TYPE_VIEW_LONG_CLICKED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) != 0) {
                                eventTypes.add("TYPE_WINDOW_STATE_CHANGED");
                            }
                            if ((eventTypesFlag & AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) != 0) {
                                eventTypes.add("TYPE_WINDOW_CONTENT_CHANGED");
                            }
                        }
                        mCollectionAttributes.put(KEY_ACCESSIBILITY_EVENT_TYPES, eventTypes);
                    }
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }


    /**
     * Public and static, so it can be used without an instance. The setting's ID is returned only
     * when it matches an enabled input method. With no match, a null setting or any failure, "" is
     * returned, and the failure is logged through the application Context.
     */
    public static String getDefaultInputMethod(Context context, InputMethodManager ims, ContentResolver cr) {
        String defaultInputMethod = "";

        try {
            List<InputMethodInfo> imi = ims.getEnabledInputMethodList();

            int imiSize = imi.size();
            for (int i = 0; i < imiSize; i++) {

                // The secure setting is read again on each pass. When it is null, equals never
                // matches and the loop ends without a result.
                if (imi.get(i).getId().equals(Settings.Secure.getString(cr,
                        Settings.Secure.DEFAULT_INPUT_METHOD))) {
                    defaultInputMethod = imi.get(i).getId();
                    break;
                }
            }
        } catch (Throwable throwable) {
            TSLog.e(context.getApplicationContext(), TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
        return defaultInputMethod;
    }


    private void collectESIMParamsIfEnabled() {
        // Both flags start false, so any path that does not prove availability or usage reports
        // false.
        Boolean isESIMAvailable = false;
        Boolean isESIMInUsage = false;
        if (!collectionDisabled(KEY_ESIM_AVAILABILITY)) {
            EuiccManager euiccManager = (EuiccManager) mContext.getSystemService(Context.EUICC_SERVICE);
            // eSIM availability is true only when the EuiccManager exists and reports itself
            // enabled.
            if (euiccManager != null && euiccManager.isEnabled()) {
                isESIMAvailable = true;
            }

            mCollectionAttributes.put(KEY_ESIM_AVAILABILITY, isESIMAvailable);

            // Usage is checked only when an eSIM is available and its own key is not ignored.
            // Without an eSIM, the usage key is not written at all, not even as false.
            if (isESIMAvailable && !collectionDisabled(KEY_ESIM_USAGE)) {
                SubscriptionManager subscriptionManager = SubscriptionManager.from(mContext.getApplicationContext());
                if (subscriptionManager != null) {
                    // The active subscription list needs READ_PHONE_STATE. Without it the usage
                    // key is left out.
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        List<SubscriptionInfo> subscriptionInfos = subscriptionManager.getActiveSubscriptionInfoList();
                        if (subscriptionInfos != null) {
                            for (SubscriptionInfo subscriptionInfo : subscriptionInfos) {
                                // Usage counts only a subscription that is both embedded and
                                // opportunistic. An embedded primary subscription that is not
                                // opportunistic leaves the flag false.
                                if (subscriptionInfo.isEmbedded() && subscriptionInfo.isOpportunistic()) {
                                    isESIMInUsage = true;
                                }
                            }
                        }

                        // Once permission is held, the flag is written even when the subscription
                        // list was null, in which case it is false.
                        mCollectionAttributes.put(KEY_ESIM_USAGE, isESIMInUsage);
                    }
                }
            }
        }
    }

    private void collectShareScreenDetectionIfEnabled() {
        if (!collectionDisabled(KEY_SHARE_SCREEN)) {
            final DisplayManager dm = (DisplayManager) mContext.getApplicationContext().getSystemService(Context.DISPLAY_SERVICE);
            // The flag is true when at least one display in the presentation category exists, such
            // as a connected external or cast display, and false when the array is empty.
            Display[] displays = dm.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
            mCollectionAttributes.put(KEY_SHARE_SCREEN, displays.length > 0);
        }
    }

    private void collectInstallerSourceInfo() {
        PackageManager pm = mContext.getPackageManager();
        String packageName = mContext.getApplicationContext().getPackageName();

        try {
            // Get the installing package name using getInstallSourceInfo
            String currentPackageName = pm.getInstallSourceInfo(packageName).getInstallingPackageName();

            // Handle null to provide a fallback value (e.g., empty string)
            if (currentPackageName == null) {
                // When the platform records no installing package, an empty string is stored so
                // that the key is still present.
                currentPackageName = "";
            }

            Log.d("zaq", "currentPackageName" + currentPackageName);
            mCollectionAttributes.put(KEY_PACKAGE_INSTALLER_SOURCE, currentPackageName);
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }

    private void collectIsDebuggerEnabled() {
        try {
            // This reports whether a debugger is attached at the moment of collection, not whether
            // the app is debuggable.
            boolean isDebuggerConnected = Debug.isDebuggerConnected();
            mCollectionAttributes.put(KEY_IS_DEBUGGER_ENABLED, isDebuggerConnected);
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "isDebugger " + isDebuggerConnected);
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }

    }

    private void collectIsDefaultKeyboard() {
        try {
            // The raw secure setting is stored, which may be null. Unlike getDefaultInputMethod,
            // it is not checked against the enabled input methods.
            String defaultKeyboard = Settings.Secure.getString(
                    mContext.getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD
            );
             mCollectionAttributes.put(KEY_DEFAULT_KEYBOARD, defaultKeyboard);

            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "defaultKeyboard " + defaultKeyboard);
        }
        catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }
    }


    /**
     * Is development settings enabled boolean.
     *
     * @param context the context
     * @return the boolean
     */
    private Boolean isDevelopmentSettingsEnabled(Context context) {
        // The setting is read with a default of 0. Any non-zero value gives true, so a missing
        // setting gives false.
        Boolean devOptsEnabled = false;
        int devOptions = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0);
        if (devOptions != 0) {
            devOptsEnabled = true;
        }
        return devOptsEnabled;
    }


    private void collectLocationIfEnabled() {

        final TSLocationManager locationManager = TSLocationManagerImp.getInstance(mContext);

        if (locationManager.isCollectionDisabled() || collectionDisabled(KEY_LOCATION_DATA)) {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Location collection from device event is disabled");
            return;
        }
        try {
            TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Collected location data for device metadata event");
            final LocationData degenerateLocation = locationManager.collectLocation(
                    new LastKnownLocationCollectionStrategy(mContext));

            final LocationEvent.LocationDataAttribute locationAttribute =
                    new LocationEvent.LocationDataAttribute(degenerateLocation);

            mCollectionAttributes.put(KEY_LOCATION_DATA, locationAttribute);

            if (degenerateLocation.isRealLocation()) {
                TSLog.d(mContext, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Location sent successfully (device event): " +
                        locationAttribute);
            }
        } catch (Throwable throwable) {
            TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, "", throwable);
        }

    }

    /**
     * true is returned only when the permission is granted to this app's Context at the time of
     * the call.
     */
    protected boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A null ignore list means nothing is ignored. Otherwise a key is disabled only by an exact
     * string match with a list entry, and the list is fetched twice per call.
     */
    private boolean collectionDisabled(String key) {
        return mConfigManager.sdkDeviceDataCollectionIgnoreList()!=null && mConfigManager.sdkDeviceDataCollectionIgnoreList().contains(key);
    }

    /**
     * The nested classes below fill themselves with put calls in their constructors. The string
     * literals are the field names inside each record, so renaming one changes what consumers see.
     */
    private static class Screen extends Collectable {

        public Screen(Integer height, Integer width, Integer availHeight, Integer availWidth) {
            put("height", height);
            put("width", width);
            put("availHeight", availHeight);
            put("availWidth", availWidth);
        }
    }

    /**
     * The battery record keeps the raw integers, with -1 for missing extras, beside the text forms
     * of health and plug state.
     */
    private static class Battery extends Collectable {

        public Battery(Boolean charging, Integer level, String health, Integer temperature, Integer voltage, Integer scale, String plugged, Boolean isPresent, Double capacity) {
            put("charging", charging);
            put("level", level);
            put("health", health);
            put("temperature", temperature);
            put("voltage", voltage);
            put("scale", scale);
            put("plugged", plugged);
            put("isPresent", isPresent);
            put("capacity", capacity);
        }
    }

    /**
     * Every memory field holds formatSize text such as "3906 MB", not a number.
     */
    private static class MemoryInfo extends Collectable {

        public MemoryInfo(String totalDeviceRamSpace, String totalInternalMemSpace, String totalExternalMemSpace,
                          String availableInternalSpace, String availableExternalSpace) {
            put("totalRam", totalDeviceRamSpace);
            put("totalInternalStorage", totalInternalMemSpace);
            put("totalExternalStorage", totalExternalMemSpace);
            put("availableInternalStorage", availableInternalSpace);
            put("availableExternalStorageSpace", availableExternalSpace);
        }
    }

    private static class BuildPartition extends Collectable {

        public BuildPartition(String name, String fingerprint, Long buildTimeMillis) {
            put("name", name);
            put("fingerprint", fingerprint);
            put("buildTimeMillis", buildTimeMillis);
        }
    }

    /**
     * Four TelephonyManager strings are combined into one cellular network record.
     */
    private static class Cellularetwork extends Collectable {

        public Cellularetwork(String networkOperatorCode, String simOperatorCode, String networkOperatorName, String countryCode) {
            put("networkOperatorCode", networkOperatorCode);
            put("simOperatorCode", simOperatorCode);
            put("networkOperatorName", networkOperatorName);
            put("countryCode", countryCode);
        }
    }

    /**
     * macAddr holds either a hashed address or null, never the raw placeholder.
     */
    private static class WifiNetwork extends Collectable {

        public WifiNetwork(Boolean isConnectedToWifi, String macAddr) {
            put("isConnectedToWifi", isConnectedToWifi);
            put("macAddr", macAddr);
        }
    }

    private static class USBConnectedDevice extends Collectable {

        /**
         * Integer IDs are boxed before put. deviceSerial is null when USB permission was not held.
         */
        public USBConnectedDevice(int deviceId, String deviceProductName, int deviceVendorId, String deviceName, String manufacturerName, String deviceSerial) {
            put("id", Integer.valueOf(deviceId));
            put("productName", deviceProductName);
            put("vendorId", Integer.valueOf(deviceVendorId));
            put("deviceName", deviceName);
            put("deviceSerial", deviceSerial);
            put("manufacturer", manufacturerName);
        }
    }

    private static class SensorInfo extends Collectable {

        /**
         * Each sensor's name, vendor, version, type, range, resolution, power, minimum delay and
         * ID are boxed into one record.
         */
        public SensorInfo(Sensor sensor) {
            put("name", sensor.getName());
            put("vendor", sensor.getVendor());
            put("version", Integer.valueOf(sensor.getVersion()));
            put("type", Integer.valueOf(sensor.getType()));
            put("maxRange", Float.valueOf(sensor.getMaximumRange()));
            put("resolution", Float.valueOf(sensor.getResolution()));
            put("power", Float.valueOf(sensor.getPower()));
            //noinspection InlinedApi
            put("minDelay", Integer.valueOf(sensor.getMinDelay()));
            //noinspection InlinedApi
            put("id", Integer.valueOf(sensor.getId()));
        }
    }

    private static class InputDeviceDetails extends Collectable {
        public InputDeviceDetails(final InputDevice inputDevice) {
            // description stores InputDevice.toString, the platform's full multi-line text form of
            // the device.
            put("deviceProductId", Integer.valueOf(inputDevice.getProductId()));
            put("vendorId", inputDevice.getVendorId());
            put("deviceName", inputDevice.getName());
            put("description", inputDevice.toString());
        }
    }

    private static class SecurityInfo extends Collectable {
        /**
         * providers is an array of names in registration order, and codecsList is the
         * comma-separated string built by getCodecList.
         */
        public SecurityInfo(Boolean isPinSecurityEnabled, String[] providers, String encryptionStatus, String codecsList) {
            put("isPinSecurityEnabled", isPinSecurityEnabled);
            put("securityProviders", providers);
            put("encryptionStatus", encryptionStatus);
            put("codecList", codecsList);
        }
    }

    private static class Camera extends Collectable {

        /**
         * The ID array and the orientation map come from the same getCameraIdList result, so every
         * map key refers to an ID in the array.
         */
        public Camera(String[] camerasListIds, Map<String, String> cameraOrientationMap) {
            put("camerasListIds", camerasListIds);
            put("camerasOrientation", cameraOrientationMap);
        }
    }

    private static class TimeLanguageRegion extends Collectable {

        /**
         * timezone here is the long display name, while the top-level timezone key holds the zone
         * ID.
         */
        public TimeLanguageRegion(String timezone, String language, String regionCountry, String[] assetManagerLocales, String[] currentLocalesList) {
            put("timeZone", timezone);
            put("defaultLanguage", language);
            put("regionCountry", regionCountry);
            put("availableLocales", assetManagerLocales);
            put("preferredLanguagesNew", currentLocalesList);
        }
    }


    /**
     * Public, unlike the other records. Here it is built with a null signature, so only the public
     * key and key identifier carry values.
     */
    public static class CryptoBindingData extends Collectable {
        public CryptoBindingData(String publicKey, String keyIdentifier, String signature) {
            put("publicKey", publicKey);
            put("keyIdentifier", keyIdentifier);
            put("signature", signature);
        }
    }

    public static class ParseException extends RuntimeException {
    }
}
