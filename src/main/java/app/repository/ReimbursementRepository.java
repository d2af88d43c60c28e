package app.repository;

import com.elrifen.d_entity.bean.ReimbursementEntity;

import sc.q_2;

public interface ReimbursementRepository {

    q_2 fetchReimbursements(String username);

    q_2 fetchReimbursementSummary(String username);

    q_2 exchangePublicToken(String publicToken, String username);

    /**
     * username comes last here, as in exchangePublicToken.
     */
    q_2 submitReimbursement(ReimbursementEntity reimbursementEntity, String username);

    ReimbursementEntity getReimbursement();

    void saveReimbursement(ReimbursementEntity reimbursementEntity);
}
