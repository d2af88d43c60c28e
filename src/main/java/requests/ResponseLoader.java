package requests;

import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity;

import async.Response2;

public interface ResponseLoader {
  /**
   * Loads the response for one receipt, identified alongside the given id.
   */
  Response2 fetch(HealthCareCardReceiptEntity receipt, String id);
}
