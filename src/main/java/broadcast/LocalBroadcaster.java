/*
 * Wraps the application's LocalBroadcastManager so that intents sent here reach only receivers
 * registered here, inside this process. Each getInstance call builds a new wrapper, but every
 * wrapper shares the same per-application manager, so a receiver registered through one can be
 * unregistered through another.
 */
package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * In-process broadcasts (such as "connectivityChanged") over androidx LocalBroadcastManager, which
 * keeps one manager per application.
 */
public final class LocalBroadcaster {

    private final LocalBroadcastManager manager;

    private LocalBroadcaster(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static LocalBroadcaster getInstance(Context context) {
        return new LocalBroadcaster(LocalBroadcastManager.getInstance(context));
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    /**
     * Returns true only if some registered receiver matched the intent; delivery to those
     * receivers happens later, on the main thread.
     */
    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
