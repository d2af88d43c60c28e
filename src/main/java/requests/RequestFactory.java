package requests;

import result.Result;
import sc.q_2;

public interface RequestFactory {
  /**
   * Creates a request for one window of results, positioned by offset and sized by limit.
   */
  q_2<Result> createRequest(String session, long device, String boxId, int offset, int limit);
}
