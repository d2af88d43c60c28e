package app.repository;

import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity;

import java.util.ArrayList;

import sc.j_2;

public interface HealthCareCardReceiptsRepository {

    /**
     * The parameter is the concrete ArrayList, so a plain List must be copied before it can be
     * passed. The result is j_2, not Single.
     */
    j_2 receipts(ArrayList<HealthCareCardReceiptEntity> transactionIds, String updatePath);
}
