package app.repository;

import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity;

import java.util.ArrayList;

import io.reactivex.Observable;

public interface HealthCareCardReceiptsRepository {

    /**
     * The parameter is the concrete ArrayList, so a plain List must be copied before it can be
     * passed. The result is Observable, not Single.
     */
    Observable receipts(ArrayList<HealthCareCardReceiptEntity> transactionIds, String updatePath);
}
