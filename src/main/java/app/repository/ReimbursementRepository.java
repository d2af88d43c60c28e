package app.repository;

import com.elrifen.d_entity.bean.ReimbursementEntity;

import sc.q_2;

public interface ReimbursementRepository {

    ReimbursementEntity getEntity();

    void setEntity(ReimbursementEntity entity);

    q_2 fetchMethod(String apiKey);

    q_2 fetchHeaders(String apiKey);

    /**
     * apiKey comes first here but last in save.
     */
    q_2 update(String apiKey, String message);

    q_2 save(ReimbursementEntity entity, String apiKey);
}
