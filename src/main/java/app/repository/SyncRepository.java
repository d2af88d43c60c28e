package app.repository;

import java.util.List;

import sc.q_2;

public interface SyncRepository {

    boolean isSyncing();

    void setSyncing(boolean syncing);

    int getStatus(long id);

    /**
     * sync and upload take the same parameters, so only the method name tells them apart at the
     * call.
     */
    q_2 sync(List responseMessage, String key);

    q_2 upload(List responseMessage, String key);
}
