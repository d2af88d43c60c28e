/*
 * Builds a deferred paged request for a session, device and box, yielding a Result.
 */
package requests;

import io.reactivex.Single;
import result.Result;

public interface RequestFactory {
  Single<Result> createRequest(String session, long device, String boxId, int offset, int limit);
}
