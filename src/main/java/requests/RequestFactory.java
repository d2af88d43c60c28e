package requests;

import async.Response2;

public interface RequestFactory {
  /**
   * Creates a request for one window of results, positioned by offset and sized by limit.
   */
  Response2 createRequest(String session, long device, String boxId, int offset, int limit);
}
