/*
 * Gathers a broad snapshot of device, OS, hardware, settings and environment attributes and writes
 * each one into a DataSink under a fixed key. collect is the single entry point: it stores the
 * sink in the dataSink field, fills the simpler attributes inline, and then calls the collectX
 * helpers in a fixed order, each of which writes into that same field. Before reading an
 * attribute, each step asks isIgnored whether its key is on the ignore list held by the shared
 * ConfigHolder. Most steps catch Throwable and log through TSLog, so one failing attribute is just
 * left out and the rest are still gathered. The nested static classes are small DataSink
 * subclasses whose constructors write one structured value each.
 */
package root.detection;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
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
import android.util.Log;
import android.view.InputDevice;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import app.passkey.ScanRequest;
import app.riskid.signing.LocationEvent;
import app.sync.ConfigHolder;

import auth.LocationData;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel;
import com.obridex.accountprotection.collection.datamanagement.location.ForcedLastKnownConfig;
import com.obridex.accountprotection.collection.datamanagement.location.LocationCollectorFactory;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;
import com.ts.coresdk.crypto.TSKeyPair;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;

import pincode.LocationCollector;

import locale.LocaleSet;
import locale.LocaleSource;

/**
 * Every collectX helper writes through the dataSink field and reads the ignore list on each call,
 * so these helpers are only usable after collect has assigned the sink.
 */
public final class DeviceCollector extends CollectorBase {
    /**
     * Replaced on every collect call; it stays null until the first call, and all helpers write
     * here rather than taking the sink as a parameter.
     */
    public DataSink dataSink;

    /**
     * Fetched once in the constructor and used only for the cellularNetwork step;
     * dataRoamingEnabled looks up its own TelephonyManager instead.
     */
    public final TelephonyManager telephony;
    public final Context context;

    /**
     * Source of the remote configuration that isIgnored consults; obtained from
     * ConfigHolder.getInstance for the given context.
     */
    public final ConfigHolder configHolder;

    @Override
    public final String getName() {
        return "device";
    }

    /**
     * Writes accessibilityEnabled and then refines it in stages: the enabled service list and the
     * event types are looked up only when the manager reports accessibility as enabled, and each
     * stage has its own ignore key.
     */
    public final void collectAccessibility() {
        try {
            // Returning early when the manager cannot be obtained skips all three keys, because
            // every later step needs the manager.
            if (!isIgnored("accessibilityEnabled")) {
                AccessibilityManager accessibilityManager;
                try {
                    accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
                } catch (Throwable e) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "failed to get accessibility manager", e);
                    return;
                }
                // Uses put rather than putValue for this boolean, as the other boolean attributes
                // in this class do.
                boolean isEnabled = accessibilityManager.isEnabled();
                this.dataSink.put("accessibilityEnabled", isEnabled);
                if (!isIgnored("accessibilityEnabledServices")) {
                    // When accessibility is off, neither accessibilityEnabledServices nor
                    // accessibilityEventTypes is written at all; they are not written as empty.
                    if (isEnabled) {
                        TextUtils.SimpleStringSplitter simpleStringSplitter = new TextUtils.SimpleStringSplitter(':');
                        // The secure setting holds colon-separated component names, e.g.
                        // "a/.S1:b/.S2" splits into ["a/.S1", "b/.S2"]; a null setting leaves the
                        // key unwritten.
                        String string = Settings.Secure.getString(this.context.getApplicationContext().getContentResolver(), "enabled_accessibility_services");
                        if (string != null) {
                            ArrayList arrayList = new ArrayList();
                            simpleStringSplitter.setString(string);
                            while (simpleStringSplitter.hasNext()) {
                                arrayList.add(simpleStringSplitter.next());
                            }
                            this.dataSink.putValue("accessibilityEnabledServices", (String[]) arrayList.toArray(new String[arrayList.size()]));
                        }
                        if (!isIgnored("accessibilityEventTypes")) {
                            ArrayList arrayList2 = new ArrayList();
                            // The -1 argument is the all-feedback-types mask, so services are
                            // listed whatever kind of feedback they give.
                            List<AccessibilityServiceInfo> enabledAccessibilityServiceList = accessibilityManager.getEnabledAccessibilityServiceList(-1);
                            for (AccessibilityServiceInfo accessibilityServiceInfo : enabledAccessibilityServiceList) {
                                // Each test checks one AccessibilityEvent type bit (16 text
                                // changed, 1 clicked, 4 selected, 8192 selection changed, 2 long
                                // clicked, 32 window state, 2048 window content); labels are
                                // appended per service, so two services that both watch clicks add
                                // TYPE_VIEW_CLICKED twice.
                                if ((accessibilityServiceInfo.eventTypes & 16) != 0) {
                                    arrayList2.add("TYPE_VIEW_TEXT_CHANGED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 1) != 0) {
                                    arrayList2.add("TYPE_VIEW_CLICKED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 4) != 0) {
                                    arrayList2.add("TYPE_VIEW_SELECTED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 8192) != 0) {
                                    arrayList2.add("TYPE_VIEW_TEXT_SELECTION_CHANGED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 2) != 0) {
                                    arrayList2.add("TYPE_VIEW_LONG_CLICKED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 32) != 0) {
                                    arrayList2.add("TYPE_WINDOW_STATE_CHANGED");
                                }
                                if ((accessibilityServiceInfo.eventTypes & 2048) != 0) {
                                    arrayList2.add("TYPE_WINDOW_CONTENT_CHANGED");
                                }
                            }
                            this.dataSink.putValue("accessibilityEventTypes", arrayList2);
                        }
                    }
                }
            }
        } catch (Throwable e2) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", e2);
        }
    }

    /**
     * Runs every attribute step in sequence against the given sink and returns true once the
     * sequence finishes; the scanOptions argument is not read here.
     */
    @Override
    public final boolean collect(DataSink dataSink2, ScanRequest.ScanOptions scanOptions) {
        // Must come first: every later step, including the helpers, writes through this field.
        this.dataSink = dataSink2;
        TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "***** start collecting device attributes *****");
        try {
            // ScreenData receives the maximum window bounds as height/width and the display
            // metrics as availHeight/availWidth, so the two pairs can differ when system bars or a
            // multi-window mode shrink the usable area.
            if (!isIgnored("screen")) {
                int i = this.context.getResources().getDisplayMetrics().heightPixels;
                int i2 = this.context.getResources().getDisplayMetrics().widthPixels;
                // getMaximumWindowMetrics needs API level 30; on older releases the call throws,
                // is caught below, and screen is left out.
                int height = ((WindowManager) this.context.getSystemService("window")).getMaximumWindowMetrics().getBounds().height();
                int width = ((WindowManager) this.context.getSystemService("window")).getMaximumWindowMetrics().getBounds().width();
                this.dataSink.putValue("screen", new ScreenData(Integer.valueOf(height), Integer.valueOf(width), Integer.valueOf(i), Integer.valueOf(i2)));
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
        try {
            if (!isIgnored("battery")) {
                IntentFilter intentFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
                // A null receiver returns the current sticky BATTERY_CHANGED intent without
                // subscribing; from API 33 the overload taking flags is used, with 4
                // (RECEIVER_NOT_EXPORTED).
                Intent registerReceiver = (Build.VERSION.SDK_INT >= 33) ? this.context.registerReceiver(null, intentFilter, 4) : this.context.registerReceiver(null, intentFilter);
                int intExtra = registerReceiver.getIntExtra("status", -1);
                // BatteryManager status 2 is charging and 5 is full, so a full battery on the
                // charger also counts as charging; a missing extra gives -1 and therefore false.
                boolean z = intExtra == 2 || intExtra == 5;
                int intExtra2 = registerReceiver.getIntExtra("level", -1);
                String str = "unknown";
                // Maps BatteryManager health codes 2 to 7 to text; any other value, including the
                // default 0 when the extra is missing, stays "unknown".
                switch (registerReceiver.getIntExtra("health", 0)) {
                    case 2:
                        str = "good";
                        break;
                    case 3:
                        str = "overheat";
                        break;
                    case 4:
                        str = "dead";
                        break;
                    case 5:
                        str = "over voltage";
                        break;
                    case 6:
                        str = "unspecified failure";
                        break;
                    case 7:
                        str = "cold";
                        break;
                }
                int intExtra3 = registerReceiver.getIntExtra("temperature", -1);
                int intExtra4 = registerReceiver.getIntExtra("voltage", -1);
                int intExtra5 = registerReceiver.getIntExtra("scale", -1);
                int intExtra6 = registerReceiver.getIntExtra("plugged", -1);
                // Plug type 1 is AC, 2 USB and 4 wireless; every other value, including -1 when
                // the extra is missing, is reported as "unplugged".
                String str2 = intExtra6 != 1 ? intExtra6 != 2 ? intExtra6 != 4 ? "unplugged" : "battery plugged Wireless" : "battery plugged USB" : "battery plugged AC";
                boolean booleanExtra = registerReceiver.getBooleanExtra("present", false);
                // Comes back as 0.0 whenever the reflective lookup fails, so a zero capacity means
                // "not available" and not an empty battery.
                double batteryCapacity = getBatteryCapacity(this.context);
                this.dataSink.putValue("battery", new BatteryData(Boolean.valueOf(z), Integer.valueOf(intExtra2), str, Integer.valueOf(intExtra3), Integer.valueOf(intExtra4), Integer.valueOf(intExtra5), str2, Boolean.valueOf(booleanExtra), Double.valueOf(batteryCapacity)));
            }
        } catch (Throwable th2) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th2);
        }
        try {
            if (!isIgnored("memory")) {
                // RAM comes from ActivityManager, while the four storage figures are block count
                // or free blocks times block size for the data partition and for external storage,
                // each formatted by formatSize.
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager) this.context.getSystemService("activity")).getMemoryInfo(memoryInfo);
                // Both StatFs objects are built before any value is written, so a failure on
                // either path drops the whole memory entry.
                File dataDirectory = Environment.getDataDirectory();
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                StatFs statFs = new StatFs(dataDirectory.getPath());
                StatFs statFs2 = new StatFs(externalStorageDirectory.getPath());
                long blockSizeLong = statFs.getBlockSizeLong();
                long blockSizeLong2 = statFs2.getBlockSizeLong();
                long blockCountLong = statFs.getBlockCountLong();
                long blockCountLong2 = statFs2.getBlockCountLong();
                long availableBlocksLong = statFs.getAvailableBlocksLong();
                long availableBlocksLong2 = statFs2.getAvailableBlocksLong();
                // Example: 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes, which formatSize
                // turns into "7812 MB".
                this.dataSink.putValue("memory", new MemoryData(formatSize(memoryInfo.totalMem), formatSize(blockCountLong * blockSizeLong), formatSize(blockCountLong2 * blockSizeLong2), formatSize(blockSizeLong * availableBlocksLong), formatSize(availableBlocksLong2 * blockSizeLong2)));
            }
        } catch (Throwable th3) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th3);
        }
        // These Build fields and cellularNetwork below sit outside any try block, so an exception
        // in one of them leaves collect without running the later steps.
        if (!isIgnored("manufacturer")) {
            this.dataSink.putValue("manufacturer", Build.MANUFACTURER);
        }
        if (!isIgnored("device")) {
            this.dataSink.putValue("device", Build.DEVICE);
        }
        if (!isIgnored("board")) {
            this.dataSink.putValue("board", Build.BOARD);
        }
        if (!isIgnored("bootloader")) {
            this.dataSink.putValue("bootloader", Build.BOOTLOADER);
        }
        if (!isIgnored("brand")) {
            this.dataSink.putValue("brand", Build.BRAND);
        }
        if (!isIgnored("display")) {
            this.dataSink.putValue("display", Build.DISPLAY);
        }
        if (!isIgnored("fingerprint")) {
            this.dataSink.putValue("fingerprint", Build.FINGERPRINT);
        }
        if (!isIgnored("hardware")) {
            this.dataSink.putValue("hardware", Build.HARDWARE);
        }
        if (!isIgnored("host")) {
            this.dataSink.putValue("host", Build.HOST);
        }
        if (!isIgnored("id")) {
            this.dataSink.putValue("id", Build.ID);
        }
        if (!isIgnored("deviceModel")) {
            this.dataSink.putValue("deviceModel", Build.MODEL);
        }
        if (!isIgnored("buildProduct")) {
            this.dataSink.putValue("buildProduct", Build.PRODUCT);
        }
        if (!isIgnored("sku")) {
            this.dataSink.putValue("sku", Build.SKU);
        }
        if (!isIgnored("odmSKU")) {
            this.dataSink.putValue("odmSKU", Build.ODM_SKU);
        }
        if (!isIgnored("socManufacturer")) {
            this.dataSink.putValue("socManufacturer", Build.SOC_MANUFACTURER);
        }
        if (!isIgnored("socModel")) {
            this.dataSink.putValue("socModel", Build.SOC_MODEL);
        }
        if (!isIgnored("supported32BitAbis")) {
            try {
                this.dataSink.putValue("supported32BitAbis", Build.SUPPORTED_32_BIT_ABIS);
            } catch (Throwable th4) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th4);
            }
        }
        if (!isIgnored("supported64BitAbis")) {
            try {
                this.dataSink.putValue("supported64BitAbis", Build.SUPPORTED_64_BIT_ABIS);
            } catch (Throwable th5) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th5);
            }
        }
        if (!isIgnored("supportedAbis")) {
            try {
                this.dataSink.putValue("supportedAbis", Build.SUPPORTED_ABIS);
            } catch (Throwable th6) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th6);
            }
        }
        // SUPPORTED_ABIS lists ABIs in order of preference, so index 0 is the primary one; an
        // empty array would throw and be caught, leaving abiType unwritten.
        if (!isIgnored("abiType")) {
            try {
                this.dataSink.putValue("abiType", Build.SUPPORTED_ABIS[0]);
            } catch (Throwable th7) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th7);
            }
        }
        if (!isIgnored("tags")) {
            try {
                this.dataSink.putValue("tags", Build.TAGS);
            } catch (Throwable th8) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th8);
            }
        }
        if (!isIgnored("buildTime")) {
            try {
                this.dataSink.putValue("buildTime", Long.valueOf(Build.TIME));
            } catch (Throwable th9) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th9);
            }
        }
        if (!isIgnored("buildType")) {
            try {
                this.dataSink.putValue("buildType", Build.TYPE);
            } catch (Throwable th10) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th10);
            }
        }
        if (!isIgnored("buildUser")) {
            try {
                this.dataSink.putValue("buildUser", Build.USER);
            } catch (Throwable th11) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th11);
            }
        }
        if (!isIgnored("radioVersion")) {
            try {
                this.dataSink.putValue("radioVersion", Build.getRadioVersion());
            } catch (Throwable th12) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th12);
            }
        }
        if (!isIgnored("baseOs")) {
            try {
                this.dataSink.putValue("baseOs", Build.VERSION.BASE_OS);
            } catch (Throwable th13) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th13);
            }
        }
        if (!isIgnored("securityPatch")) {
            try {
                this.dataSink.putValue("securityPatch", Build.VERSION.SECURITY_PATCH);
            } catch (Throwable th14) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th14);
            }
        }
        if (!isIgnored("osType")) {
            try {
                this.dataSink.putValue("osType", "Android");
            } catch (Throwable th15) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th15);
            }
        }
        if (!isIgnored("osVersion")) {
            try {
                this.dataSink.putValue("osVersion", Build.VERSION.RELEASE);
            } catch (Throwable th16) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th16);
            }
        }
        if (!isIgnored("androidSdkVersion")) {
            try {
                this.dataSink.put("androidSdkVersion", Build.VERSION.SDK_INT);
            } catch (Throwable th17) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th17);
            }
        }
        // Each partition becomes a PartitionData inside a JSONArray; a null list from the platform
        // leaves the key unwritten rather than written as empty.
        try {
            if (!isIgnored("fingerprintedPartitions")) {
                List<Build.Partition> fingerprintedPartitions = Build.getFingerprintedPartitions();
                if (fingerprintedPartitions != null) {
                    JSONArray jSONArray = new JSONArray();
                    for (Build.Partition partition : fingerprintedPartitions) {
                        jSONArray.put(new PartitionData(partition.getName(), partition.getFingerprint(), Long.valueOf(partition.getBuildTimeMillis())));
                    }
                    this.dataSink.putValue("fingerprintedPartitions", jSONArray);
                }
            }
        } catch (Throwable th18) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th18);
        }
        // Operator codes, name and country ISO come straight from the TelephonyManager captured in
        // the constructor, without a null check on that manager.
        if (!isIgnored("cellularNetwork")) {
            this.dataSink.putValue("cellularNetwork", new NetworkOperatorData(this.telephony.getNetworkOperator(), this.telephony.getSimOperator(), this.telephony.getNetworkOperatorName(), this.telephony.getNetworkCountryIso()));
        }
        try {
            if (!isIgnored("cpuArch")) {
                this.dataSink.putValue("cpuArch", System.getProperty("os.arch"));
            }
            if (!isIgnored("cpuCores")) {
                this.dataSink.putValue("cpuCores", new Integer(Runtime.getRuntime().availableProcessors()));
            }
            // readCpuInfo already swallows IOException and returns whatever it parsed, so a
            // missing /proc/cpuinfo gives an empty or partial map rather than reaching this catch.
            if (!isIgnored("cpuProcInfo")) {
                this.dataSink.putValue("cpuProcInfo", readCpuInfo());
            }
        } catch (Throwable th19) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th19);
        }
        try {
            if (!isIgnored("sensors")) {
                SensorManager sensorManager = (SensorManager) this.context.getSystemService("sensor");
                if (sensorManager != null) {
                    // -1 is Sensor.TYPE_ALL, so every sensor, of every type, becomes a SensorData
                    // entry.
                    List sensorList = sensorManager.getSensorList(-1);
                    ArrayList arrayList = new ArrayList();
                    Iterator it = sensorList.iterator();
                    while (it.hasNext()) {
                        Sensor sensor = (Sensor) it.next();
                        arrayList.add(new SensorData(sensor));
                    }
                    this.dataSink.putValue("sensors", arrayList);
                }
            }
        } catch (Throwable th20) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th20);
        }
        try {
            if (!isIgnored("usbDevices")) {
                UsbManager usbManager = (UsbManager) this.context.getSystemService("usb");
                if (usbManager != null) {
                    HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                    if (deviceList != null) {
                        for (UsbDevice usbDevice : deviceList.values()) {
                            TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "collected usb: " + usbDevice.getDeviceName() + " " + usbDevice.getProductName());
                            String str3 = null;
                            // The serial number needs USB permission for that device; without it
                            // deviceSerial is written as null.
                            if (usbManager.hasPermission(usbDevice)) {
                                str3 = usbDevice.getSerialNumber();
                            }
                            // This write is made once per attached device, each time under the
                            // same "usbDevices" key.
                            this.dataSink.putValue("usbDevices", new UsbDeviceData(usbDevice.getDeviceId(), usbDevice.getProductName(), usbDevice.getVendorId(), usbDevice.getDeviceName(), usbDevice.getManufacturerName(), str3));
                        }
                    }
                }
            }
        } catch (Throwable th21) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th21);
        }
        try {
            // Writes the whole process environment map as returned by System.getenv.
            if (!isIgnored("envParams")) {
                this.dataSink.putValue("envParams", System.getenv());
            }
        } catch (Throwable th22) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th22);
        }
        try {
            if (!isIgnored("installLocation")) {
                this.dataSink.putValue("installLocation", this.context.getApplicationInfo().dataDir);
            }
        } catch (Throwable th23) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th23);
        }
        // The helpers run in this fixed order after the inline steps; the ones without their own
        // catch (collectEsim, the share-screen check and the factory call in collectLocation) end
        // collect early if they throw.
        collectWifi();
        collectInputDevices();
        collectSettings();
        collectGlesVersion();
        collectRingtone();
        collectLocale();
        collectInputMethod();
        collectSecurity();
        collectCameras();
        collectTimezone();
        collectCryptoBinding();
        collectAccessibility();
        collectEsim();
        // True when at least one display of the presentation category is attached, e.g. a cast or
        // mirrored external screen.
        if (!isIgnored("isShareScreenOn")) {
            this.dataSink.put("isShareScreenOn", ((DisplayManager) this.context.getApplicationContext().getSystemService("display")).getDisplays("android.hardware.display.category.PRESENTATION").length > 0);
        }
        collectInstallerSource();
        collectDebugger();
        collectKeyboard();
        collectLocation();
        TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "------ device attributes collection completed ------");
        return true;
    }

    /**
     * Captures the telephony service and the shared ConfigHolder at construction; dataSink stays
     * unset until collect runs.
     */
    public DeviceCollector(Context context2) {
        this.telephony = (TelephonyManager) context2.getSystemService("phone");
        this.context = context2;
        this.configHolder = ConfigHolder.getInstance(context2);
    }

    /**
     * Divides by 1024 at most twice with integer truncation, so sizes stop at MB: 1023 gives "1023
     * B", 1536 gives "1 KB", 5,000,000 gives "4 MB", and 8 GiB gives "8192 MB".
     */
    public static String formatSize(long j) {
        String str = "B";
        if (j >= 1024) {
            j /= 1024;
            if (j >= 1024) {
                j /= 1024;
                str = "MB";
            } else {
                str = "KB";
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(j);
        sb.append(" ");
        sb.append(str);
        return sb.toString();
    }

    /**
     * Parses /proc/cpuinfo "key : value" lines into a map; lines without a colon are skipped.
     */
    public static HashMap readCpuInfo() {
        HashMap hashMap = new HashMap();
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine != null) {
                    // Only the first two pieces are kept, so in a line such as "flags : a:b" the
                    // value is cut to "a".
                    String[] split = readLine.split(":");
                    if (split.length > 1) {
                        // Keys are trimmed and inner spaces become underscores, e.g. "model
                        // name\t: ARMv8" gives "model_name", which is then renamed to cpu_model.
                        String replace = split[0].trim().replace(" ", "_");
                        if (replace.equals("model_name")) {
                            replace = "cpu_model";
                        }
                        // Keys repeated once per core, such as "processor", keep only the value
                        // from the last core read.
                        hashMap.put(replace, split[1].trim());
                    }
                } else {
                    // The reader is closed only on this normal end-of-file path.
                    bufferedReader.close();
                    return hashMap;
                }
            }
        } catch (IOException e) {
            // A read error returns the entries parsed up to that point.
            e.printStackTrace();
            return hashMap;
        }
    }

    /**
     * Reads the rated battery capacity through reflection on the platform's internal PowerProfile
     * class, since it has no public API; any failure, including hidden-API restrictions, yields
     * 0.0.
     */
    public final double getBatteryCapacity(Context context2) {
        try {
            // Constructs PowerProfile with the given context, calls its no-argument
            // getBatteryCapacity, and unboxes the Double result.
            return (double) ((Double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity", new Class[0]).invoke(Class.forName("com.android.internal.os.PowerProfile").getConstructor(new Class[]{Context.class}).newInstance(new Object[]{context2}), new Object[0])).doubleValue();
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
            return 0.0d;
        }
    }

    /**
     * Builds a map from "Orientation of camera id <id>" to that camera's SENSOR_ORIENTATION as
     * text, e.g. "Orientation of camera id 0" to "90".
     */
    public final HashMap getCameraOrientations(CameraManager cameraManager, String[] strArr) {
        HashMap hashMap = new HashMap();
        try {
            for (String str : strArr) {
                CameraCharacteristics cameraCharacteristics = cameraManager.getCameraCharacteristics(str);
                // A camera with no SENSOR_ORIENTATION entry makes toString throw a
                // NullPointerException, which this catch does not handle, so it reaches
                // collectCameras' catch.
                hashMap.put("Orientation of camera id " + str, cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION).toString());
            }
            return hashMap;
        } catch (CameraAccessException e) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get camera orientation info", e);
            return hashMap;
        }
    }

    /**
     * Returns true only when a configuration is loaded, it has a non-null device-data ignore list,
     * and that list contains the key; a missing configuration or list means nothing is ignored.
     */
    public final boolean isIgnored(String str) {
        TSRiskIDConfigurationModel tSRiskIDConfigurationModel = this.configHolder.configuration;
        List list = null;
        // The configuration is read again on each call, so a configuration replaced during collect
        // affects only the steps that run afterwards.
        if ((tSRiskIDConfigurationModel != null ? tSRiskIDConfigurationModel.getSdkDeviceDataCollectionIgnoreList() : null) != null) {
            TSRiskIDConfigurationModel tSRiskIDConfigurationModel2 = this.configHolder.configuration;
            if (tSRiskIDConfigurationModel2 != null) {
                list = tSRiskIDConfigurationModel2.getSdkDeviceDataCollectionIgnoreList();
            }
            if (list.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty array on CameraAccessException, so callers always get an array to iterate.
     */
    public final String[] getCameraIds(CameraManager cameraManager) {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get camera ids list", e);
            return new String[0];
        }
    }

    /**
     * Joins the names of all codecs (MediaCodecList 1 is ALL_CODECS) as "name, " pieces, e.g.
     * "c2.a, c2.b, " with the trailing separator; an error returns whatever was built so far.
     */
    public final String getCodecNames() {
        StringBuilder sb = new StringBuilder();
        try {
            for (MediaCodecInfo mediaCodecInfo : new MediaCodecList(1).getCodecInfos()) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(mediaCodecInfo.getName());
                sb2.append(", ");
                sb.append(sb2.toString());
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
        return sb.toString();
    }

    /**
     * Writes wifiInfo only when there is an active network with known capabilities; otherwise the
     * key is left out entirely.
     */
    public final void readWifiInfo() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService("connectivity");
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    Boolean valueOf = Boolean.valueOf(false);
                    String str = null;
                    // Transport 1 is TRANSPORT_WIFI; isConnectedToWifi is true for a Wi-Fi active
                    // network even when the MAC address cannot be read.
                    if (networkCapabilities.hasTransport(1)) {
                        valueOf = Boolean.valueOf(true);
                        if (networkCapabilities.getTransportInfo() instanceof WifiInfo) {
                            WifiInfo wifiInfo = (WifiInfo) networkCapabilities.getTransportInfo();
                            // The MAC address is read only with fine location permission granted,
                            // and is stored after passing through CollectorBase.encodeIdentifier
                            // rather than as raw text.
                            if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                String macAddress = wifiInfo.getMacAddress();
                                // the placeholder address is reported when the real one is hidden
                                if (!macAddress.equals("02:00:00:00:00:00")) {
                                    str = CollectorBase.encodeIdentifier(macAddress);
                                }
                            }
                        }
                    }
                    // macAddr stays null when the network is not Wi-Fi, the permission is missing,
                    // or the address is the placeholder.
                    this.dataSink.putValue("wifiInfo", new WifiData(valueOf, str));
                }
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Writes the camera ID list together with the per-camera orientation map in one CameraData
     * value.
     */
    public final void collectCameras() {
        try {
            if (!isIgnored("camera")) {
                CameraManager cameraManager = (CameraManager) this.context.getSystemService("camera");
                String[] cameraIds = getCameraIds(cameraManager);
                this.dataSink.putValue("camera", new CameraData(cameraIds, getCameraOrientations(cameraManager, cameraIds)));
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Reports the key ID and public key data of the key pair held in ConfigHolder's store; both
     * are null when no key pair exists.
     */
    public final void collectCryptoBinding() {
        try {
            if (!isIgnored("cryptoBindingData")) {
                Context context2 = this.context;
                ConfigHolder.Store store = ConfigHolder.store;
                String str = null;
                // The store is read twice, once for each field, so both values come from whichever
                // key pair the store holds at each read.
                TSKeyPair tSKeyPair = store.get(context2).keyPair;
                String keyId = tSKeyPair != null ? tSKeyPair.getKeyId() : null;
                if (keyId == null) {
                    keyId = str;
                }
                // Where the store has no key pair, str keeps its initial null and publicKey is
                // written as null.
                TSKeyPair tSKeyPair2 = store.get(this.context).keyPair;
                String publicKeyData = tSKeyPair2 != null ? tSKeyPair2.getPublicKeyData() : null;
                if (publicKeyData != null) {
                    str = publicKeyData;
                }
                this.dataSink.putValue("cryptoBindingData", new CryptoBindingData(str, keyId));
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Finds the enabled input method whose ID equals the secure default_input_method setting and
     * writes that ID, or "" when none matches or the lookup fails.
     */
    public final void collectInputMethod() {
        try {
            if (!isIgnored("defaultInputMethod")) {
                InputMethodManager inputMethodManager = (InputMethodManager) this.context.getSystemService("input_method");
                DataSink dataSink2 = this.dataSink;
                Context context2 = this.context;
                ContentResolver contentResolver = context2.getContentResolver();
                String defaultInputMethod = "";
                try {
                    List<InputMethodInfo> enabledInputMethodList = inputMethodManager.getEnabledInputMethodList();
                    int size = enabledInputMethodList.size();
                    for (int i = 0; i < size; i++) {
                        InputMethodInfo inputMethodInfo = enabledInputMethodList.get(i);
                        // The setting is read again on each loop pass; if it is unset, no ID can
                        // match and the result stays "".
                        if (inputMethodInfo.getId().equals(Settings.Secure.getString(contentResolver, "default_input_method"))) {
                            defaultInputMethod = inputMethodInfo.getId();
                            break;
                        }
                    }
                } catch (Throwable th) {
                    TSLog.e(context2.getApplicationContext(), TSModuleInfoRiskIDImp.INSTANCE, "", th);
                }
                // Written even after an inner failure, so the key is present with "" rather than
                // missing.
                dataSink2.putValue("defaultInputMethod", defaultInputMethod);
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Not wrapped in try, unlike the other helpers, so any exception here propagates out of
     * collect and skips the steps after it.
     */
    public final void collectEsim() {
        Boolean valueOf = Boolean.valueOf(false);
        if (!isIgnored("isESIMAvailable")) {
            EuiccManager euiccManager = (EuiccManager) this.context.getSystemService("euicc");
            // A missing eUICC service or a disabled one counts as no eSIM, and isESIMAvailable is
            // written as false.
            if (euiccManager != null && euiccManager.isEnabled()) {
                valueOf = Boolean.valueOf(true);
            }
            this.dataSink.putValue("isESIMAvailable", valueOf);
            // Usage is checked only when an eSIM is available, the key is not ignored, and
            // READ_PHONE_STATE is granted; otherwise isESIMInUsage is not written.
            if (valueOf.booleanValue() && !isIgnored("isESIMInUsage")) {
                SubscriptionManager from = SubscriptionManager.from(this.context.getApplicationContext());
                if (from != null && ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") == 0) {
                    List<SubscriptionInfo> activeSubscriptionInfoList = from.getActiveSubscriptionInfoList();
                    boolean z = false;
                    if (activeSubscriptionInfoList != null) {
                        for (SubscriptionInfo subscriptionInfo : activeSubscriptionInfoList) {
                            // True only if some active subscription is both embedded and
                            // opportunistic; a plain embedded primary subscription alone leaves
                            // the value false.
                            if (subscriptionInfo.isEmbedded() && subscriptionInfo.isOpportunistic()) {
                                z = true;
                            }
                        }
                    }
                    this.dataSink.putValue("isESIMInUsage", Boolean.valueOf(z));
                }
            }
        }
    }

    /**
     * Reports the OpenGL ES version string from the device configuration info.
     */
    public final void collectGlesVersion() {
        try {
            if (!isIgnored("glesVersion")) {
                this.dataSink.putValue("glesVersion", ((ActivityManager) this.context.getSystemService("activity")).getDeviceConfigurationInfo().getGlEsVersion());
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Wraps every input device ID currently known to the system in an InputDeviceData; a device
     * that disappears between listing and lookup makes getDevice return null and the whole step
     * fails.
     */
    public final void collectInputDevices() {
        try {
            if (!isIgnored("inputDevices")) {
                ArrayList arrayList = new ArrayList();
                for (int device : InputDevice.getDeviceIds()) {
                    arrayList.add(new InputDeviceData(InputDevice.getDevice(device)));
                }
                this.dataSink.putValue("inputDevices", arrayList);
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Has no ignore-list check; the installer package name is written under
     * packageInstallerSource, with null mapped to "" so the key is always present when the lookup
     * succeeds.
     */
    public final void collectInstallerSource() {
        PackageManager packageManager = this.context.getPackageManager();
        String packageName = this.context.getApplicationContext().getPackageName();
        try {
            // getInstallSourceInfo needs API level 30 and throws when the package is unknown;
            // either failure is logged and the key is skipped.
            String str = packageManager.getInstallSourceInfo(packageName).getInstallingPackageName();
            if (str == null) {
                str = "";
            }
            Log.d("zaq", "currentPackageName".concat(str));
            this.dataSink.putValue("packageInstallerSource", str);
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Has no ignore-list check and reports whether a debugger is attached at the moment of the
     * call.
     */
    public final void collectDebugger() {
        try {
            this.dataSink.put("isDebuggerEnabled", Debug.isDebuggerConnected());
            TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "isDebugger " + Debug.isDebuggerConnected());
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Has no ignore-list check and writes the raw default_input_method setting, which may be null,
     * unlike collectInputMethod's "" fallback.
     */
    public final void collectKeyboard() {
        try {
            String string = Settings.Secure.getString(this.context.getContentResolver(), "default_input_method");
            this.dataSink.putValue("defaultKeyboard", string);
            TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "defaultKeyboard " + string);
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * The factory call sits outside the try block, so a failure there propagates out of collect.
     */
    public final void collectLocation() {
        LocationCollector locationCollector = LocationCollectorFactory.factory.create(this.context);
        // Either the collector's own disabled flag or the locationData ignore key stops the step
        // before any location lookup.
        if (locationCollector.isCollectionDisabled() || isIgnored("locationData")) {
            TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Location collection from device event is disabled");
            return;
        }
        try {
            TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Collecting location data for device metadata event");
            // The payload is written even when no fix is available; hasLocation only controls the
            // success log.
            LocationData locationData = locationCollector.getLocation(new ForcedLastKnownConfig(this.context));
            LocationEvent.LocationPayload locationPayload = new LocationEvent.LocationPayload(locationData);
            this.dataSink.putValue("locationData", locationPayload);
            if (locationData.hasLocation()) {
                TSLog.d(this.context, TSModuleInfoRiskIDImp.INSTANCE, "[location]: Location sent successfully (device event): " + locationPayload);
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Stores the Ringtone object for the default ringtone URI (type 1 is TYPE_RINGTONE) under
     * ringtoneSource, not the URI itself.
     */
    public final void collectRingtone() {
        try {
            if (!isIgnored("ringtoneSource")) {
                this.dataSink.putValue("ringtoneSource", RingtoneManager.getRingtone(this.context, RingtoneManager.getDefaultUri(1)));
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    @Override
    public final String toString() {
        return DeviceCollector.class.getSimpleName();
    }

    /**
     * Combines lock-screen security, Java security provider names, storage encryption status and
     * the codec list into one SecurityData; each part falls back on its own failure.
     */
    public final void collectSecurity() {
        boolean z;
        int i = 0;
        try {
            if (!isIgnored("security")) {
                KeyguardManager keyguardManager = (KeyguardManager) this.context.getSystemService("keyguard");
                DevicePolicyManager devicePolicyManager = (DevicePolicyManager) this.context.getSystemService("device_policy");
                DataSink dataSink2 = this.dataSink;
                try {
                    // A NullPointerException from a missing keyguard service leaves
                    // isPinSecurityEnabled false.
                    z = keyguardManager.isKeyguardSecure();
                } catch (NullPointerException e) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get pin security state", e);
                    z = false;
                }
                String[] strArr = new String[0];
                try {
                    // Falls back to an empty array when provider listing fails, so
                    // securityProviders is never null.
                    Provider[] providers = Security.getProviders();
                    String[] strArr2 = new String[providers.length];
                    while (i < providers.length) {
                        strArr2[i] = providers[i].getName();
                        i++;
                    }
                    strArr = strArr2;
                } catch (Throwable th) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
                }
                String str = "";
                try {
                    // Maps DevicePolicyManager codes 0, 1, 2, 3 and 5 to text; other codes,
                    // including 4 (active with the default key), leave the status as "".
                    int storageEncryptionStatus = devicePolicyManager.getStorageEncryptionStatus();
                    if (storageEncryptionStatus != 0) {
                        if (storageEncryptionStatus != 1) {
                            if (storageEncryptionStatus != 2) {
                                if (storageEncryptionStatus != 3) {
                                    if (storageEncryptionStatus == 5) {
                                        str = "active per user";
                                    }
                                } else {
                                    str = "active";
                                }
                            } else {
                                str = "activating";
                            }
                        } else {
                            str = "inactive";
                        }
                    } else {
                        str = "unsupported";
                    }
                } catch (NullPointerException e2) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "Failed to get encryption status", e2);
                }
                // getCodecNames is evaluated here, after the other parts are gathered.
                dataSink2.putValue("security", new SecurityData(Boolean.valueOf(z), strArr, str, getCodecNames()));
            }
        } catch (Throwable th2) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th2);
        }
    }

    /**
     * Each setting has its own ignore key and its own catch, so one failing read does not stop the
     * rest.
     */
    public final void collectSettings() {
        if (!isIgnored("screenOffTimeOut")) {
            try {
                this.dataSink.putValue("screenOffTimeOut", Settings.System.getString(this.context.getContentResolver(), "screen_off_timeout"));
            } catch (Throwable th) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
            }
        }
        if (!isIgnored("time12Or24")) {
            try {
                this.dataSink.putValue("time12Or24", Settings.System.getString(this.context.getContentResolver(), "time_12_24"));
            } catch (Throwable th2) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th2);
            }
        }
        if (!isIgnored("alarmAlertPath")) {
            try {
                this.dataSink.putValue("alarmAlertPath", Settings.System.getString(this.context.getContentResolver(), "alarm_alert"));
            } catch (Throwable th3) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th3);
            }
        }
        if (!isIgnored("endButtonBehaviour")) {
            try {
                this.dataSink.putValue("endButtonBehaviour", Settings.System.getString(this.context.getContentResolver(), "end_button_behavior"));
            } catch (Throwable th4) {
                TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th4);
            }
        }
            if (!isIgnored("fontScale")) {
                try {
                    this.dataSink.putValue("fontScale", Settings.System.getString(this.context.getContentResolver(), "font_scale"));
                } catch (Throwable th5) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th5);
                }
            }
            if (!isIgnored("transitionAnimationScale")) {
                try {
                    this.dataSink.putValue("transitionAnimationScale", Settings.System.getString(this.context.getContentResolver(), "transition_animation_scale"));
                } catch (Throwable th6) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th6);
                }
            }
            if (!isIgnored("windowAnimationScale")) {
                try {
                    this.dataSink.putValue("windowAnimationScale", Settings.System.getString(this.context.getContentResolver(), "window_animation_scale"));
                } catch (Throwable th7) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th7);
                }
            }
            // Shared only by developmentSettingsEnabled below; it starts false and is set when the
            // secure setting is non-zero.
            boolean z = false;
            if (!isIgnored("adbEnabled")) {
                try {
                    // When the setting is absent the default 1 applies, so the result is true;
                    // only a stored 0 gives false.
                    this.dataSink.put("adbEnabled", Settings.System.getInt(this.context.getContentResolver(), "adb_enabled", 1) > 0);
                } catch (Throwable th8) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th8);
                }
            }
            if (!isIgnored("rttCallingMode")) {
                try {
                    this.dataSink.put("rttCallingMode", Settings.System.getInt(this.context.getContentResolver(), "rtt_calling_mode", 0) > 0);
                } catch (Throwable th9) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th9);
                }
            }
            if (!isIgnored("touchExplorationEnabled")) {
                try {
                    this.dataSink.put("touchExplorationEnabled", Settings.System.getInt(this.context.getContentResolver(), "touch_exploration_enabled", 0) > 0);
                } catch (Throwable th10) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th10);
                }
            }
            if (!isIgnored("textAutoPunctuate")) {
                try {
                    this.dataSink.put("textAutoPunctuate", Settings.System.getInt(this.context.getContentResolver(), "auto_punctuate", 1) > 0);
                } catch (Throwable th11) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th11);
                }
            }
            if (!isIgnored("textAutoReplaceEnable")) {
                try {
                    this.dataSink.put("textAutoReplaceEnable", Settings.System.getInt(this.context.getContentResolver(), "auto_replace", 1) > 0);
                } catch (Throwable th12) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th12);
                }
            }
            if (!isIgnored("dataRoamingEnabled")) {
                try {
                    TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
                    // Without the telephony feature the result is false, and isDataRoamingEnabled
                    // is not called.
                    boolean dataRoamingEnabled = this.context.getPackageManager().hasSystemFeature("android.hardware.telephony") && telephonyManager.isDataRoamingEnabled();
                    this.dataSink.put("dataRoamingEnabled", dataRoamingEnabled);
                } catch (Throwable th13) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th13);
                }
            }
            if (!isIgnored("developmentSettingsEnabled")) {
                try {
                    DataSink dataSink2 = this.dataSink;
                    // A missing setting defaults to 0, so developmentSettingsEnabled is written as
                    // false.
                    if (Settings.Secure.getInt(this.context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                        z = true;
                    }
                    dataSink2.putValue("developmentSettingsEnabled", Boolean.valueOf(z));
                } catch (Throwable th14) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th14);
                }
            }
            if (!isIgnored("kernelVersion")) {
                try {
                    this.dataSink.putValue("kernelVersion", System.getProperty("os.version"));
                } catch (Throwable th15) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th15);
                }
            }
    }

    /**
     * Combines time zone display name, default language, the app configuration's country, asset
     * locales and the system's preferred locale list into one TimeLocaleData.
     */
    public final void collectLocale() {
        try {
            if (!isIgnored("timeLanguageRegion")) {
                Configuration configuration = this.context.getResources().getConfiguration();
                AssetManager assets = this.context.getAssets();
                // Uses the system-wide configuration, not the app's, so this list reflects the
                // user's preferred languages even when the app overrides its own locale.
                LocaleSet locales = LocaleSource.getLocales(Resources.getSystem().getConfiguration());
                String[] strArr = new String[locales.size()];
                for (int i = 0; i < strArr.length; i++) {
                    strArr[i] = locales.get(i).toString();
                }
                // The region comes from the app resources configuration, so it can differ from the
                // system list gathered above.
                this.dataSink.putValue("timeLanguageRegion", new TimeLocaleData(TimeZone.getDefault().getDisplayName(), Locale.getDefault().getLanguage(), configuration.locale.getCountry(), assets.getLocales(), strArr));
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Has no ignore-list check; writes the default time zone ID and its current UTC offset in
     * minutes.
     */
    public final void collectTimezone() {
        try {
            TimeZone timeZone = TimeZone.getDefault();
            String id = TimeZone.getDefault().getID();
            // The millisecond offset is truncated to whole minutes, and the remaining multiply and
            // divide steps cancel out: UTC+5:30 gives 19,800,000 ms and then 330, while UTC-5
            // gives -300.
            int offset = (((timeZone.getOffset(Calendar.getInstance(timeZone).getTimeInMillis()) / 1000) / 60) * 60 * 1000) / 1000 / 60;
            this.dataSink.putValue("timezone", id);
            // Stored as a float, e.g. 330.0.
            this.dataSink.putValue("timezoneOffset", (float) offset);
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Reads Wi-Fi details only when ACCESS_NETWORK_STATE is granted; without it the wifiInfo key
     * is left out.
     */
    public final void collectWifi() {
        try {
            if (!isIgnored("wifiInfo")) {
                try {
                    if (ContextCompat.checkSelfPermission(this.context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                        readWifiInfo();
                    }
                } catch (Exception e) {
                    TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "Could not collect wifi info", e);
                }
            }
        } catch (Throwable th) {
            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, "", th);
        }
    }

    /**
     * Writes the key pair's public key data and identifier, either of which may be null.
     */
    public static final class CryptoBindingData extends DataSink {
        public CryptoBindingData(String publicKey, String keyIdentifier) {
            putValue("publicKey", publicKey);
            putValue("keyIdentifier", keyIdentifier);
        }
    }

    /**
     * Pairs the camera ID array with the orientation map built by getCameraOrientations.
     */
    public static final class CameraData extends DataSink {
        public CameraData(String[] cameraIds, HashMap orientations) {
            putValue("camerasListIds", cameraIds);
            putValue("camerasOrientation", orientations);
        }
    }

    /**
     * The pin flag goes through put and the other three fields through putValue, matching how
     * booleans are written elsewhere in this class.
     */
    public static final class SecurityData extends DataSink {
        public SecurityData(Boolean pinSecurityEnabled, String[] providers, String encryptionStatus, String codecList) {
            put("isPinSecurityEnabled", pinSecurityEnabled);
            putValue("securityProviders", providers);
            putValue("encryptionStatus", encryptionStatus);
            putValue("codecList", codecList);
        }
    }

    /**
     * The preferred languages list is written under the preferredLanguagesNew key.
     */
    public static final class TimeLocaleData extends DataSink {
        public TimeLocaleData(String timeZone, String defaultLanguage, String regionCountry, String[] availableLocales, String[] preferredLanguages) {
            putValue("timeZone", timeZone);
            putValue("defaultLanguage", defaultLanguage);
            putValue("regionCountry", regionCountry);
            putValue("availableLocales", availableLocales);
            putValue("preferredLanguagesNew", preferredLanguages);
        }
    }

    /**
     * All five values are already formatted strings from formatSize; available external storage
     * uses the key availableExternalStorageSpace.
     */
    public static final class MemoryData extends DataSink {
        public MemoryData(String totalRam, String totalInternalStorage, String totalExternalStorage, String availableInternalStorage, String availableExternalStorage) {
            putValue("totalRam", totalRam);
            putValue("totalInternalStorage", totalInternalStorage);
            putValue("totalExternalStorage", totalExternalStorage);
            putValue("availableInternalStorage", availableInternalStorage);
            putValue("availableExternalStorageSpace", availableExternalStorage);
        }
    }

    /**
     * Copies the sensor's identifying and capability fields; numeric fields are boxed and written
     * with put.
     */
    public static final class SensorData extends DataSink {
        public SensorData(Sensor sensor) {
            putValue("name", sensor.getName());
            putValue("vendor", sensor.getVendor());
            put("version", Integer.valueOf(sensor.getVersion()));
            put("type", Integer.valueOf(sensor.getType()));
            put("maxRange", Float.valueOf(sensor.getMaximumRange()));
            put("resolution", Float.valueOf(sensor.getResolution()));
            put("power", Float.valueOf(sensor.getPower()));
            put("minDelay", Integer.valueOf(sensor.getMinDelay()));
            put("id", Integer.valueOf(sensor.getId()));
        }
    }

    /**
     * The description is the device's full toString text, which carries more detail than the name
     * alone.
     */
    public static final class InputDeviceData extends DataSink {
        public InputDeviceData(InputDevice device) {
            put("deviceProductId", Integer.valueOf(device.getProductId()));
            put("vendorId", device.getVendorId());
            putValue("deviceName", device.getName());
            putValue("description", device.toString());
        }
    }

    /**
     * macAddr is the value produced by encodeIdentifier, or null when it could not be read.
     */
    public static final class WifiData extends DataSink {
        public WifiData(Boolean connectedToWifi, String macAddress) {
            put("isConnectedToWifi", connectedToWifi);
            putValue("macAddr", macAddress);
        }
    }

    /**
     * The serial is written under deviceSerial and is null when the app lacks USB permission for
     * the device.
     */
    public static final class UsbDeviceData extends DataSink {
        public UsbDeviceData(int id, String productName, int vendorId, String deviceName, String manufacturerName, String serialNumber) {
            put("id", Integer.valueOf(id));
            putValue("productName", productName);
            put("vendorId", Integer.valueOf(vendorId));
            putValue("deviceName", deviceName);
            putValue("deviceSerial", serialNumber);
            putValue("manufacturer", manufacturerName);
        }
    }

    /**
     * All four values come straight from the TelephonyManager, so on devices with no service they
     * may be empty strings.
     */
    public static final class NetworkOperatorData extends DataSink {
        public NetworkOperatorData(String networkOperatorCode, String simOperatorCode, String networkOperatorName, String countryCode) {
            putValue("networkOperatorCode", networkOperatorCode);
            putValue("simOperatorCode", simOperatorCode);
            putValue("networkOperatorName", networkOperatorName);
            putValue("countryCode", countryCode);
        }
    }

    /**
     * Holds one entry of the fingerprinted-partitions array; the build time is in milliseconds.
     */
    public static final class PartitionData extends DataSink {
        public PartitionData(String name, String fingerprint, Long buildTimeMillis) {
            putValue("name", name);
            putValue("fingerprint", fingerprint);
            put("buildTimeMillis", buildTimeMillis);
        }
    }

    /**
     * Integer fields keep the -1 defaults used in collect when an extra is missing, and capacity
     * is 0.0 when it could not be read.
     */
    public static final class BatteryData extends DataSink {
        public BatteryData(Boolean charging, Integer level, String health, Integer temperature, Integer voltage, Integer scale,
                String plugged, Boolean isPresent, Double capacity) {
            put("charging", charging);
            put("level", level);
            putValue("health", health);
            put("temperature", temperature);
            put("voltage", voltage);
            put("scale", scale);
            putValue("plugged", plugged);
            put("isPresent", isPresent);
            put("capacity", capacity);
        }
    }

    /**
     * height and width are the maximum window bounds, while availHeight and availWidth are the
     * display metrics values.
     */
    public static final class ScreenData extends DataSink {
        public ScreenData(Integer height, Integer width, Integer availHeight, Integer availWidth) {
            put("height", height);
            put("width", width);
            put("availHeight", availHeight);
            put("availWidth", availWidth);
        }
    }
}
