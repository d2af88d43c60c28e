/*
 * Adds callback registration, mode, string requests, status and shutdown to the session
 * repository; handle defaults to doing nothing with a load result.
 */
package bridge;

import session.LoadResult;
import session.ResumeSessionRepository;

public interface Bridge extends ResumeSessionRepository {

    public interface Callback {
        void onResult(int requestCode, int resultCode);
    }

    default void handle(LoadResult response) {}

    void setCallback(Callback callback);

    void setMode(int mode);
    String request(String operation);
    int getStatus();
    void shutdown();
}
