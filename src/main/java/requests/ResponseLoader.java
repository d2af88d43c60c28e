/*
 * Fetches a Result for a receipt and an id, delivered asynchronously through a Single.
 */
package requests;

import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity;

import io.reactivex.Single;

import result.Result;

public interface ResponseLoader {
  Single<Result> fetch(HealthCareCardReceiptEntity receipt, String id);
}
