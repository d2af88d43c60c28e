package app.root;

import android.util.Log;

import com.elrifen.ezreceipts.bean.UserLocalData;
import com.elrifen.ezreceipts.bean.store.UserLocalDataStore;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

/**
 * Keeps the trail of what the app did last (breadcrumbs, screens) and writes it to the log with
 * every exception recorded or reported, so a crash can be traced back to the steps before it.
 */
public final class CrashReporter {

    private static final String TAG = "CrashReporter";

    private static final int MAX_BREADCRUMBS = 50;

    /**
     * When true, BaseActivity throws at random on start to test the crash path.
     */
    public static boolean injectionEnabled = false;

    private static CrashReporter instance;

    private final Deque<String> breadcrumbs = new ArrayDeque<>();

    private UserLocalDataStore userLocalDataStore;

    private String userIdentifier;

    private CrashReporter() {
    }

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }
        return instance;
    }

    /**
     * The store of the signed-in user's local data, shared with the app.
     */
    public void registerStore(UserLocalDataStore store) {
        this.userLocalDataStore = store;
    }

    public synchronized void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void addBreadcrumb(String message) {
        synchronized (breadcrumbs) {
            if (breadcrumbs.size() == MAX_BREADCRUMBS) {
                breadcrumbs.removeFirst();
            }
            breadcrumbs.addLast(message);
        }
    }

    public void log(String message) {
        addBreadcrumb(message);
    }

    public void setScreen(String activityName, String screenName) {
        addBreadcrumb("screen: " + activityName + " " + screenName);
    }

    /**
     * A crash is reported for a user the app knows (one whose name it kept for the logo screen) who
     * opted in to crash reports (the setting kept in the user's local data).
     */
    public boolean shouldReport(String username) {
        if (username == null || username.isEmpty() || userLocalDataStore == null) {
            return false;
        }
        List<UserLocalData> users = userLocalDataStore.getItems();
        if (users != null) {
            for (UserLocalData userLocalData : users) {
                if (username.equals(userLocalData.getUserName())) {
                    return userLocalData.isCrashReportsEnabled();
                }
            }
        }
        return false;
    }

    /**
     * Records an uncaught exception with the breadcrumbs that led to it.
     */
    public void recordException(Throwable throwable) {
        Log.e(TAG, "Crash, user " + userIdentifier + ", after " + trail(), throwable);
    }

    /**
     * Reports a caught exception with the breadcrumbs that led to it.
     */
    public void report(Throwable throwable) {
        Log.w(TAG, "Reported, user " + userIdentifier + ", after " + trail(), throwable);
    }

    private String trail() {
        synchronized (breadcrumbs) {
            return String.join(" > ", breadcrumbs);
        }
    }
}
