package app.repository;

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity;
import com.elrifen.d_entity.bean.TransactionSortOptions;
import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts;
import io.reactivex.Single;

import java.util.List;

import sc.b_2;

public interface ObtaRoRolloverClaimsRepository {
    /**
     * This takes the same parameters as RolloverClaimsFilterRepository.fetch, plus sort options at
     * the end. accountId and featureCode can be swapped without a compile error.
     */
    Single fetch(int accountId, boolean isEnabled, int featureCode, String employeeId, TransactionSortOptions transactionSortOptions);

    PnpRolloverClaimsHeaderCounts getCounts();

    RolloverClaimHeaderEntity getHeader();

    b_2 reset();

    /**
     * Unlike the plain setters elsewhere, setHeader returns b_2.
     */
    b_2 setHeader(RolloverClaimHeaderEntity rolloverClaimHeaderEntity);

    Single update(String employeeId, List ids);

    /**
     * clear returns b_2, unlike the void clear methods on other repositories.
     */
    b_2 clear();

    Single load(String employeeId);
}
