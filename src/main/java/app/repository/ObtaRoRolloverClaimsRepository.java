package app.repository;

import com.elrifen.d_entity.bean.RolloverClaimHeaderEntity;
import com.elrifen.d_entity.bean.TransactionSortOptions;
import com.elrifen.d_entity.bean.PnpRolloverClaimsHeaderCounts;
import io.reactivex.Single;

import java.util.List;

import io.reactivex.Completable;

public interface ObtaRoRolloverClaimsRepository {
    /**
     * This takes the same parameters as RolloverClaimsFilterRepository.fetch, plus sort options at
     * the end. accountId and featureCode can be swapped without a compile error.
     */
    Single fetch(int accountId, boolean isEnabled, int featureCode, String employeeId, TransactionSortOptions transactionSortOptions);

    PnpRolloverClaimsHeaderCounts getCounts();

    RolloverClaimHeaderEntity getHeader();

    Completable reset();

    /**
     * Unlike the plain setters elsewhere, setHeader returns Completable.
     */
    Completable setHeader(RolloverClaimHeaderEntity rolloverClaimHeaderEntity);

    Single update(String employeeId, List ids);

    /**
     * clear returns Completable, unlike the void clear methods on other repositories.
     */
    Completable clear();

    Single load(String employeeId);
}
