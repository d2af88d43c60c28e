/*
 * Decides whether the device looks rooted by running several independent checks, each of which
 * adds just over 100 to a running score, and stores the verdict in the rootDetected field that
 * checkRootAccess returns. Most checks reach their classes and methods by reflection, using names
 * built at run time by RandomUtil.xorChars. Two static helpers send data through a FileEncryptor
 * obtained from ServiceLocator: one rewrites exception messages, the other derives an employee key
 * from the current user's local data. checkRootAccess needs the EzReceiptsApp instance to supply
 * an application context for the package checks.
 */
package app.root;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.elrifen.ezreceipts.EzReceiptsApp;
import com.elrifen.ezreceipts.analytics.AnalyticsHelper$NullPointerException;
import com.elrifen.ezreceipts.bean.UserLocalData;
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import crypto.FileEncryptor;
import locator.ServiceLocator;
import app.claim.RandomUtil;

/**
 * Holds the result of the latest checkRootAccess run; a new instance reports false until that
 * method has run.
 */
public class RootDetector {

    /**
     * Written only through setRootDetected and read back as the return value of checkRootAccess.
     */
    private boolean rootDetected;

    /**
     * Replaces the detail message of the throwable and of each of its causes
     * with its encrypted form, or with an empty string when no encryptor is
     * registered.
     */
    public static void clearThrowableMessages(Throwable throwable)
            throws IllegalAccessException, NoSuchFieldException {
        // A null throwable ends the recursion; this is also how the walk stops at the end of the
        // cause chain.
        if (throwable == null)
            return;
        // A null or empty message leaves the field untouched, but the causes below are still
        // processed.
        if (!TextUtils.isEmpty(throwable.getMessage())) {
            Field field = Throwable.class.getDeclaredField("");
            // The field is not public, so access must be forced before the set at the end of this
            // block.
            field.setAccessible(true);
            String str = ""; //String is passed empty
            // Without a registered FileEncryptor the message is replaced by the empty string, so
            // the original text is dropped either way.
            if (ServiceLocator.isRegistered(FileEncryptor.class)){
                str = ((FileEncryptor) ServiceLocator.get(FileEncryptor.class)).encrypt((throwable.getMessage()));
            }
            field.set(throwable, str);
        }
        // The recursion goes one cause at a time, so every message down the chain is rewritten in
        // the same way.
        if (throwable.getCause() != null) {
            clearThrowableMessages(throwable.getCause());
        }
    }

    /**
     * Returns the current employee ID passed through the registered encryptor,
     * or an empty string when no user data is available.
     */
    public static String getEmployeeKey() {
        // These defaults are returned unchanged when the store is not registered or holds no data
        // for the user.
        String employeeKey = "";
        long employeeId = 0L;
        if ((ServiceLocator.isRegistered(UserLocalDataStore.class))) {
            // The record is looked up under the name returned by EzReceiptsApp.getLogoUsername, so
            // the key follows whichever user that method reports.
            UserLocalData userLocalData = (UserLocalData) ((UserLocalDataStore) ServiceLocator.get(UserLocalDataStore.class))
                    .get(EzReceiptsApp.getLogoUsername());
            if (userLocalData != null) {
                employeeId = userLocalData.getEmployeeId();
                // The numeric ID is turned into decimal text before encryption; an ID of 1234 is
                // encrypted as the string "1234".
                employeeKey = (((FileEncryptor) ServiceLocator.get(FileEncryptor.class)).encrypt((String.valueOf(employeeId))));
            }
        }
        return employeeKey;
    }

    /**
     * Returns null instead of failing when that exception is raised; checkRootAccess then fails
     * inside its package checks, and those blocks swallow the failure.
     */
    public Context getAppContext() {
        try {
            return (EzReceiptsApp.getInstance()).getApplicationContext();
        } catch (AnalyticsHelper$NullPointerException e) {
            return null;
        }
    }

    /**
     * Runs a series of checks; each check that fires adds to a score, and a
     * total of 100 or more marks the device as rooted.
     */
    public boolean checkRootAccess() {
        // Any throwable that escapes the inner blocks is rethrown unchanged by sneakyThrow rather
        // than being turned into a verdict.
        try {
            // Running score. Every check adds slightly more than 100, so one firing check is
            // enough: with only the last check firing, h is 100.00390625, which passes the 100
            // threshold. The fractional parts only change the total; the verdict depends on the
            // threshold alone.
            double h = 0.0;

            // Fixed list of file paths
            try {
                String[] pathArray = new String[10];
                pathArray[0] = RandomUtil.xorChars(195, 100, "");
                pathArray[1] = RandomUtil.xorChars(36, 38, "");
                pathArray[2] = RandomUtil.xorChars(3, 83, "");
                pathArray[3] = RandomUtil.xorChars(6, 81, "");
                pathArray[4] = RandomUtil.xorChars(6, 45, "");
                pathArray[5] = RandomUtil.xorChars(129, 54, "");
                pathArray[6] = RandomUtil.xorChars(190, 47, "");
                pathArray[7] = RandomUtil.xorChars(6, 66, "");
                pathArray[8] = RandomUtil.xorChars(215, 101, "");
                pathArray[9] = RandomUtil.xorChars(2623, 37, "");

                // The File class and its no-argument test method are looked up by name on every
                // pass. The first path whose test returns true sets the score and ends the loop,
                // so at most one path counts here.
                for (int count = 0; count < 10; count++) {
                    File file = new File(pathArray[count]);
                    Class<?> fileClass = Class.forName(RandomUtil.xorChars(105, 6, ""));
                    if ((Boolean) fileClass.getMethod(RandomUtil.xorChars(595, 41, ""), (Class<?>[]) null)
                            .invoke(file, (Object[]) null)) {
                        // Assignment rather than addition is enough because this is the first
                        // check and h is still 0.
                        h = 100.125;
                        break;
                    }
                }
            } catch (Exception e) {
            }

            // Every entry of a path list, with and without a two-character suffix
            try {
                // A static no-argument call yields a source object, and a one-argument lookup on
                // it with a constant key yields the text that holds the path list.
                Class<?> sourceClass = Class.forName(RandomUtil.xorChars(-46, 27, ""));
                Method sourceMethod = sourceClass.getMethod(RandomUtil.xorChars(91, 106, ""), (Class<?>[]) null);
                Object source = sourceMethod.invoke(null, (Object[]) null);
                Class<?> lookupClass = Class.forName(RandomUtil.xorChars(-46, 73, ""));
                String lookupName = RandomUtil.xorChars(261, 48, "");
                Class<?> argumentClass = Class.forName(RandomUtil.xorChars(99, 1, ""));
                Method lookupMethod = lookupClass.getMethod(lookupName, argumentClass);
                String pathList = (String) lookupMethod.invoke(source, RandomUtil.xorChars(140, 37, ""));

                // If the lookup returned null, split throws, the catch below swallows it and this
                // check adds nothing.
                for (String path : pathList.split("")) {
                    // Each entry is tested first with the suffix appended and then without it.
                    // Either test passing adds the score once and ends the loop.
                    String tmpPath = path.concat(RandomUtil.xorChars(817, 2, ""));
                    File tmpFile = new File(tmpPath);
                    Class<?> fileClass = Class.forName(RandomUtil.xorChars(1219, 119, ""));
                    if (!(Boolean) fileClass.getMethod(RandomUtil.xorChars(5, 100, ""), (Class<?>[]) null)
                            .invoke(tmpFile, (Object[]) null)) {
                        // Dropping the last two characters restores the bare entry only as long as
                        // the appended suffix is exactly two characters long.
                        File tmpFile2 = new File(tmpPath.substring(0, tmpPath.length() - 2));
                        Class<?> fileClass2 = Class.forName(RandomUtil.xorChars(897, 85, ""));
                        if (!(Boolean) fileClass2.getMethod(RandomUtil.xorChars(63, 22, ""), (Class<?>[]) null)
                                .invoke(tmpFile2, (Object[]) null)) {
                            continue;
                        }
                    }
                    h = h + 100.0625;
                    break;
                }
            } catch (Exception e) {
            }

            // A single file that is expected to be present
            File expectedFile = new File(RandomUtil.xorChars(15, 83, ""));
            Class<?> expectedFileClass = Class.forName(RandomUtil.xorChars(1763, 51, ""));
            // The score rises when the test fails, which is the reverse of the path checks above.
            if (!(Boolean) expectedFileClass.getMethod(RandomUtil.xorChars(8, 70, ""), (Class<?>[]) null)
                    .invoke(expectedFile, (Object[]) null)) {
                h = h + 100.03125;
            }

            // A static string field whose parts must contain a given value
            Class<?> fieldOwnerClass = Class.forName(RandomUtil.xorChars(31, 120, ""));
            // A static field read with a null receiver; a null value makes split throw and the
            // method ends through the outer catch.
            String fieldValue = (String) fieldOwnerClass.getField(RandomUtil.xorChars(6, 58, "")).get(null);
            boolean valueMissing = true;
            // Every part is compared even after a match is found; the flag stays true only if no
            // part equals the constant.
            for (String part : fieldValue.split("")) {
                if (part.equals(RandomUtil.xorChars(1815, 32, ""))) {
                    valueMissing = false;
                }
            }
            if (valueMissing) {
                h = h + 100.015625;
            }

            // Fixed list of package names
            String[] packageNames = new String[12];
            packageNames[0] = RandomUtil.xorChars(4, 2, "");
            packageNames[1] = RandomUtil.xorChars(90, 126, "");
            packageNames[2] = RandomUtil.xorChars(9, 35, "");
            packageNames[3] = RandomUtil.xorChars(87, 5, "");
            packageNames[4] = RandomUtil.xorChars(77, 81, "");
            packageNames[5] = RandomUtil.xorChars(43, 118, "");
            packageNames[6] = RandomUtil.xorChars(30, 22, "");
            packageNames[7] = RandomUtil.xorChars(-42, 81, "");
            packageNames[8] = RandomUtil.xorChars(6, 59, "");
            packageNames[9] = RandomUtil.xorChars(1, 51, "");
            packageNames[10] = RandomUtil.xorChars(5, 29, "");
            packageNames[11] = RandomUtil.xorChars(375, 59, "");

            try {
                // A null context from getAppContext throws here, the outer catch swallows it, and
                // this check adds nothing.
                PackageManager packageManager = getAppContext().getPackageManager();
                for (int count = 0; count < 12; count++) {
                    String packageName = packageNames[count];
                    try {
                        // Both methods are looked up again for each package name inside the loop.
                        Method reflectInvoke = Method.class.getMethod(RandomUtil.xorChars(3, 101, ""),
                                Object.class, Object[].class);
                        Method packageInfoMethod = packageManager.getClass().getMethod(RandomUtil.xorChars(6, 64, ""),
                                String.class, int.class);
                        // A call that returns counts as a hit whatever it returns, so one
                        // reachable name adds the score and stops the loop.
                        PackageInfo info = (PackageInfo) reflectInvoke.invoke(packageInfoMethod,
                                new Object[] { packageManager, new Object[] { packageName, 1 } });
                        h = h + 100.0078125;
                        break;
                    } catch (InvocationTargetException e) {
                    }
                }
            } catch (Exception e) {
            }

            // Installed packages: names, application classes, permissions and signing certificates
            try {
                Context context = getAppContext();
                PackageManager manager = context.getPackageManager();
                Class<?> managerClass = Class.forName(RandomUtil.xorChars(6, 11, ""));
                Method packageListMethod = managerClass.getMethod(RandomUtil.xorChars(429, 71, ""), int.class);
                // The loop below reads signatures and requestedPermissions from each PackageInfo,
                // so this flag value must ask for both. A null signatures array makes the loop
                // throw, and that ends the whole block.
                List<?> pathCollection = (List<?>) packageListMethod.invoke(manager, 4160);

                Class<?> listClass = Class.forName(RandomUtil.xorChars(377, 39, ""));
                Method countMethod = listClass.getMethod(RandomUtil.xorChars(5, 51, ""), (Class<?>[]) null);
                int packageCount = (Integer) countMethod.invoke(pathCollection, (Object[]) null);

                Class<?> regexClass = Class.forName(RandomUtil.xorChars(5, 4, ""));
                Method regexMethod = regexClass.getMethod(RandomUtil.xorChars(855, 13, ""), String.class);
                // The three patterns are compiled once here, before the loop, and reused for every
                // package.
                Pattern classNamePattern = (Pattern) regexMethod.invoke(null, RandomUtil.xorChars(-18, 56, ""));

                Class<?> regexClass2 = Class.forName(RandomUtil.xorChars(-23, 44, ""));
                Method regexMethod2 = regexClass2.getMethod(RandomUtil.xorChars(-14, 60, ""), String.class);
                Pattern principalPattern = (Pattern) regexMethod2.invoke(null, RandomUtil.xorChars(-19, 18, ""));

                Class<?> regexClass3 = Class.forName(RandomUtil.xorChars(203, 98, ""));
                Method regexMethod3 = regexClass3.getMethod(RandomUtil.xorChars(6, 42, ""), String.class);
                Pattern packageNamePattern = (Pattern) regexMethod3.invoke(null, RandomUtil.xorChars(4, 49, ""));

                // A label so that a hit inside the nested signature loop can stop the scan of all
                // remaining packages.
                packageLoop:
                for (int i = 0; i < packageCount; i = i + 1) {
                    PackageInfo pk = (PackageInfo) pathCollection.get(i);
                    String pkPkgName = pk.packageName;

                    Class<?> nameClass = Class.forName(RandomUtil.xorChars(87, 36, ""));
                    Method nameLengthMethod = nameClass.getMethod(RandomUtil.xorChars(3, 87, ""), (Class<?>[]) null);
                    // Names exactly 20 characters long must pass the prefix test and fail the
                    // exclusion test. All other names must match packageNamePattern instead. A
                    // package that fails is skipped.
                    if (((Integer) nameLengthMethod.invoke(pkPkgName, (Object[]) null)).intValue() == 20) {
                        Class<?> prefixClass = Class.forName(RandomUtil.xorChars(689, 93, ""));
                        Method prefixMethod = prefixClass.getMethod(RandomUtil.xorChars(-3, 70, ""), String.class);
                        if (!(Boolean) prefixMethod.invoke(pkPkgName, RandomUtil.xorChars(851, 122, ""))) {
                            continue;
                        }
                        Class<?> excludedClass = Class.forName(RandomUtil.xorChars(-80, 68, ""));
                        Method excludedMethod = excludedClass.getMethod(RandomUtil.xorChars(5, 81, ""), String.class);
                        if ((Boolean) excludedMethod.invoke(pkPkgName, RandomUtil.xorChars(-57, 33, ""))) {
                            continue;
                        }
                    } else {
                        Class<?> matcherClass = Class.forName(RandomUtil.xorChars(59, 6, ""));
                        String matcherName = RandomUtil.xorChars(161, 42, "");
                        Class<?> matcherArgClass = Class.forName(RandomUtil.xorChars(-9, 126, ""));
                        if (!((Matcher) matcherClass.getMethod(matcherName, matcherArgClass)
                                .invoke(packageNamePattern, pkPkgName)).matches()) {
                            continue;
                        }
                    }

                    String className = pk.applicationInfo.className;
                    // Packages without an application class are skipped before any signature work
                    // is done.
                    if (className == null) {
                        continue;
                    }
                    // An exact class-name match is a hit on its own, with no need for the
                    // permission or certificate tests.
                    if (className.equals(RandomUtil.xorChars(67, 85, ""))) {
                        h = h + 100.00390625;
                        break;
                    }
                    Class<?> classMatcherClass = Class.forName(RandomUtil.xorChars(-53, 57, ""));
                    String classMatcherName = RandomUtil.xorChars(6, 54, "");
                    Class<?> classMatcherArgClass = Class.forName(RandomUtil.xorChars(-67, 78, ""));
                    // A class name that does not match the pattern skips the package entirely.
                    if (!((Matcher) classMatcherClass.getMethod(classMatcherName, classMatcherArgClass)
                            .invoke(classNamePattern, className)).matches()) {
                        continue;
                    }

                    // Read here so that the certificate dates below can be compared with the
                    // package's install time.
                    long firstInstallTime = pk.firstInstallTime;
                    String[] requestedPermissions = pk.requestedPermissions;
                    boolean hasPermission = false;
                    // A package that requests no permissions keeps hasPermission false. Only the
                    // fixed signature comparison can then fire for it.
                    if (requestedPermissions != null) {
                        for (String permission : requestedPermissions) {
                            Class<?> permissionClass = Class.forName(RandomUtil.xorChars(-67, 104, ""));
                            String permissionMethodName = RandomUtil.xorChars(61, 34, "");
                            Class<?> permissionArgClass = Class.forName(RandomUtil.xorChars(47, 62, ""));
                            Method permissionMethod = permissionClass.getMethod(permissionMethodName, permissionArgClass);
                            if ((Boolean) permissionMethod.invoke(permission, RandomUtil.xorChars(5, 77, ""))) {
                                hasPermission = true;
                                break;
                            }
                        }
                    }

                    Class<?> factoryClass = Class.forName(RandomUtil.xorChars(4, 102, ""));
                    Method factoryMethod = factoryClass.getMethod(RandomUtil.xorChars(55, 2, ""), String.class);
                    // A certificate factory is created again for every package that gets this far.
                    CertificateFactory certificateFactory = (CertificateFactory) factoryMethod.invoke(null,
                            RandomUtil.xorChars(43, 103, ""));
                    Signature[] signatures = pk.signatures;

                    for (int signatureIndex = 0; signatureIndex < signatures.length; signatureIndex++) {
                        String signatureChars = signatures[signatureIndex].toCharsString();
                        Class<?> compareClass = Class.forName(RandomUtil.xorChars(74, 126, ""));
                        String compareName = RandomUtil.xorChars(45, 34, "");
                        Class<?> compareArgClass = Class.forName(RandomUtil.xorChars(38, 55, ""));
                        Method compareMethod = compareClass.getMethod(compareName, compareArgClass);
                        // Comparing the signature's text against the constant is a hit even when
                        // the package lacks the permission.
                        if ((Boolean) compareMethod.invoke(signatureChars, RandomUtil.xorChars(2891, 50, ""))) {
                            h = h + 100.00390625;
                            break packageLoop;
                        }
                        // Without the permission, the certificate tests are skipped for every
                        // signature of this package.
                        if (!hasPermission) {
                            continue;
                        }

                        Signature signature = signatures[signatureIndex];
                        Class<?> signatureClass = Class.forName(RandomUtil.xorChars(5, 66, ""));
                        Method signatureBytesMethod = signatureClass.getMethod(RandomUtil.xorChars(53, 32, ""),
                                (Class<?>[]) null);
                        byte[] signatureBytes = (byte[]) signatureBytesMethod.invoke(signature, (Object[]) null);
                        // The signature bytes are parsed into an X509Certificate so that its dates
                        // and principal can be read.
                        ByteArrayInputStream stream = new ByteArrayInputStream(signatureBytes);

                        Class<?> generatorClass = Class.forName(RandomUtil.xorChars(-96, 2, ""));
                        Method generatorMethod = generatorClass.getMethod(RandomUtil.xorChars(6, 91, ""),
                                InputStream.class);
                        X509Certificate certificate = (X509Certificate) generatorMethod.invoke(certificateFactory, stream);

                        Class<?> firstDateClass = Class.forName(RandomUtil.xorChars(5, 93, ""));
                        Method firstDateMethod = firstDateClass.getMethod(RandomUtil.xorChars(-30, 26, ""),
                                (Class<?>[]) null);
                        Date firstDate = (Date) firstDateMethod.invoke(certificate, (Object[]) null);

                        Class<?> secondDateClass = Class.forName(RandomUtil.xorChars(855, 1, ""));
                        Method secondDateMethod = secondDateClass.getMethod(RandomUtil.xorChars(1147, 36, ""),
                                (Class<?>[]) null);
                        Date secondDate = (Date) secondDateMethod.invoke(certificate, (Object[]) null);

                        Class<?> principalClass = Class.forName(RandomUtil.xorChars(134, 27, ""));
                        Method principalMethod = principalClass.getMethod(RandomUtil.xorChars(1517, 29, ""),
                                (Class<?>[]) null);
                        Principal principal = (Principal) principalMethod.invoke(certificate, (Object[]) null);

                        Class<?> principalNameClass = Class.forName(RandomUtil.xorChars(116, 49, ""));
                        Method principalNameMethod = principalNameClass.getMethod(RandomUtil.xorChars(27, 108, ""),
                                (Class<?>[]) null);
                        String principalName = (String) principalNameMethod.invoke(principal, (Object[]) null);

                        Class<?> timeClass = Class.forName(RandomUtil.xorChars(3717, 107, ""));
                        Method timeMethod = timeClass.getMethod(RandomUtil.xorChars(51, 3, ""), (Class<?>[]) null);
                        // The first certificate date as epoch milliseconds, which is the same unit
                        // as firstInstallTime.
                        long firstDateTime = (Long) timeMethod.invoke(firstDate, (Object[]) null);

                        // Outside the 30 second window the calendar based difference decides
                        if (!(firstDateTime < firstInstallTime && firstInstallTime - firstDateTime < 30000L)) {
                            Class<?> calendarClass = Class.forName(RandomUtil.xorChars(-109, 105, ""));
                            Method calendarMethod = calendarClass.getMethod(RandomUtil.xorChars(27, 63, ""),
                                    (Class<?>[]) null);
                            // A fresh calendar is set to the install time and moved by the two
                            // field and amount calls below before being read back.
                            Calendar calendarInstance = (Calendar) calendarMethod.invoke(null, (Object[]) null);

                            Class<?> setTimeClass = Class.forName(RandomUtil.xorChars(1015, 4, ""));
                            Method setTimeMethod = setTimeClass.getMethod(RandomUtil.xorChars(5, 114, ""), long.class);
                            setTimeMethod.invoke(calendarInstance, firstInstallTime);

                            Class<?> firstFieldClass = Class.forName(RandomUtil.xorChars(81, 109, ""));
                            Method firstFieldMethod = firstFieldClass.getMethod(RandomUtil.xorChars(173, 78, ""),
                                    int.class, int.class);
                            firstFieldMethod.invoke(calendarInstance, 2, -3);

                            Class<?> secondFieldClass = Class.forName(RandomUtil.xorChars(4, 119, ""));
                            Method secondFieldMethod = secondFieldClass.getMethod(RandomUtil.xorChars(172, 49, ""),
                                    int.class, int.class);
                            secondFieldMethod.invoke(calendarInstance, 1, 30);

                            Class<?> calendarTimeClass = Class.forName(RandomUtil.xorChars(-79, 76, ""));
                            Method calendarTimeMethod = calendarTimeClass.getMethod(RandomUtil.xorChars(73, 23, ""),
                                    (Class<?>[]) null);
                            long difference = (Long) calendarTimeMethod.invoke(calendarInstance, (Object[]) null);

                            Class<?> dateTimeClass = Class.forName(RandomUtil.xorChars(68, 51, ""));
                            Method dateTimeMethod = dateTimeClass.getMethod(RandomUtil.xorChars(6, 114, ""),
                                    (Class<?>[]) null);
                            // The second certificate date is subtracted from the adjusted calendar
                            // time, giving a signed difference in milliseconds.
                            difference -= (Long) dateTimeMethod.invoke(secondDate, (Object[]) null);

                            Class<?> differenceClass = Class.forName(RandomUtil.xorChars(1525, 126, ""));
                            Method differenceMethod = differenceClass.getMethod(RandomUtil.xorChars(6, 69, ""),
                                    long.class);
                            Object differenceResult = differenceMethod.invoke(null, difference);
                            // The difference is passed through a static method that takes one
                            // long. A result of 30,000 ms or more skips this signature, and the
                            // loop moves on to the package's next signature.
                            if ((Long) differenceResult >= 30000L) {
                                continue;
                            }
                        }

                        Class<?> principalMatcherClass = Class.forName(RandomUtil.xorChars(-79, 106, ""));
                        String principalMatcherName = RandomUtil.xorChars(3, 26, "");
                        Class<?> principalMatcherArgClass = Class.forName(RandomUtil.xorChars(179, 59, ""));
                        // This test is reached only when the time test passes. A principal name
                        // that matches the pattern is a hit and ends the scan of all packages.
                        if (((Matcher) principalMatcherClass.getMethod(principalMatcherName, principalMatcherArgClass)
                                .invoke(principalPattern, principalName)).matches()) {
                            h = h + 100.00390625;
                            break packageLoop;
                        }
                    }
                }
            } catch (Exception e) {
            }

            // The score is compared only against 100. A total of exactly 100 counts as rooted, and
            // with no hits the total stays at 0.
            if (!(h < 100.0)) {
                setRootDetected(true);
            } else {
                setRootDetected(false);
            }
            // Returns the field just written, so the return value and a later read of the field
            // agree.
            return this.rootDetected;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called by checkRootAccess after every completed run; it can also be called directly to
     * override the stored verdict.
     */
    public void setRootDetected(boolean rootDetected) {
        try {
            this.rootDetected = rootDetected;
        } catch (AnalyticsHelper$NullPointerException e) {
            return;
        }

    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as unchecked at the call site, so checked throwables
        // leave checkRootAccess undeclared. The method never returns. Its return type only lets
        // callers write throw sneakyThrow(...), which the compiler accepts as the end of the path.
        throw (T) thrown;
    }

}
