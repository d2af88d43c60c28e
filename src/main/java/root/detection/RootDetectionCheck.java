/*
 * Gathers signs that the device is rooted or tampered with and stores them under a "rootDetection"
 * entry in the caller's result sink. collect runs six independent checks in a fixed order: three
 * lists of installed packages, su file paths, system properties and writable mount points. Each
 * check reads its own list from the shared configuration held by configProvider, and runs only
 * when that list is present and non-empty and its key is not on the ignore list. The property and
 * mount checks read the output of the shell commands getprop and mount through two private
 * helpers.
 */
package root.detection;

import android.content.Context;
import android.content.pm.PackageManager;

import app.passkey.ScanRequest;

import com.obridex.accountprotection.collection.impl.CollectorBase;

import app.sync.ConfigHolder;

import com.obridex.accountprotection.collection.configuration.providers.models.TSRiskIDConfigurationModel;
import com.obridex.accountprotection.logger.TSModuleInfoRiskIDImp;
import com.ts.coresdk.TSLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The collector's name is "root_detection", while the key it writes into the result is
 * "rootDetection"; the two strings differ and are used for different purposes.
 */
public final class RootDetectionCheck extends CollectorBase {
    /**
     * Replaced with a new sink on every collect call, so findings from an earlier call are never
     * carried over into a later one.
     */
    public CollectorBase.DataSink detections;
    public final Context context;
    /**
     * Obtained once in the constructor; its config may be null, in which case isIgnored returns
     * false but every check is still skipped by its own null guard.
     */
    public final ConfigHolder configProvider;

    @Override
    public final String getDetectorName() {
        return "root_detection";
    }

    @Override
    public final boolean collect(CollectorBase.DataSink result, ScanRequest.ScanOptions options) {
        // When the whole feature is ignored, nothing is added to the result, not even an empty
        // "rootDetection" entry.
        if (this.isIgnored("rootDetection")) {
            return true;
        } else {
            this.detections = new CollectorBase.DataSink();
            // The sink is attached before any check runs, so the result holds a "rootDetection"
            // entry even when every check finds nothing or is skipped.
            result.put("rootDetection", this.detections);
            // A null config, null settings, or a null or empty list all skip this check silently
            // rather than recording an empty finding.
            if (!this.isIgnored("rootApps") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootAppsList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootAppsList().isEmpty()) {
                List<String> rootApps = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootAppsList();
                PackageManager pm = this.context.getPackageManager();
                ArrayList<String> installedRootApps = new ArrayList();
                if (pm != null) {
                    Iterator appIterator = rootApps.iterator();

                    while(appIterator.hasNext()) {
                        String app = (String)appIterator.next();

                        try {
                            // Flags 0 asks for no extra package details; a package that is not
                            // installed throws NameNotFoundException, so reaching the next line
                            // means it is installed. With a list of [a, b] where only b is
                            // installed, the finding is ["b"].
                            pm.getPackageInfo(app, 0);
                            installedRootApps.add(app);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                    }
                }

                // The key is written only when something was found, so its absence means either
                // nothing matched or the check did not run.
                if (!installedRootApps.isEmpty()) {
                    this.detections.put("rootApps", installedRootApps);
                }
            }

            // Same probe as the root app check, applied to the dangerous app list and written
            // under its own key.
            if (!this.isIgnored("dangerousApps") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousAppsList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousAppsList().isEmpty()) {
                List<String> dangerousApps = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousAppsList();
                PackageManager pm = this.context.getPackageManager();
                ArrayList<String> installedDangerousApps = new ArrayList();
                if (pm != null) {
                    Iterator appIterator = dangerousApps.iterator();

                    while(appIterator.hasNext()) {
                        String app = (String)appIterator.next();

                        try {
                            pm.getPackageInfo(app, 0);
                            installedDangerousApps.add(app);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                    }
                }

                if (!installedDangerousApps.isEmpty()) {
                    this.detections.put("dangerousApps", installedDangerousApps);
                }
            }

            // Same probe again for the cloaking app list, written under "rootCloakingApps".
            if (!this.isIgnored("rootCloakingApps") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootCloakAppsList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootCloakAppsList().isEmpty()) {
                List<String> rootCloakApps = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getRootCloakAppsList();
                PackageManager pm = this.context.getPackageManager();
                ArrayList<String> installedRootCloakApps = new ArrayList();
                if (pm != null) {
                    Iterator appIterator = rootCloakApps.iterator();

                    while(appIterator.hasNext()) {
                        String app = (String)appIterator.next();

                        try {
                            pm.getPackageInfo(app, 0);
                            installedRootCloakApps.add(app);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                    }
                }

                if (!installedRootCloakApps.isEmpty()) {
                    this.detections.put("rootCloakingApps", installedRootCloakApps);
                }
            }

            if (!this.isIgnored("rootFiles") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getSuPathsList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getSuPathsList().isEmpty()) {
                ArrayList<String> rootFiles = new ArrayList();
                Iterator pathIterator = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getSuPathsList().iterator();

                while(pathIterator.hasNext()) {
                    String path = (String)pathIterator.next();

                    try {
                        // Any exception while testing a path, such as a SecurityException from
                        // exists, drops only that path and the loop continues with the next one.
                        if (new File(path).exists()) {
                            rootFiles.add(path);
                        }
                    } catch (Exception e) {
                    }
                }

                if (!rootFiles.isEmpty()) {
                    this.detections.put("rootFiles", rootFiles);
                }
            }

            if (!this.isIgnored("dangerousProperties") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousPropertiesList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousPropertiesList().isEmpty()) {
                // A null result means the getprop command could not be run or read, and the whole
                // property check is skipped.
                ArrayList propLines = this.getPropsList();
                if (propLines != null && !propLines.isEmpty()) {
                    ArrayList<String> dangerousProps = new ArrayList();
                    Iterator lineIterator = propLines.iterator();

                    // The outer while(true) runs exactly once because of the break after the line
                    // loop.
                    while(true) {
                        while(lineIterator.hasNext()) {
                            String line = (String)lineIterator.next();
                            Iterator propNameIterator = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousPropertiesList().keySet().iterator();

                            // A line is flagged when it holds both the property name and its dangerous value
                            while(propNameIterator.hasNext()) {
                                String badPropName = (String)propNameIterator.next();
                                // The configured map pairs each property name with a value, and
                                // both tests are substring matches. For example, the line
                                // "[ro.debuggable]: [1]" is flagged when the map holds
                                // ro.debuggable mapped to "1". A line that matches several entries
                                // is added once for each of them.
                                if (line.contains(badPropName) && line.contains((CharSequence)((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getDangerousPropertiesList().get(badPropName))) {
                                    dangerousProps.add(line);
                                }
                            }
                        }

                        if (!dangerousProps.isEmpty()) {
                            this.detections.put("dangerousProperties", dangerousProps);
                        }
                        break;
                    }
                }
            }

            if (!this.isIgnored("writablePaths") && this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getReadOnlyPathsList() != null && !((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getReadOnlyPathsList().isEmpty()) {
                // As with the properties, a null list from the mount command skips this check
                // entirely.
                ArrayList mountLines = this.readPathPermissions();
                if (mountLines != null && !mountLines.isEmpty()) {
                    ArrayList<String> writable = new ArrayList();
                    Iterator lineIterator = mountLines.iterator();

                    while(lineIterator.hasNext()) {
                        String line = (String)lineIterator.next();
                        // Splitting on single spaces assumes the layout "device mountpoint type
                        // options ...". For example, "/dev/block/dm-0 /system ext4 ro,seclabel 0
                        // 0" gives "/system" at index 1 and "ro,seclabel" at index 3.
                        String[] pieces = line.split(" ");
                        if (pieces.length < 4) {
                            // Short lines are logged and skipped so that indexing pieces[3] below
                            // cannot go out of bounds.
                            TSLog.e(this.context, TSModuleInfoRiskIDImp.INSTANCE, String.format("Could not parse %s", line), null);
                            continue;
                        }

                        Iterator pathIterator = ((TSRiskIDConfigurationModel)this.configProvider.config).getRootDetectionSettings().getReadOnlyPathsList().iterator();

                        // Field 1 is the mount point, field 3 the comma-separated mount options
                        while(pathIterator.hasNext()) {
                            String rPath = (String)pathIterator.next();
                            if (pieces[1].equalsIgnoreCase(rPath)) {
                                String[] permissions = pieces[3].split(",");
                                String[] permissionArray = permissions;
                                int count = permissions.length;

                                for(int i = 0; i < count; ++i) {
                                    String p = permissionArray[i];
                                    // Only an exact option "rw" counts, ignoring case;
                                    // "ro,seclabel" adds nothing, while "rw,relatime" adds the
                                    // path.
                                    if (p.equalsIgnoreCase("rw")) {
                                        writable.add(rPath);
                                        // Stops after the first "rw" so that each matching mount
                                        // line adds the path at most once; a path mounted on
                                        // several lines can still appear more than once.
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (!writable.isEmpty()) {
                        this.detections.put("writablePaths", writable);
                    }
                }
            }

            // Returns true on every path, whether or not anything was found.
            return true;
        }
    }

    /**
     * Runs getprop and returns its output one line per entry, or null if the command cannot start
     * or its output cannot be read.
     */
    private ArrayList<String> getPropsList() {
        ArrayList result = new ArrayList();

        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop");
            BufferedReader lr = new BufferedReader(new InputStreamReader(p.getInputStream()));

            try {
                String line;
                while((line = lr.readLine()) != null) {
                    result.add(line);
                }
            } catch (IOException e) {
                // Lines already read are discarded on a read error, so callers see either the full
                // output or null.
                result = null;
            } finally {
                try {
                    // Closing happens in finally so the stream is released even when reading
                    // fails; an error while closing is ignored.
                    lr.close();
                } catch (IOException e) {
                }

            }

            // The process is destroyed only after its output has been read to the end or the read
            // has failed.
            p.destroy();
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Runs mount and collects its output the same way getPropsList does: all lines, or null on
     * failure.
     */
    private ArrayList<String> readPathPermissions() {
        ArrayList result = new ArrayList();

        try {
            java.lang.Process p = Runtime.getRuntime().exec("mount");
            BufferedReader lr = new BufferedReader(new InputStreamReader(p.getInputStream()));

            try {
                String line;
                while((line = lr.readLine()) != null) {
                    result.add(line);
                }
            } catch (IOException e) {
                result = null;
            } finally {
                try {
                    lr.close();
                } catch (IOException e) {
                }

            }

            p.destroy();
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    public final boolean isIgnored(String detect) {
        // True only when the config and its ignore list both exist and the list contains the key;
        // a missing config means nothing is ignored.
        return this.configProvider.config != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getSdkDeviceDataCollectionIgnoreList() != null && ((TSRiskIDConfigurationModel)this.configProvider.config).getSdkDeviceDataCollectionIgnoreList().contains(detect);
    }

    public RootDetectionCheck(Context context) {
        this.context = context;
        // The config holder comes from a per-context getInstance call rather than being created
        // here.
        this.configProvider = ConfigHolder.getInstance(context);
    }

    @Override
    public final String toString() {
        // Returns the simple class name, "RootDetectionCheck", rather than the detector name.
        return RootDetectionCheck.class.getSimpleName();
    }
}
