/*
 * Declares a held rollover-claims validation with get, set and clear, and two requests that each
 * return a Single of Result.
 */
package app.repository;

import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity;

import java.util.List;

public interface PnpValidationRepository {

    PnpValidationRolloverClaimsEntity getValidation();

    io.reactivex.Single<result.Result> validate(String accountNumber, List claimRecordIds, double reimbursementAmount,
                       String claimType, String primaryNotes, boolean fsaShortTermLtd);

    /**
     * Unlike validate, this takes no claim type or notes, but it takes a second id list; both
     * lists are raw, so element types are not checked at compile time.
     */
    io.reactivex.Single<result.Result> validateAll(String primaryEntityId, List claimRecordIds, List additionalIds, double insuranceAmount);

    void clear();

    void setValidation(PnpValidationRolloverClaimsEntity validation);
}
