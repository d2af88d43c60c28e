/*
 * Gathers root indicators into a nested object stored under "rootDetection" in the caller's
 * collection. The indicators are configured packages that are installed, configured su paths that
 * exist, matching getprop lines, and configured read-only paths mounted rw. The configuration
 * manager supplies both the lists to check and an ignore list. The ignore list can disable the
 * whole collector or any single check by its output key. Each check adds its key only when it
 * finds something. collect runs every check synchronously and then returns true.
 */
package com.obridex.accountprotection.collection.statics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.InputDevice;

import com.obridex.accountprotection.collection.configuration.TSRiskIDConfigurationManager;
import com.obridex.accountprotection.collection.core.Collector;
import com.obridex.accountprotection.collection.impl.CollectorBase;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Collects indicators that the device is rooted.
 */
public class RootDetectionCollector extends CollectorBase {
    private static final String TAG = "com.obridex.accountprotection.collection.statics.RootDetectionCollector";

    /**
     * These keys serve both as field names in the output and as entries matched against the
     * configuration's ignore list.
     */
    public static final String KEY_ROOT_DETECTION         = "rootDetection";
    private static final String KEY_ROOT_APPS             = "rootApps";
    private static final String KEY_DANGEROUS_APPS        = "dangerousApps";
    private static final String KEY_ROOT_CLOAK_APPS       = "rootCloakingApps";
    private static final String KEY_ROOT_FILES            = "rootFiles";
    private static final String KEY_DANGEROUS_PROPERTIES  = "dangerousProperties";
    private static final String KEY_WRITABLE_PATHS        = "writablePaths";

    /**
     * Run directly through Runtime.exec, and their standard output is parsed line by line.
     */
    private static final String ADB_COMMAND_GET_PROPERTIES = "getprop";
    private static final String ADB_COMMAND_MOUNT = "mount";

    private final Context mContext;
    /**
     * Replaced on each collect call. The collect* helpers write into it, so they are only valid
     * after collect has assigned it.
     */
    private CollectorBase.Collectable mCollectionAttributes;

    private TSRiskIDConfigurationManager mConfigManager;

    public RootDetectionCollector(Context context){
        mContext = context;
        mConfigManager = TSRiskIDConfigurationManager.getInstance(mContext);
    }

    /**
     * Describes an input device. The name goes through the String overload of put, so a null or
     * empty name is left out.
     */
    private static class InputDeviceDetails extends CollectorBase.Collectable {
        public InputDeviceDetails(InputDevice i) {
            this.put("deviceProductId", i.getProductId());
            this.put("deviceName", i.getName());
            this.put("description", i.toString());
        }
    }

    /**
     * Leaves the key absent rather than storing an empty array.
     */
    private void addListToCollectionIfNotEmpty(String name, List<String> list) {
        if(!list.isEmpty()) {
            mCollectionAttributes.put(name, list);
        }
    }

    /**
     * Adds the configured dangerous packages that are installed on the device. Nothing is added
     * when the configured list is null or empty.
     */
    private void collectDangerousApps() {

        if (collectionDisabled(KEY_DANGEROUS_APPS))
            return;

        if(mConfigManager.dangerousAppsList() != null && !mConfigManager.dangerousAppsList().isEmpty()) {
            List<String> dangerousAppsInstalled = getInstalledPackages(mConfigManager.dangerousAppsList());
            addListToCollectionIfNotEmpty(KEY_DANGEROUS_APPS, dangerousAppsInstalled);
        }

        return;
    }

    /**
     * Runs getprop once and keeps every output line that contains both a configured property name
     * and its configured value. If the command fails or prints nothing, nothing is added.
     */
    private void collectDangerousProperties() {

        if (collectionDisabled(KEY_DANGEROUS_PROPERTIES))
            return;

        if(mConfigManager.dangerousPropertiesList() != null && !mConfigManager.dangerousPropertiesList().isEmpty()) {
            List<String> results = executeCommand(ADB_COMMAND_GET_PROPERTIES);
            if(results == null || results.isEmpty()) return;

            List<String> props = new ArrayList<>();

            // A line that matches several configured keys is added once per matching key.
            for(String res : results) {
                Set<String> dangerousPropertyKeys = mConfigManager.dangerousPropertiesList().keySet();
                for (String prop : dangerousPropertyKeys) {
                    // Both checks are plain substring tests. For example, the line
                    // "[ro.debuggable]: [1]" matches the entry ro.debuggable -> "1". A value of
                    // "1" would also match any other line that contains both the key and the digit
                    // 1.
                    if (res.contains(prop) && res.contains(mConfigManager.dangerousPropertiesList().get(prop))) {
                        props.add(res);
                    }
                }
            }

            addListToCollectionIfNotEmpty(KEY_DANGEROUS_PROPERTIES, props);
        }
    }

    /**
     * Reports each configured su path for which File.exists is true.
     */
    private void collectExistingRootFiles() {

        if (collectionDisabled(KEY_ROOT_FILES))
            return;

        if(mConfigManager.suPathsList() != null && !mConfigManager.suPathsList().isEmpty()) {
            List<String> existingSuPaths = new ArrayList<>();
            for(String p : mConfigManager.suPathsList()){
                // A failure on one path is swallowed, so the remaining paths are still checked.
                try{
                    File tsSuPathFile = new File(p);
                    if(tsSuPathFile.exists()){
                        existingSuPaths.add(p);
                    }
                }
                catch(Exception e)
                {}
            }

            addListToCollectionIfNotEmpty(KEY_ROOT_FILES, existingSuPaths);
        }
    }

    /**
     * Adds the configured root-management packages that are installed.
     */
    private void collectRootApps() {

        if (collectionDisabled(KEY_ROOT_APPS))
            return;

        if (mConfigManager.rootAppsList() != null && !mConfigManager.rootAppsList().isEmpty()) {
            List<String> rootAppsInstalled = getInstalledPackages(mConfigManager.rootAppsList());
            addListToCollectionIfNotEmpty(KEY_ROOT_APPS, rootAppsInstalled);
        }

        return;
    }

    /**
     * Adds the configured root-cloaking packages that are installed.
     */
    private void collectRootCloackingApps() {

        if (collectionDisabled(KEY_ROOT_CLOAK_APPS))
            return;

        if (mConfigManager.rootCloakAppsList() != null && !mConfigManager.rootCloakAppsList().isEmpty()) {
            List<String> rootCloakingAppsFound = getInstalledPackages(mConfigManager.rootCloakAppsList());
            addListToCollectionIfNotEmpty(KEY_ROOT_CLOAK_APPS, rootCloakingAppsFound);
        }

        return;
    }

    /**
     * Runs mount once and reports configured read-only paths that appear as a mount point with the
     * rw option.
     */
    private void collectWritablePaths() {
        if (collectionDisabled(KEY_WRITABLE_PATHS))
            return;

        if(mConfigManager.readOnlyPathsList() != null && !mConfigManager.readOnlyPathsList().isEmpty()) {
            List<String> results = executeCommand(ADB_COMMAND_MOUNT);
            if(results == null || results.isEmpty()) return;

            List<String> writablePathsFound = new ArrayList<>();

            for(String res : results) {
                // The line is split on single spaces. For example, "/dev/block/sda /system ext4
                // rw,seclabel" gives parts[1]="/system" and parts[3]="rw,seclabel", so /system is
                // reported if configured.
                String parts[] = res.split(" ");
                // part should contain
                // {"/dev/null", "/path", "path_type", "rw,option,option" }
                if(parts.length < 4) {
                    TSLog.e(mContext, TSModuleInfoRiskIDImp.INSTANCE, String.format("Could not parse %s", res), null);
                    continue;
                }
                for(String path : mConfigManager.readOnlyPathsList()) {
                    // The mount point is compared with each configured path without regard to
                    // case.
                    if (!parts[1].equalsIgnoreCase(path)) continue;
                    // A path reported on several mount lines is added once per line that has rw.
                    String opt[] = parts[3].split(",");
                    for(String o : opt) {
                        // A path mounted with the rw option is writable.
                        if(o.equalsIgnoreCase("rw")) {
                            writablePathsFound.add(path);
                            break;
                        }
                    }
                }
            }

            // Report the read-only paths that are mounted writable.
            addListToCollectionIfNotEmpty(KEY_WRITABLE_PATHS, writablePathsFound);
        }
    }

    /**
     * A null ignore list disables nothing.
     */
    private boolean collectionDisabled(String key) {
        return (mConfigManager.sdkDeviceDataCollectionIgnoreList() != null && mConfigManager.sdkDeviceDataCollectionIgnoreList().contains(key));
    }

    /**
     * Returns the names from packageNameList that the package manager resolves, keeping their
     * order. A NameNotFoundException means the package is not installed, and that name is skipped.
     */
    private ArrayList<String> getInstalledPackages(List<String> packageNameList) {
        PackageManager pm = mContext.getPackageManager();
        ArrayList<String> installedApps = new ArrayList<>();

        // Without a package manager, every package is treated as not installed.
        if(pm == null) return installedApps;

        for(String pkg : packageNameList) {
            try {
                pm.getPackageInfo(pkg, 0);
                installedApps.add(pkg);
            } catch (PackageManager.NameNotFoundException e) {}
        }

        return installedApps;
    }

    /**
     * No-op, since collect does all its work before returning.
     */
    @Override
    public void cancel() {}

    /**
     * If "rootDetection" is ignored, this returns true without adding anything. Returning true
     * tells CollectorExecutor that collection finished synchronously.
     */
    @Override
    public boolean collect(CollectorBase.Collectable collectable, Collector.CollectorCallback callback) {
        if (collectionDisabled(KEY_ROOT_DETECTION)) {
            return true;
        }

        // The nested object is attached before it is filled. The helpers then add to the same
        // object, so their results appear under "rootDetection", and an empty object stays there
        // if no check finds anything.
        mCollectionAttributes = new CollectorBase.Collectable();
        collectable.put(KEY_ROOT_DETECTION, mCollectionAttributes);

        collectRootApps();
        collectDangerousApps();
        collectRootCloackingApps();
        collectExistingRootFiles();
        collectDangerousProperties();
        collectWritablePaths();

        return true;
    }

    /**
     * Returns the command's standard output as lines, or null if the process cannot be started or
     * reading fails. Standard error is not read.
     */
    public List<String> executeCommand(String command) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            return null;
        }

        List<String> results = new ArrayList<>();

        BufferedReader inputReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = null;
            while ((line = inputReader.readLine()) != null) {
                results.add(line);
            }
        } catch (IOException e) {
            // A read failure discards any lines already collected.
            results = null;
        }
        finally {
            try {
                inputReader.close();
            } catch (IOException e1) {
            }
        }
        // The process is destroyed after reading without waiting for its exit status.
        process.destroy();

        return results;
    }

    /**
     * Used by CollectorExecutor to identify this collector when logging a failure.
     */
    @Override
    public String getID() {
        return "root_detection";
    }

    @Override
    public String toString() {
        return RootDetectionCollector.class.getSimpleName();
    }
}
