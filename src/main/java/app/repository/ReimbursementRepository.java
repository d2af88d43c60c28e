/*
 * Declares per-username reimbursement requests for a list, a summary, a public token exchange and
 * a submit. It also declares a held reimbursement entity with get and save.
 */
package app.repository;

import com.elrifen.d_entity.bean.ReimbursementEntity;
import io.reactivex.Single;

public interface ReimbursementRepository {

    Single fetchReimbursements(String username);

    Single fetchReimbursementSummary(String username);

    /**
     * publicToken and username are both String, so swapping them still compiles.
     */
    Single exchangePublicToken(String publicToken, String username);

    /**
     * username comes last here, as in exchangePublicToken.
     */
    Single submitReimbursement(ReimbursementEntity reimbursementEntity, String username);

    ReimbursementEntity getReimbursement();

    void saveReimbursement(ReimbursementEntity reimbursementEntity);
}
