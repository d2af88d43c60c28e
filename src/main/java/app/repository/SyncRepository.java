/*
 * Declares a syncing flag, an int status per long id, and sync and upload requests that each take
 * a raw list and a key.
 */
package app.repository;

import io.reactivex.Single;
import java.util.List;

public interface SyncRepository {

    boolean isSyncing();

    void setSyncing(boolean syncing);

    int getStatus(long id);

    Single sync(List responseMessage, String key);

    Single upload(List responseMessage, String key);
}
